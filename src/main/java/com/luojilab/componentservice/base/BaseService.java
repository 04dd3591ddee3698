/*
 * Base contract for component services: each one returns a support-library Fragment to show.
 */
package com.luojilab.componentservice.base;

import android.support.v4.app.Fragment;

public interface BaseService {
    Fragment getFragment();
}
