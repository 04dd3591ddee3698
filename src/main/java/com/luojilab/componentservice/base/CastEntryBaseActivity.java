/*
 * Base activity that shows a small floating cast-entry popup in the bottom-right corner while a
 * course is playing and the cast service is not in the disconnected state. Tapping the popup opens
 * the video player page for that course. When the window attaches, the activity binds to the
 * player service and shows or dismisses the popup from the current course id and cast state. Once
 * the binding reports a connection, the cast listener drives the popup from connect, disconnect
 * and playlist-complete events. On resume, a one-time notice may appear beside the entry. On
 * detach, both popups, queued handler work and both service listeners are released.
 */
package com.luojilab.componentservice.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.luojilab.component.basiclib.utils.CommonUtils;
import com.luojilab.component.basiclib.utils.SPUtils;
import com.luojilab.component.basicres.BaseActivity;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.R;
import com.luojilab.componentservice.player.IBindCastServiceListener;
import com.luojilab.componentservice.player.ICastServiceListener;
import com.luojilab.componentservice.player.PlayerService;

/**
 * 投屏入口
 */
public class CastEntryBaseActivity extends BaseActivity {

    private final static String TAG = CastEntryBaseActivity.class.getSimpleName();

    private PopupWindow mCastWindow;

    private PopupWindow mNoticeWindow;

    private Handler mHandler;

    private IBindCastServiceListener mBindServiceListener;

    private ICastServiceListener mCastServiceListener;

    private PlayerService mPlayerService;

    /**
     * -1 means no course; only ids above 0 count as playing, so both the show decision and the
     * popup's click handler do nothing while it stays at or below 0.
     */
    private int mPlayingCourseId = -1;

    /**
     * Set on attach and cleared on detach; onResume checks it so the notice is only shown while
     * the decor view is attached.
     */
    private Boolean mIsAttachToWindow = false;

