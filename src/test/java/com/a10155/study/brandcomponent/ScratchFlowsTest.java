package com.a10155.study.brandcomponent;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.a10155.study.brand.R;
import com.a10155.study.runalone.AppTestSupport;
import com.luojilab.component.basiclib.utils.EventBusUtils;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.componentservice.brand.BrandService;
import com.luojilab.componentservice.brand.ChannelClickEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchFlowsTest extends AppTestSupport {

    static void pump(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            AppTestSupport.idle();
            Thread.sleep(50);
        }
    }

    static void dump(String tag, Activity a) {
        System.out.println("== " + tag + " " + AppTestSupport.texts(a));
    }

    @Test
    public void flows() throws Exception {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout fl = new FrameLayout(a);
        fl.setId(0x7f0f0001);
        a.setContentView(fl);
        Fragment f = ((BrandService) Router.getInstance().getService("BrandService")).getFragment();
        a.getSupportFragmentManager().beginTransaction().add(0x7f0f0001, f).commitNow();
        pump(2500);
        EventBusUtils.post(new ChannelClickEvent("1", ChannelClickEvent.ChannelClickType.FROM_CHANGE_CODE));
        pump(2500);
        dump("channel", a);
        a.findViewById(R.id.iv_channel_navigation).performClick();
        pump(1500);
        Intent nav = shadowOf(a).getNextStartedActivity();
        System.out.println("NAV " + nav);
        if (nav != null) {
            Activity n = Robolectric.buildActivity(com.a10155.study.brandcomponent.home.ChannelNavigationActivity.class, nav).setup().get();
            pump(500);
            dump("nav", n);
        }
        a.findViewById(R.id.tv_search_hint).performClick();
        pump(1500);
        Intent search = shadowOf(a).getNextStartedActivity();
        System.out.println("SEARCH " + search);
        if (search != null) {
            Activity s = Robolectric.buildActivity(com.a10155.study.brandcomponent.search.SearchActivity.class, search).setup().get();
            pump(500);
            dump("search", s);
            ((android.widget.EditText) s.findViewById(R.id.et_search)).setText("Python");
            s.findViewById(R.id.tv_search_action).performClick();
            pump(2000);
            dump("results", s);
        }
    }
}
