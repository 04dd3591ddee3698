package com.a10155.study.brandcomponent.serviceimpl;

import android.support.v4.app.Fragment;

import com.a10155.study.brandcomponent.home.MainFragment;
import com.luojilab.componentservice.brand.BrandService;

/**
 * Hands out the home tab: MainFragment, whose first page is the recommend feed and whose other
 * pages are the user's tabs.
 */
public class BrandServiceImpl implements BrandService {

    @Override
    public Fragment getFragment() {
        return MainFragment.Companion.newInstance();
    }
}
