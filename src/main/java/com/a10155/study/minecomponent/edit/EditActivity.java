/*
 * Shows the edit-info screen by placing an EditFragment in the shared content container, and is
 * reachable through the router at the annotated path. On first creation it adds a new fragment.
 * After recreation it takes back the fragment the framework restored, so no second copy is
 * stacked.
 */
package com.a10155.study.minecomponent.edit;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.a10155.study.minecomponent.R;
import com.luojilab.componentservice.interceptor.InterceptorActivity;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/EditInfoPage", desc = "用户编辑界面")
public class EditActivity extends InterceptorActivity {
    EditFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mine_activity_content);
        if (savedInstanceState == null) {
            fragment = new EditFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitAllowingStateLoss();
        } else {
            fragment = (EditFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        }

        // Runs after the content view is set and the fragment is in place, on both the fresh and
        // the restored path.
        setStatusBar();
    }
}