    public CastEntryBaseActivity() {
        // One handler serves both dismissCastWindow and the notice timeout, so a single
        // removeCallbacksAndMessages call in onDetachedFromWindow cancels both.
        mHandler = new Handler();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListeners();
        // The service is looked up by its simple class name and then used without a null check in
        // every lifecycle callback, so it must be registered with the Router before this activity
        // is created.
        mPlayerService = (PlayerService) Router.getInstance().getService(PlayerService.class.getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that a playback change made while another screen was in front
        // is picked up here.
        mPlayingCourseId = mPlayerService.getPlayingCourseId(this);
        // 1: 投屏服务未连接设备 (CAST_PLAYER_STATE_DISCONNECTED)
        if (mPlayingCourseId > 0 && 1 == this.mPlayerService.getCastServiceState(this)) {
            dismissCastWindow();
        } else {
            // The notice only appears next to a popup that is actually showing on an attached
            // window; showCastNotice itself limits it further to once per stored preferences.
            if (mCastWindow != null && mCastWindow.isShowing() && mIsAttachToWindow) {
                showCastNotice();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "onAttachedToWindow");
        mIsAttachToWindow = true;
        // The cast listener is registered only inside mBindServiceListener.onServiceConnected, so
        // cast events reach this activity only after this connect call reports a connection.
        mPlayerService.connectService(this, mBindServiceListener);
        mPlayingCourseId = mPlayerService.getPlayingCourseId(this);
        // With no playing course (id 0 or less), neither the popup nor a dismissal is triggered.
        if (mPlayingCourseId > 0) {
            if (1 == mPlayerService.getCastServiceState(this)) {
                dismissCastWindow();
            } else {
                showCastWindow();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsAttachToWindow = false;
        Log.d(TAG, "onDetachedFromWindow");
        // A null token removes every queued runnable, including a pending dismissal and the
        // notice's 5-second timeout.
        mHandler.removeCallbacksAndMessages(null);
        if (mCastWindow != null && mCastWindow.isShowing()) {
            mCastWindow.dismiss();
        }
        mCastWindow = null;
        if (mNoticeWindow != null) {
            mNoticeWindow.dismiss();
            mNoticeWindow = null;
        }
        // Both listeners are removed so the service no longer calls back into an activity whose
        // popups are gone.
        mPlayerService.disconnectService(mBindServiceListener);
        mPlayerService.removeCastServiceListener(mCastServiceListener);
    }

    private void initListeners() {
        mBindServiceListener = new IBindCastServiceListener() {
            @Override
            public void onServiceConnected() {
                mPlayerService.setCastServiceListener(mCastServiceListener, CastEntryBaseActivity.this);
            }

            @Override
            public void onServiceDisconnected() {

            }
        };

        // Connect shows the popup; playlist completion or disconnect dismisses it; play start
        // refreshes the course id that the click handler sends; pause and stop leave the popup as
        // it is.
        mCastServiceListener = new ICastServiceListener() {
            @Override
            public void onConnect() {
                showCastWindow();
            }

            @Override
            public void onPlayListComplete() {
                dismissCastWindow();
            }

            @Override
            public void onDisconnect() {
                dismissCastWindow();
            }

            @Override
            public void onPlayStart() {
                mPlayingCourseId = mPlayerService.getPlayingCourseId(CastEntryBaseActivity.this);
            }

            @Override
            public void onPlayPause() {

            }

            @Override
            public void onPlayStop() {

            }
        };
    }

    /**
     * 显示
     */
    private void showCastWindow() {
        // This guard keeps a second popup from stacking when onAttachedToWindow and onConnect both
        // ask to show it.
        if (mCastWindow != null && mCastWindow.isShowing()) {
            return;
        }
        Context context = this;
        final View view = LayoutInflater.from(context).inflate(R.layout.common_cast_entry, null);
        mCastWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mCastWindow.setOutsideTouchable(false);
        mCastWindow.setBackgroundDrawable(null);
        // This overrides the focusable=true passed to the constructor, so the popup does not take
        // input focus from the activity underneath it.
        mCastWindow.setFocusable(false);
        mCastWindow.setAnimationStyle(R.style.commonPopupWindowAnimStyle);
        // The offsets are converted from dp, so with BOTTOM|RIGHT gravity the popup sits 10dp in
        // from the right edge and 150dp up from the bottom on any screen density.
        final int xOffset = CommonUtils.dip2px(context, 10f);
        final int yOffset = CommonUtils.dip2px(context, 150f);
        // showAtLocation is posted to the decor view because a PopupWindow needs that view's
        // window token, which may not be usable yet at the moment of the call.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mCastWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, xOffset, yOffset);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while no course id is known; otherwise the id is passed to the
                // player page under the "courseId" key.
                if (mPlayingCourseId > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("courseId", mPlayingCourseId);
                    UIRouter.getInstance().openUri(CastEntryBaseActivity.this, "DDComp://player/VideoPlayerPage", bundle);
                }
            }
        });
    }

    /**
     * 关闭
     */
    private void dismissCastWindow() {
        // Dismissal is queued on mHandler instead of being done inline, so it runs after any show
        // already posted in this turn and is dropped with the other queued work on detach.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCastWindow != null && mCastWindow.isShowing()) {
                    mCastWindow.dismiss();
                    mCastWindow = null;
                }
            }
        });
    }

    private void showCastNotice() {
        // The flag is stored before the popup is built, so the notice appears at most once for as
        // long as the stored value stays set.
        if ((Boolean) SPUtils.get(this, "show_cast_notice_two", false)) {
            return;
        }
        SPUtils.put(this, "show_cast_notice_two", true);
        final View view = LayoutInflater.from(this).inflate(R.layout.common_cast_entry_notice, null);
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A reference is kept so that onDetachedFromWindow can close the notice before its timeout
        // fires.
        mNoticeWindow = popupWindow;
        final int xOffset = CommonUtils.dip2px(this, 15f);
        final int yOffset = CommonUtils.dip2px(this, 120f);
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, xOffset, yOffset);
            }
        });
        // The notice closes itself after 5000 ms. The field is cleared only if it still points at
        // this popup, so a newer notice is never forgotten.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
                if (mNoticeWindow == popupWindow) {
                    mNoticeWindow = null;
                }
            }
        }, 5000);
    }
}
