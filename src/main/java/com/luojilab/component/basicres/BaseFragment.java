/*
 * Abstract fragment that inflates a layout, lets HookView hook its views, observes the shared user
 * LiveData and uploads analytics events. Page entry and exit are reported from onStart and onStop
 * and from show and hide changes, unless autoUpload is turned off. Each page entry starts a new
 * serial number that is shared with hookView and with every later upload until the next entry,
 * which links in, out and custom events. The page id and title come from the Pages enum constant
 * named after the concrete class, unless custom values are set. Uploads post the LogBean as JSON
 * through EasyHttp and ignore the result.
 */
package com.luojilab.component.basicres;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.gson.Gson;
import com.luojilab.component.basiclib.dao.UserBean;
import com.luojilab.component.basiclib.data.DataService;
import com.luojilab.component.basiclib.wolog.LogBean;
import com.luojilab.component.basicres.hookview.HookView;
import com.luojilab.component.basicres.network.http.EasyHttp;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.request.PostRequest;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BaseFragment extends Fragment {

    /**
     * Layout inflated in onCreateView; null before that.
     */
    protected View rootView;
    /**
     * Kept in step with the page id, title and serial number whenever they change, so views it
     * hooks report with the current values.
     */
    protected HookView hookView = new HookView();
    /**
     * When true, lifecycle and visibility changes send page-in and page-out events.
     */
    private boolean autoUpload = true;
    private boolean isInerFragment = false;
    /**
     * Null until uploadInPage or setAutoUpload runs; the form is class name, a colon and epoch
     * milliseconds, for example "a.b.MyFragment:123456".
     */
    private String serialNumber;
    private String customId;
    private String customPageId;
    private String customTitle;

    /**
     * Also starts a new serial number whether enabling or disabling, so custom uploads have one
     * even when automatic page-in is off; the new number is not passed to hookView.
     */
    public void setAutoUpload(boolean autoUpload) {
        this.autoUpload = autoUpload;
        this.serialNumber = getClass().getName() + ":" + System.currentTimeMillis();
    }

    /**
     * The id is appended to the page id, so the recomputed value is pushed to hookView right away.
     */
    public void setCustomId(String customId) {
        this.customId = customId;
        hookView.setPageId(getPageId());
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
        hookView.setTitle(getTitle());
    }

    public void setInerFragment(boolean inerFragment) {
        isInerFragment = inerFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getContentViewId(), container, false);
        hookView.init(getContext());
        // The listener is never removed, so hookViews runs again on every layout pass and can
        // reach views added later; 0 is the starting depth.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                hookView.hookViews(rootView,0);
            }
        });
        hookView.setPageId(getPageId());
        hookView.setTitle(getTitle());
        // Runs each time a view is created, so the observer is replaced rather than added again.
        initLiveData();
        return rootView;
    }

    /**
     * 监听用户信息的变化，当用户信息变化时，{@link #onUserBeanChanged(UserBean)}就会被调用
     */
    private void initLiveData() {
        // The fragment itself is the lifecycle owner, so the observer from an earlier view is
        // removed here before a new one is added.
        if (userObserver != null) {
            DataService.getSingleton().getUserLiveData().removeObserver(userObserver);
        }
        userObserver = new Observer<UserBean>() {
            @Override
            public void onChanged(@Nullable UserBean userBean) {
                onUserBeanChanged(userBean);
            }
        };
        // The fragment is the lifecycle owner, so onChanged is delivered only while the fragment
        // is at least started, and the observer is removed automatically when it is destroyed.
        DataService.getSingleton().getUserLiveData().observe(this, userObserver);
    }

    private Observer<UserBean> userObserver;

    /**
     * Empty by default; subclasses override it, and userBean may be null.
     */
    protected void onUserBeanChanged(UserBean user) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so rootView and the hook listener are already in place when
        // subclasses set up their views.
        initView();
    }


    protected void setCustomPageId(String customPageId) {
        this.customPageId = customPageId;
        hookView.setPageId(getPageId());
    }

    /**
     * Uses customPageId or the page id of the Pages constant with this class's simple name, then
     * appends "_" and customId if set. For example, page id "p1" with customId "42" gives "p1_42".
     * If there is no matching constant, valueOf throws and the result is "", with customId dropped
     * too.
     */
    protected String getPageId() {
        try {
            String pageId;
            if (!TextUtils.isEmpty(customPageId)) {
                pageId = customPageId;
            } else {
                pageId = Pages.valueOf(getClass().getSimpleName()).getPageId();
            }
            if (!TextUtils.isEmpty(customId)) {
                pageId += ("_" + customId);
            }
            return pageId;

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A custom title wins; otherwise the matching Pages constant supplies the title, or "" if
     * there is none.
     */
    protected String getTitle() {
        if (TextUtils.isEmpty(customTitle)) {
            try {
                return Pages.valueOf(getClass().getSimpleName()).getTitle();
            } catch (Exception e) {
                return "";
            }
        } else {
            return customTitle;
        }
    }


    protected View getRootView() {
        return rootView;
    }

    protected abstract void initView();

    /**
     * 自定义上报
     */
    protected void uploadLog(@NonNull View view, String operate, Map<String, Object> operateDesc) {
        // Centre of the view in its parent's coordinates; the width is halved with integer
        // division, so x 10.0 and width 101 give 60.0, sent as "60.0".
        float x = view.getX() + view.getWidth() / 2;
        float y = view.getY() + view.getHeight() / 2;

        LogBean bean = LogBean.getLogBean(getPageId(), x + "", y + "", getTitle(), operate, operateDesc, serialNumber, getContext());
        // One MediaType is parsed lazily and shared by all fragments through the static field.
        if (mediaType == null) {
            mediaType = MediaType.parse("application/json");
        }
        // Sent without waiting for a reply; both callbacks are empty, so failed uploads are
        // dropped without a retry or report.
        EasyHttp.<String>post("https://log.example/dot-server/api/dot/post")
                .requestBody(RequestBody.create(mediaType, new Gson().toJson(bean)))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String t) {

                    }
                });
    }


    /**
     * 自定义上报，页面时长点
     * @param operate 点击事件
     * @param operateDesc 描述
     * @param duration 时长
     */
    protected void uploadLog(String operate, Map<String, Object> operateDesc, String duration) {
        // Duration event with no click point; it carries the current serial number, which is null
        // if no page-in or setAutoUpload has happened yet.
        LogBean bean = LogBean.getLogBean(getPageId(), "", "", getTitle(),
                operate, operateDesc, serialNumber,duration, getContext());

        if (mediaType == null) {
            mediaType = MediaType.parse("application/json");
        }
        EasyHttp.<String>post("https://log.example/dot-server/api/dot/post")
                .requestBody(RequestBody.create(mediaType, new Gson().toJson(bean)))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String t) {

                    }
                });
    }


    /**
     * 自定义上报
     */
    protected void uploadLog(String operate, Map<String, Object> operateDesc) {
        // Page-level event with empty coordinates; page-in and page-out go through here with null
        // details.
        LogBean bean = LogBean.getLogBean(getPageId(), "", "", getTitle(), operate, operateDesc, serialNumber, getContext());
        if (mediaType == null) {
            mediaType = MediaType.parse("application/json");
        }
        EasyHttp.<String>post("https://log.example/dot-server/api/dot/post")
                .requestBody(RequestBody.create(mediaType, new Gson().toJson(bean)))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String t) {

                    }
                });

    }

    /**
     * 进入页面
     */
    public void uploadInPage() {
        // A new serial number for each entry; the matching page-out reuses it, so an in/out pair
        // shares one number.
        this.serialNumber = getClass().getName() + ":" + System.currentTimeMillis();
        hookView.setSerialNumber(serialNumber);
        uploadLog(LogBean.CLICK_PAGEIN, null);
    }

    /**
     * 离开页面
     */
    public void uploadOutPage() {
        // No new serial number is made here, so the exit event pairs with the last entry.
        uploadLog(LogBean.CLICK_PAGEOUT, null);
    }

    private static MediaType mediaType;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (autoUpload)
                uploadInPage();
        } else {
            if (autoUpload)
                uploadOutPage();
        }
    }

    @Override
    public void onStart() {
        // Each start counts as a page entry and creates a new serial number.
        super.onStart();
        if (autoUpload)
            uploadInPage();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (autoUpload)
            uploadOutPage();
    }

    /**
     * Layout resource inflated in onCreateView.
     */
    protected abstract int getContentViewId();
}
