/*
 * Hosts QuestNotifyFragment in the fl_content container. After recreation it reuses the fragment
 * the manager already holds instead of adding a second one. When is_pop is true and pop_pic_url is
 * not empty, it also shows an AdDialog with that image, which closes by itself.
 */
package com.a10155.study.minecomponent.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.a10155.study.minecomponent.R;
import com.luojilab.component.basicres.view.AdDialog;
import com.luojilab.componentservice.interceptor.InterceptorActivity;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/QuestNotifyPage", desc = "课程问答消息页")

public class QuestNotifyActivity extends InterceptorActivity {

    QuestNotifyFragment fragment;
    @Autowired
    String pop_pic_url;
    @Autowired
    boolean is_pop = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_content);
        fragment = (QuestNotifyFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (fragment == null) {
            fragment = new QuestNotifyFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitAllowingStateLoss();
        }
        setStatusBar();

        if (is_pop && !TextUtils.isEmpty(pop_pic_url)){
            AdDialog dialog = new AdDialog(this,pop_pic_url);
            dialog.showAndAutoClose();
        }
    }


}
