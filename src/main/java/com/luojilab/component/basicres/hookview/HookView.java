/*
 * Walks a view tree and wraps each qualifying view's click listener in a WrapClickListener that
 * routes through mInnerClickProxy. Each wrapped click builds a LogBean from this instance's
 * pageId, title, serialNumber and context, logs it as JSON, then lets the original listener run.
 * init must run before hookViews: it fills the static reflection handles that hookClickListener
 * uses. If they are still null, the resulting exception is swallowed and no view is wrapped. The
 * three setters should be called before clicks happen, because the proxy reads the fields at click
 * time.
 */
package com.luojilab.component.basicres.hookview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.luojilab.component.basiclib.wolog.LogBean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import okhttp3.MediaType;

public class HookView {

    /**
     * Static, so they are looked up once and then shared by every HookView instance. Each stays
     * null if its lookup threw.
     */
    private static Method sHookMethod = null;
    private static Field sHookField = null;

    private Context context;
    private String pageId;
    private String title;
    private String serialNumber;

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Stores the context used for LogBean. It fills each reflection handle only while it is still
     * null, so repeated calls are cheap. Any lookup failure is swallowed, which leaves the handle
     * null.
     */
    public void init(Context context) {
        this.context = context;
        if (sHookMethod == null) {
            try {
                Class<?> clazz = Class.forName("android.view.View");
                if (clazz != null) {
                    sHookMethod = clazz.getDeclaredMethod("getListenerInfo");
                    if (sHookMethod != null) sHookMethod.setAccessible(true);
                }
            } catch (Exception e) {
            }
        }
        if (sHookField == null) {
            try {
                Class<?> clazz = Class.forName("android.view.View$ListenerInfo");
                if (clazz != null) {
                    sHookField = clazz.getDeclaredField("mOnClickListener");
                    if (sHookField != null) sHookField.setAccessible(true);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * An invisible view ends the walk for its whole subtree. Calling with depth 0 on a plain root
     * keeps depth at 0 all the way down. When an AbsListView or RecyclerView is met at depth 0,
     * its children get depth 1. They are then top-level and are wrapped even if not clickable, and
     * their own ViewGroup children get depth 2, and so on.
     */
    public void hookViews(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean isTopLevel = (depth == 1);
        if (view instanceof ViewGroup) {
            boolean diffLevel = depth > 0;
            ViewGroup group = (ViewGroup) view;
            // A list at depth 0 is not wrapped itself; only its children are counted. A list at
            // depth above 0 is treated like any other group.
            if (!(group instanceof AbsListView || group instanceof RecyclerView) || diffLevel) {
                hookClickListener(view, depth, isTopLevel);
                if (diffLevel) depth++;
            } else {
                // Children of a top-level list start counting at depth 1
                depth = 1;
            }

            int childNum = group.getChildCount();
            for (int i = 0; i < childNum; i++) {
                hookViews(group.getChildAt(i), depth);
            }
        } else {
            // Leaf views are checked with the same depth and top-level flag as their parent passed
            // in.
            hookClickListener(view, depth, isTopLevel);
        }
    }

    private IProxyClickListener mInnerClickProxy = new IProxyClickListener() {

        @Override
        public boolean onProxyClick(WrapClickListener baseListener, View v) {
            // 打印
            float positionX = v.getX() + v.getWidth()/2;
            // Centre of the view in its parent's coordinates, since getX and getY are relative to
            // the parent. For example, x=100 and width=51 gives 100 + 25 = 125, because width/2 is
            // integer division.
            float positionY = v.getY() + v.getHeight()/2;
            LogBean logBean = LogBean.getLogBean(pageId, positionX+"", positionY+"", title, "click", "", serialNumber, context);
            if (mt == null){
                mt = MediaType.parse("application/json");
            }

            Log.d("LogBean", new Gson().toJson(logBean));
            // Returning false tells WrapClickListener not to consume the click, so the original
            // listener still runs after logging.
            return false;
        }
    };

    private static MediaType mt;


    private void hookClickListener(View v, int level, boolean isTopLevel) {
        // Top-level views (list items) are always candidates. Others must be clickable, and at
        // level 0 a view already tagged by an earlier pass is skipped.
        boolean needHook = isTopLevel;
        if (!needHook) {
            needHook = v.isClickable();
            if (needHook && level == 0) {
                needHook = (v.getTag(123456) == null);
            }
        }

        if (needHook) {
            try {
                // ===============================
                // * Get the listener.
                // * Here we should guarantee the base listener we
                // * get must not be a instance of WrapClickListener,
                // * or there will be a dead loop of setting the wrapped
                // * listener to system(When onClick -> Get the base
                // * listener -> click by base -> onClick ->...)
                // ===============================

                Object listenerInfo = sHookMethod.invoke(v);
                View.OnClickListener baseListener = (listenerInfo == null ? null : (View.OnClickListener) sHookField.get(listenerInfo));
                // Views with no listener are left alone. This means a top-level item without an
                // OnClickListener is not logged.
                if (baseListener != null && !(baseListener instanceof IProxyClickListener.WrapClickListener)) {
                    IProxyClickListener.WrapClickListener wrapListener = new IProxyClickListener.WrapClickListener(baseListener, mInnerClickProxy);
                    sHookField.set(listenerInfo, wrapListener);
                    // Records the level under the same key that the level-0 check reads, so a
                    // second hookViews pass over the same tree skips this view.
                    v.setTag(123456, level);
                }
            } catch (Exception e) {
            }
        }
    }
}
