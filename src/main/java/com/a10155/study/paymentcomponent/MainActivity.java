/*
 * Payment component activity that only applies the base activity setup and shows the
 * payment_activity_main layout.
 */
package com.a10155.study.paymentcomponent;

import android.os.Bundle;

import com.luojilab.component.basicres.BaseActivity;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.a10155.study.paymentcomponent.R.layout.payment_activity_main);
    }
}
