package com.a10155.study.minecomponent.message;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.luojilab.component.basicres.R;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.model.ApiResult;
import com.luojilab.componentservice.base.ApiService;

import customview.BottomPopupWindow;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
import static android.widget.PopupWindow.INPUT_METHOD_NEEDED;

/**
 * All state is static and shared: one popup, input field, progress dialog and last-submit time.
 * Each call to showCommentPopWindow replaces the popup and input field references.
 */
public class CommentPopupWindow {
    private static BottomPopupWindow popupWindow;
    private static EditText et_comment;
    private static ProgressDialog progressDialog;
    private static long last;

    public static void showCommentPopWindow(Context context, String answerName, String qId, String rId) {
        // This view is only the anchor for showAtLocation; the popup builds its own content from
        // the same layout.
        View view = LayoutInflater.from(context).inflate(R.layout.common_new_reply, null);
        popupWindow = new BottomPopupWindow(context, R.layout.common_new_reply);
        final BottomPopupWindow window = popupWindow;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupWindow == window) {
                    popupWindow = null;
                    et_comment = null;
                }
            }
        });


        popupWindow.setInputMethodMode(INPUT_METHOD_NEEDED);  //设置输入法模式
        popupWindow.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE);  // 设置软键盘的模式：SOFT_INPUT_ADJUST_RESIZE  这个属性表示Activity的主窗口总是会被调整大小，从而保证软键盘显示空间。

        // 设置位置
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_commit) {
                    // isEmpty checks length only, so text made of spaces still gets submitted.
                    if (TextUtils.isEmpty(et_comment.getText())) {
                        Toast.makeText(context, "请输入您的评论内容", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    commit(context, et_comment.getText().toString(), qId, rId);

                } else if (v.getId() == R.id.btn_close) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        };

        popupWindow.getContentView().findViewById(R.id.btn_commit).setOnClickListener(listener);
        popupWindow.getContentView().findViewById(R.id.btn_close).setOnClickListener(listener);
        TextView title = (TextView) popupWindow.getContentView().findViewById(R.id.title);
        et_comment = (EditText) popupWindow.getContentView().findViewById(R.id.et_comment);

        // Posting with zero delay runs the keyboard request on a later message, after the popup
        // has been shown.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    // 1 is InputMethodManager.SHOW_IMPLICIT.
                    inputManager.showSoftInput(et_comment, 1);
                }
            }

        }, 0);


        title.setText("正在回复 " + answerName);
    }

    /**
     * Throttle: a call within 5000 ms of the last accepted one is dropped without feedback. With
     * last = 10000, a call at 14999 is ignored and one at 15000 is sent. last is set before the
     * request, so a failed send also blocks a retry for 5 s.
     */
    private static void commit(final Context context, String comment, String qId, String rId) {
        long now = System.currentTimeMillis();
        if (now - last < 5000) {
            return;
        }
        last = now;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Indeterminate and not cancelable, so only the callbacks below close it.
        progressDialog = ProgressDialog.show(context, "请稍候...", null, true, false);

        ApiService.getSingleton().replyQuest(comment, qId, rId, new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String res) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
                // The server message is shown whatever its code. The popup closes whenever the
                // body parses to a non-null result.
                ApiResult result = new Gson().fromJson(res, ApiResult.class);
                if (result != null) {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
    }
}
