/*
 * Supplies the recommend feed fragment to RecommendService callers. Each getFragment call returns
 * whatever NewRecommendFragment's companion newInstance gives.
 */
package com.a10155.study.brandcomponent.serviceimpl;

import android.support.v4.app.Fragment;

import com.a10155.study.brandcomponent.home.NewRecommendFragment;
import com.luojilab.componentservice.brand.RecommendService;

/**
 * Hands out the recommend feed on its own.
 */
public class RecommendServiceImpl implements RecommendService {

    @Override
    public Fragment getFragment() {
        return NewRecommendFragment.Companion.newInstance();
    }
}
