package com.a10155.study.minecomponent.collection;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.a10155.study.minecomponent.R;
import com.luojilab.componentservice.interceptor.InterceptorActivity;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/CollectionPage", desc = "收藏页面")
public class CollectionActivity extends InterceptorActivity {


    CollectionFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_content);
        if (savedInstanceState == null) {
            fragment = new CollectionFragment();
            // The fragment is added on the first onCreate only. commitAllowingStateLoss avoids the exception a
            // plain commit throws once the state has been saved.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, fragment)
                    .commitAllowingStateLoss();
        } else {
            fragment = (CollectionFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        }
        setStatusBar();
    }
}
