/*
 * An activity that shows FreeFlowFragment in the single-fragment layout.
 */
package com.a10155.study.minecomponent.help;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.a10155.study.minecomponent.R;
import com.luojilab.componentservice.base.CastEntryBaseActivity;

/**
 * Hosts FreeFlowFragment in the shared single-fragment layout.
 */
public class FreeFlowActivity extends CastEntryBaseActivity {
    FreeFlowFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mine_activity_content);
        // After the activity is recreated, the fragment manager restores the earlier fragment.
        // Reusing it avoids adding a second copy on top.
        fragment = (FreeFlowFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (fragment == null) {
            fragment = FreeFlowFragment.newInstance();
            // This commit does not throw if the state is already saved; the transaction may then
            // be lost.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitAllowingStateLoss();
        }

        setStatusBar();
    }
}
