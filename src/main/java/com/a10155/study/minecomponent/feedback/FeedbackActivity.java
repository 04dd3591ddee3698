/*
 * Hosts FeedbackFragment in the shared content container. Existing fragments are detected by
 * asking the fragment manager for the container's fragment rather than by checking
 * savedInstanceState. A restored fragment is therefore reused, and a new one is added only when
 * none is found.
 */
package com.a10155.study.minecomponent.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.a10155.study.minecomponent.R;
import com.luojilab.componentservice.base.CastEntryBaseActivity;

public class FeedbackActivity extends CastEntryBaseActivity {
    FeedbackFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mine_activity_content);
        fragment = (FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (fragment == null) {
            fragment = new FeedbackFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitAllowingStateLoss();
        }

        // Applied last, after the fragment transaction has been queued.
        setStatusBar();
    }
}
