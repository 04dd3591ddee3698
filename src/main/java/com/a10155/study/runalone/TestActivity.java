/*
 * Builds a three-tab home screen whose tab pages are fragments obtained from component services
 * through a router-backed dynamic proxy, and switches between them by hiding and showing them in
 * one container. Tab positions 0, 1 and 2 match the entries of the fragments list: the
 * BrandService page, the PaymentService page and the MineService page. Each tab selection also
 * posts a JSON click log. After EventBus registration, onCreate queues the launch-intent jump
 * handling and the push-data handling on the bar's message queue. EventBus handlers and push data
 * switch tabs by hiding pages at fixed indexes 1 and 2, so the list must already hold all three
 * pages.
 */
package com.a10155.study.runalone;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.luojilab.component.basiclib.utils.EventBusUtils;
import com.luojilab.component.basiclib.utils.MessageEvent;
import com.luojilab.component.basiclib.utils.SPUtils;
import com.luojilab.component.basiclib.wolog.LogBean;
import com.luojilab.component.basicres.network.http.EasyHttp;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.view.AdDialog;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.base.CastEntryBaseActivity;
import com.luojilab.componentservice.brand.BrandService;
import com.luojilab.componentservice.brand.ChannelClickEvent;
import com.luojilab.componentservice.mine.MineService;
import com.luojilab.componentservice.payment.PaymentService;
import com.luojilab.componentservice.payment.ToBuyListEvent;
import com.zhmf.library.bottomnavigation.BottomNavigationBar;
import com.zhmf.library.bottomnavigation.BottomNavigationItem;
import com.zhmf.library.bottomnavigation.OnTabSelectedListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestActivity extends CastEntryBaseActivity {

    /**
     * Shared by every instance; uploadLog parses it on first use and reuses it for every later
     * post.
     */
    private static MediaType mediaType;
    private BottomNavigationBar bottomNavigationBar;
    /**
     * Filled by setDefaultFragment (index 0) and then getFragments (indexes 1 and 2). The listener
     * and the event handlers index it directly.
     */
    private ArrayList<Fragment> fragments;
    //信鸽推送携带的数据
    public static String XG_PUSH_MESSAGE_DATA = "XG_PUSH_MESSAGE_DATA";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The list must exist before setDefaultFragment appends to it.
        fragments = new ArrayList<>();
        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);

        bottomNavigationBar.setViewLineVisible(false);
        // Items are added in the same order as the fragments list, so a tab position can be used
        // directly as a list index.
        bottomNavigationBar.addItem(new BottomNavigationItem()
                .setIconActiveDrawable(getResources().getDrawable(R.drawable.ico_home_selected))
                .setIconInactiveDrawable(getResources().getDrawable(R.drawable.ico_home_normal))
                .setTitle("首页")
                .setIconWidth(23)
                .setLabelInActiveColor(Color.parseColor("#000000"))
                .setLabelActiveColor(Color.parseColor("#000000"))
        ).addItem(new BottomNavigationItem()
                .setIconActiveDrawable(getResources().getDrawable(R.drawable.ico_buy_selected))
                .setIconInactiveDrawable(getResources().getDrawable(R.drawable.ico_buy_normal))
                .setTitle("已购")
                .setIconWidth(23)
                .setLabelInActiveColor(Color.parseColor("#000000"))
                .setLabelActiveColor(Color.parseColor("#000000"))
        ).addItem(new BottomNavigationItem()
                .setIconActiveDrawable(getResources().getDrawable(R.drawable.ico_my_selected))
                .setIconInactiveDrawable(getResources().getDrawable(R.drawable.ico_my_normal))
                .setTitle("我的")
                .setIconWidth(23)
                .setLabelInActiveColor(Color.parseColor("#000000"))
                .setLabelActiveColor(Color.parseColor("#000000"))
        ).initialise();
        // The first page is put in the container with replace. getFragments then appends the other
        // two pages to the same list and returns it, so the reassignment keeps the same object.
        setDefaultFragment();
        fragments = getFragments();
        bottomNavigationBar.setTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                if (fragments != null) {
                    // Positions past the end of the list are ignored, but the click log below is
                    // still posted.
                    if (position < fragments.size()) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        Fragment fragment = fragments.get(position);
                        if (fragment.isAdded()) {
                            ft.show(fragment);
                            // Showing a hidden fragment does not move it through its lifecycle, so
                            // onResume is called here by hand to let the page refresh when it is
                            // shown again.
                            fragment.onResume();
                        } else {
                            ft.add(R.id.fl_content, fragment);
                            // A push or an event may have hidden it before it was ever added.
                            ft.show(fragment);
                        }
                        // Allowing state loss keeps the commit from throwing if the activity's
                        // state has already been saved.
                        ft.commitAllowingStateLoss();
                    }
                }
                uploadLog();
            }

            /**
             * 打log
             */
            private void uploadLog() {
                // Inside this anonymous listener, this.getClass() is the listener class, not the
                // activity, so the tag is that class name joined by a colon to the current time in
                // milliseconds.
                LogBean logBean = LogBean.getLogBean("index", "", "", "学乐乐", "click", new HashMap(), this.getClass().getName() + ":" + System.currentTimeMillis(), TestActivity.this);

                if (mediaType == null)
                    mediaType = MediaType.parse("application/json");

                // Both callbacks are empty, so a failed log post changes nothing and is not
                // reported.
                EasyHttp.post("https://log.example/dot-server/api/dot/post").requestBody(RequestBody.create(mediaType, new Gson().toJson(logBean))).execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                    }
                });
            }

            @Override
            public void onTabUnselected(int position) {
                // Hides the page of the tab being left; onTabSelected then shows or adds the page
                // of the new tab.
                if (fragments != null) {
                    if (position < fragments.size()) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        Fragment fragment = fragments.get(position);
                        ft.hide(fragment);
                        ft.commitAllowingStateLoss();
                    }
                }
            }

            @Override
            public void onTabReselected(int position) {

            }
        });
        setStatusBar();
        EventBusUtils.register(this);
        // This runs after register so that the FROM_CHANGE_CODE event posted for jump type 2
        // reaches onChannelEventPost in this activity. It runs only from onCreate, never from
        // onNewIntent. It waits for the window, so that the home page, which subscribes to the
        // channel events once its view is up, is there too.
        bottomNavigationBar.post(this::handlerScheme);

        // The stored value defaults to 0f, so the first launch writes it. If 3.0 is stored and the
        // current code is 4.0, it writes 4.0; if 4.0 is already stored, nothing is written.
        float versionCode = getVersionCode();
        if (versionCode > (float) SPUtils.get(this, "versionCode", 0f))
            SPUtils.put(TestActivity.this, "versionCode", versionCode);

        //信鸽跳转
        bottomNavigationBar.post(this::xgJump);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in xgJump would still return the intent that first started
        // the activity and would read its old push data.
        setIntent(intent);
        //信鸽跳转
        xgJump();
    }

    /**
     * 信鸽推送跳转逻辑
     */
    private void xgJump() {
        // Intents without the push bundle, including the one started by FROM_COURSE_PAY, skip all
        // of this.
        Bundle data = getIntent().getBundleExtra(XG_PUSH_MESSAGE_DATA);
        if (data != null) {
            // A missing "type" reads as 0 and falls to the default case, which posts no event but
            // can still show the dialog.
            int turn_type = data.getInt("type");

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Hides the purchase and mine pages so that only the home page is visible once tab 0
            // is selected.
            ft.hide(fragments.get(1));
            ft.hide(fragments.get(2));
            ft.commitAllowingStateLoss();

            bottomNavigationBar.selectTab(0);

            switch (turn_type) {
                case 2://频道详情页
                    // The int is turned into text by concatenation, so a cl_id of 15 becomes "15".
                    // A missing cl_id reads as 0 and gives "0", the same id that case 4 sends for
                    // the home page.
                    EventBusUtils.post(new ChannelClickEvent(data.getInt("cl_id") + "", ChannelClickEvent.ChannelClickType.FROM_NOTIFICATION_PUSH));
                    break;
                case 4://首页
                    EventBusUtils.post(new ChannelClickEvent("0", ChannelClickEvent.ChannelClickType.FROM_NOTIFICATION_PUSH));
                    break;
                default:
                    break;
            }

            // getBoolean returns false when "is_pop" is absent, so the dialog needs the flag set
            // and a non-empty picture URL.
            if (data.getBoolean("is_pop") && !TextUtils.isEmpty(data.getString("pop_pic_url"))) {
                AdDialog mDialog = new AdDialog(TestActivity.this, data.getString("pop_pic_url"));
                mDialog.showAndAutoClose();
            }

        }
    }

    private void handlerScheme() {
        // A jumpType of 0, also returned when the extra is missing, means no jump.
        int jumpType = getIntent().getIntExtra("jumpType", 0);
        if (jumpType != 0) {
            switch (jumpType) {
                case 1://课程详情
                    Bundle bundle = new Bundle();
                    // "id" must be a decimal integer string, otherwise no page is opened.
                    try {
                        // A missing "id" reaches parseInt as null, which also throws
                        // NumberFormatException and is caught below.
                        bundle.putInt("courseId", Integer.parseInt(getIntent().getStringExtra("id")));
                    } catch (NumberFormatException e) {
                        break;
                    }
                    UIRouter.getInstance().openUri(this, "DDComp://player/VideoPlayerPage", bundle);
                    break;
                case 2://频道详情
                    // The id string is passed on unchanged and may be null when the extra is
                    // missing.
                    EventBusUtils.post(new ChannelClickEvent(getIntent().getStringExtra("id"), ChannelClickEvent.ChannelClickType.FROM_CHANGE_CODE));
                    break;
                case 3://跳转外部url
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("web_address", getIntent().getStringExtra("id"));
                    UIRouter.getInstance().openUri(this, "DDComp://brand/WebViewPage", bundle3);
                    break;
                default:
                    break;
            }
        }
    }

    private void setDefaultFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // getFragment is called on the proxy, so the lookup goes through the router each time.
        fragments.add(getFragment(BrandService.class).getFragment());
        transaction.replace(R.id.fl_content, fragments.get(0));
        transaction.commit();
    }

    private ArrayList<Fragment> getFragments() {

        // These two pages are only stored here. onTabSelected adds each one to the container the
        // first time its tab is selected.
        fragments.add(getFragment(PaymentService.class).getFragment());
        fragments.add(getFragment(MineService.class).getFragment());

        return fragments;
    }

    /**
     * Returns a dynamic proxy that implements the given service interface. Each call finds the
     * router service registered under the interface's simple name, for example "BrandService", and
     * forwards the call to it. When no service is registered, every call returns null.
     */
    private <T> T getFragment(final Class<T> service) {
        validateServiceInterface(service);

        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args)
                            throws Throwable {
                        Router router = Router.getInstance();
                        if (null != router.getService(service.getSimpleName())) {
                            return method.invoke(router.getService(service.getSimpleName()), args);
                        }
                        return null;
                    }
                }
        );
    }

    /**
     * Proxy.newProxyInstance can only implement interfaces, so a class argument is rejected here
     * before the proxy is built.
     */
    static <T> void validateServiceInterface(Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
    }

    /**
     * Every MessageEvent, whatever it carries, hides the mine page and returns to the home tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(MessageEvent event) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.hide(fragments.get(2));
        ft.commitAllowingStateLoss();

        bottomNavigationBar.selectTab(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelEventPost(ChannelClickEvent event) {

        // A channel jump from a change code hides the mine page, while a jump from the channel buy
        // list hides the purchase page. Both then return to the home tab.
        if (event.getType() == ChannelClickEvent.ChannelClickType.FROM_CHANGE_CODE) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.hide(fragments.get(2));
            ft.commitAllowingStateLoss();
            bottomNavigationBar.selectTab(0);
        }

        if (event.getType() == ChannelClickEvent.ChannelClickType.FROM_CHANNEL_BUY_LIST) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.hide(fragments.get(1));
            ft.commitAllowingStateLoss();
            bottomNavigationBar.selectTab(0);
        }

        switch (event.getType()) {
            case FROM_COURSE_PAY:
                // The new intent carries no extras, so that launch has no jumpType and no push
                // data to act on.
                Intent intent = new Intent();
                intent.setClass(this, TestActivity.class);
                startActivity(intent);
                bottomNavigationBar.selectTab(0);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToBuyListEventPost(ToBuyListEvent event) {
        // Hides the mine page, moves to the purchase tab, then picks that page's inner tab: 0 for
        // the course list and 1 for the channel list.
        if (event.getEventType() == ToBuyListEvent.EventType.TO_COURSE_LIST || event.getEventType() == ToBuyListEvent.EventType.TO_CHANNEL_LIST) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.hide(fragments.get(2));
            ft.commitAllowingStateLoss();
            bottomNavigationBar.selectTab(1);

            // The page at index 1 must implement TabSelector, otherwise this cast throws
            // ClassCastException.
            ToBuyListEvent.TabSelector tabSelector = (ToBuyListEvent.TabSelector) fragments.get(1);
            if (event.getEventType() == ToBuyListEvent.EventType.TO_COURSE_LIST) {
                tabSelector.setTab(0);
            } else if (event.getEventType() == ToBuyListEvent.EventType.TO_CHANNEL_LIST) {
                tabSelector.setTab(1);
            }

        }
    }

    /**
     * Starts at 0, so the first back press is always more than 5000 ms after it and only shows the
     * toast.
     */
    long lastPressBack;

    @Override
    public void onBackPressed() {
        long l = System.currentTimeMillis();
        // A back press within 5000 ms of the recorded one exits. With a press at 1000 ms, a second
        // press at 4000 ms exits, while one at 7000 ms shows the toast again and records 7000.
        if (l - lastPressBack > 5000) {
            lastPressBack = l;
            Toast.makeText(this, "再按一次返回键退出应用", Toast.LENGTH_SHORT).show();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so EventBus no longer delivers events to a
        // destroyed activity.
        EventBusUtils.unregister(this);
    }
}
