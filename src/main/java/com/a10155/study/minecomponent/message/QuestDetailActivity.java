package com.a10155.study.minecomponent.message;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.a10155.study.minecomponent.R;
import com.luojilab.componentservice.interceptor.InterceptWith;
import com.luojilab.componentservice.interceptor.InterceptorActivity;
import com.luojilab.componentservice.interceptor.LoginInterceptor;

/**
 * Entry goes through the login interceptor first.
 */
@InterceptWith(LoginInterceptor.class)
public class QuestDetailActivity extends InterceptorActivity {
    QuestDetailFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_content);
        fragment=(QuestDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (fragment == null) {
            fragment=new QuestDetailFragment();
            // commitAllowingStateLoss lets the add go through even after state has been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content,fragment).commitAllowingStateLoss();
        }
        setStatusBar();
    }
}
