/*
 * Shows the redeem-code screen by inflating one content container and putting a single
 * CdkeyFragment in it; a fragment already restored there is reused.
 */
package com.a10155.study.minecomponent.cdkey;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.a10155.study.minecomponent.R;
import com.luojilab.componentservice.interceptor.InterceptorActivity;

public class CdkeyActivity extends InterceptorActivity {

    CdkeyFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_content);

        // Looking up the container first stops a second copy being added on top of a restored
        // fragment after recreation.
        fragment = (CdkeyFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (fragment == null) {
            fragment = new CdkeyFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_content, fragment)
                    .commitAllowingStateLoss();
        }

        setStatusBar();
    }
}
