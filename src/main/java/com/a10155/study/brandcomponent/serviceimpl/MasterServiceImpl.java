package com.a10155.study.brandcomponent.serviceimpl;

import android.support.v4.app.Fragment;

import com.a10155.study.brandcomponent.home.MainFragment;
import com.luojilab.componentservice.brand.MasterService;

/**
 * The master page is the home container, the same page BrandService hands out.
 */
public class MasterServiceImpl implements MasterService {

    @Override
    public Fragment getFragment() {
        return MainFragment.Companion.newInstance();
    }
}
