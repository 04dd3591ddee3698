package com.a10155.study.minecomponent.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.a10155.study.minecomponent.R;
import com.luojilab.componentservice.base.CastEntryBaseActivity;

public class SettingsActivity extends CastEntryBaseActivity {

    SettingsFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_content);
        fragment = (SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // A new SettingsFragment is added only when none was restored. commitAllowingStateLoss does not
        // throw if the state is already saved.
        if (fragment == null) {
            fragment = new SettingsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitAllowingStateLoss();
        }

        setStatusBar();
    }

}
