package com.a10155.study.minecomponent.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.a10155.study.minecomponent.R;
import com.luojilab.component.basicres.view.AdDialog;
import com.luojilab.componentservice.interceptor.InterceptWith;
import com.luojilab.componentservice.interceptor.InterceptorActivity;
import com.luojilab.componentservice.interceptor.LoginInterceptor;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@InterceptWith(LoginInterceptor.class)
@RouteNode(path = "/MessagePage", desc = "消息中心页面")
public class MessageMenuActivity extends InterceptorActivity {
    MessageMenuFragment fragment;
    /**
     * Both fields are filled from intent extras by the generated injector. is_pop stays false when
     * the extra is absent.
     */
    @Autowired String pop_pic_url;
    @Autowired boolean is_pop=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_content);
        fragment=(MessageMenuFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (fragment == null) {
            fragment=new MessageMenuFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content,fragment).commitAllowingStateLoss();
        }
        setStatusBar();
        // The ad dialog shows only when is_pop is true and the URL is non-empty.
        if(is_pop && !TextUtils.isEmpty(pop_pic_url)){
            AdDialog dialog = new AdDialog(this, pop_pic_url);
            dialog.showAndAutoClose();
        }
    }
}
