/*
 * Hosts AgreementFragment in the content frame of a shared container layout and then applies the
 * base activity's status bar styling.
 */
package com.a10155.study.minecomponent.login;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.a10155.study.minecomponent.R;
import com.luojilab.componentservice.base.CastEntryBaseActivity;

public class AgreementActivity extends CastEntryBaseActivity {
    AgreementFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_content);
        // A new fragment is added only on first creation; after recreation the manager has already
        // restored one, so it is looked up instead of adding a duplicate.
        if (savedInstanceState == null) {
            fragment = new AgreementFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, fragment)
                    .commitAllowingStateLoss();
        } else {
            fragment = (AgreementFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        }
        setStatusBar();
    }

}
