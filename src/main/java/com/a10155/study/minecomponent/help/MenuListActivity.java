/*
 * Hosts MenuListFragment in the shared content container. A new fragment is added only when there
 * is no saved state. Otherwise the one restored by the framework is looked up by container id, and
 * then the status bar setup runs.
 */
package com.a10155.study.minecomponent.help;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.a10155.study.minecomponent.R;
import com.luojilab.componentservice.base.CastEntryBaseActivity;

public class MenuListActivity extends CastEntryBaseActivity {
    MenuListFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mine_activity_content);
        if (savedInstanceState == null) {
            fragment = new MenuListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitAllowingStateLoss();
        } else {
            fragment = (MenuListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        }

        setStatusBar();
    }
}
