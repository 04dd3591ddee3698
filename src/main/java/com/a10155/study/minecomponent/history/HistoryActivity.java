/*
 * Shows play history by hosting CourseHistoryFragment in the shared content container, and is
 * registered with the router at the annotated path. An existing fragment found by container id is
 * reused. Otherwise a new one is added before the status bar setup.
 */
package com.a10155.study.minecomponent.history;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.a10155.study.minecomponent.R;
import com.luojilab.componentservice.interceptor.InterceptorActivity;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/PlayHistoryPage",desc = "播放记录")
public class HistoryActivity extends InterceptorActivity {
    CourseHistoryFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mine_activity_content);
        fragment = (CourseHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (fragment == null) {
            fragment = new CourseHistoryFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitAllowingStateLoss();
        }

        setStatusBar();
    }
}
