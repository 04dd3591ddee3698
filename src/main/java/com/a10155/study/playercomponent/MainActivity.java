/*
 * Hosts PlayerFragment in a FrameLayout built in code, so no layout resource is needed.
 */
package com.a10155.study.playercomponent;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

/**
 * The route DDComp://player/playerPage: shows the component's PlayerFragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The container needs an id so that the fragment transaction can target it.
        content.setId(android.view.View.generateViewId());
        setContentView(content);
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(content.getId(), new PlayerFragment())
                    .commit();
        }
    }
}
