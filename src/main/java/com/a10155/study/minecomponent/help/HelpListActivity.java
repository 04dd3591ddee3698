/*
 * Hosts HelpListFragment in the shared content container. It first asks the fragment manager for
 * an existing fragment in that container. It creates and adds a new one only when the lookup
 * returns null, then applies the status bar setup.
 */
package com.a10155.study.minecomponent.help;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.a10155.study.minecomponent.R;
import com.luojilab.componentservice.interceptor.InterceptorActivity;

public class HelpListActivity extends InterceptorActivity {
    HelpListFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mine_activity_content);
        fragment = (HelpListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (fragment == null) {
            fragment = new HelpListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitAllowingStateLoss();
        }

        setStatusBar();
    }
}
