/*
 * Runs a one-screen login in a bottom popup: a phone field, a code field, a send-code button with
 * a 60-second countdown, and a login button. All state lives in static fields, so
 * showCommentPopWindow must run first, and at most one popup is tracked at a time. A successful
 * codeLogin stores the user and registers the push token. It also looks up the carrier, posts a
 * login event, uploads local favorites and history, and closes the popup. Dismissing clears the
 * static state and reports to the caller whether a user is now stored.
 */
package com.a10155.study.minecomponent.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.a10155.study.minecomponent.R;
import com.google.gson.Gson;
import com.luojilab.component.basiclib.dao.UserBean;
import com.luojilab.component.basiclib.utils.EventBusUtils;
import com.luojilab.component.basiclib.utils.SPUtils;
import com.luojilab.component.basicres.BaseApplication;
import com.luojilab.component.basicres.network.ApiNewService;
import com.luojilab.component.basicres.network.http.callback.CallBack;
import com.luojilab.component.basicres.network.http.callback.ProgressDialogCallBack;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.model.ApiResult;
import com.luojilab.component.basicres.network.http.model.CommonResult;
import com.luojilab.component.basicres.network.http.subsciber.IProgressDialog;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.base.LoginUtil;
import com.luojilab.componentservice.brand.LoginCallBackEvent;
import com.luojilab.componentservice.mine.FavUpdateCallBackEvent;
import com.luojilab.componentservice.mine.HistoryUpdateCallBackEvent;
import com.luojilab.componentservice.mine.UserData;
import com.luojilab.componentservice.share.bean.MobileInfoBean;
import com.luojilab.componentservice.share.bean.UserDataBean;

import customview.BottomPopupWindow;

public class LoginPopupWindow {

    /**
     * Set in showCommentPopWindow and nulled in onDismiss. getMessage, login and the timer read
     * them, so they are only valid while the popup exists.
     */
    private static Button btn_sendCode;
    private static Button btn_login;
    private static EditText et_phone;
    private static EditText et_code;
    private static BottomPopupWindow popupWindow;

    public static void showCommentPopWindow(final Context context, final LoginUtil.Callback callback) {
        // This inflated view serves only as the anchor for showAtLocation. The views wired below
        // are looked up in popupWindow.getContentView(), not in rootView.
        View rootView = LayoutInflater.from(context).inflate(R.layout.mine_login_popwindow, null);
        popupWindow = new BottomPopupWindow(context, R.layout.mine_login_popwindow);
        // The popup is set to need the soft keyboard, and resizing makes room for it, so the input
        // fields stay visible while typing.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_register) {
                    Intent intent = new Intent(context, AgreementActivity.class);
                    context.startActivity(intent);
                } else if (v.getId() == R.id.btn_sendCode) {
                    getMessage(context);
                } else if (v.getId() == R.id.btn_login) {
                    // Reads both fields at click time. login repeats the length checks because the
                    // buttons stay clickable whatever their style.
                    login(context,et_phone.getText().toString(),et_code.getText().toString(),callback);
                }
            }
        };
        btn_sendCode = popupWindow.getContentView().findViewById(R.id.btn_sendCode);
        btn_login = popupWindow.getContentView().findViewById(R.id.btn_login);
        et_phone = popupWindow.getContentView().findViewById(R.id.et_phone);
        et_code = popupWindow.getContentView().findViewById(R.id.et_code);
        popupWindow.getContentView().findViewById(R.id.tv_register).setOnClickListener(onClickListener);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Styling only: yellow at 11 characters, matching the length getMessage and login
                // require.
                if (s.length() == 11) {
                    btn_sendCode.setBackgroundResource(R.drawable.common_selector_yellow);
                    btn_sendCode.setTextColor(context.getResources().getColor(R.color.common_color_text_black));
                } else {
                    btn_sendCode.setBackgroundResource(R.drawable.rectangle_gray);
                    btn_sendCode.setTextColor(context.getResources().getColor(R.color.common_color_white));
                }
            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Yellow at 4 characters, matching the code length login requires.
                if (s.length() == 4) {
                    btn_login.setBackgroundResource(R.drawable.common_selector_yellow);
                    btn_login.setTextColor(context.getResources().getColor(R.color.common_color_text_black));
                } else {
                    btn_login.setBackgroundResource(R.drawable.rectangle_gray);
                    btn_login.setTextColor(context.getResources().getColor(R.color.common_color_white));
                }
            }
        });
        btn_sendCode.setOnClickListener(onClickListener);
        btn_login.setOnClickListener(onClickListener);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The timer is cancelled first so a pending tick or finish does not run after the
                // button reference is cleared. userLogin reports true with the stored user if a
                // login succeeded, or false with null if the popup was closed without one.
                timer.cancel();
                popupWindow = null;
                btn_sendCode = null;
                btn_login = null;
                et_phone = null;
                et_code = null;
                UserBean userBean = UserData.getUserBean();
                callback.userLogin(userBean!=null,userBean);
            }
        });
    }

    private static void getMessage(final Context context) {
        String phone = et_phone.getText().toString();
        if (phone.length() != 11) {
            Toast.makeText(context, "请输入完整的手机号码", Toast.LENGTH_LONG).show();
            Animation shakeAnim = new TranslateAnimation(0, 10, 0, 0);
            shakeAnim.setInterpolator(new CycleInterpolator(5));
            shakeAnim.setDuration(500);
            et_phone.startAnimation(shakeAnim);
            return;
        }
        // The countdown starts only when the server answers with code 0. Any other code shows the
        // server's message and leaves the button enabled for a retry.
        ApiService.getSingleton().sendCode(phone,new SimpleCallBack<String>(){

            @Override
            public void onError(ApiException exception) {
                if (exception!=null)
                    Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String bases) {
                if (bases==null)
                    return;
                ApiResult apiResult = new Gson().fromJson(bases, ApiResult.class);
                if (apiResult.getCode()==0) {
                    // The popup may have been dismissed while the request was running, and then
                    // the static views are already null.
                    if (btn_sendCode == null)
                        return;
                    btn_sendCode.setEnabled(false);
                    timer.start();
                } else {
                    Toast.makeText(context, apiResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    /**
     * Shared by every popup: it runs 60000 ms in 1000 ms steps. The label shows whole seconds, so
     * l = 42500 gives 42500 / 1000 = 42 and the text "42s".
     */
    private static CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            // Ticks after dismissal are ignored because the static views may already be cleared.
            if (popupWindow == null || !popupWindow.isShowing())
                return;
            btn_sendCode.setText(l / 1000+"s");
        }
        @Override
        public void onFinish() {
            // Reached only when the countdown ends with the popup still open, since onDismiss
            // cancels the timer. The button is enabled and relabelled so a new code can be
            // requested.
            btn_sendCode.setEnabled(true);
            btn_sendCode.setText("获取验证码");
        }
    };

    private static void login(final Context context, String phone, String code, final LoginUtil.Callback callback) {
        if (phone.length() != 11) {
            Toast.makeText(context, "请输入完整的手机号码", Toast.LENGTH_LONG).show();
            Animation shakeAnim = new TranslateAnimation(0, 10, 0, 0);
            shakeAnim.setInterpolator(new CycleInterpolator(5));
            shakeAnim.setDuration(500);
            et_phone.startAnimation(shakeAnim);
            return;
        }
        if (code.length() != 4) {
            Toast.makeText(context, "请输入4位验证码", Toast.LENGTH_LONG).show();
            Animation shakeAnim = new TranslateAnimation(0, 10, 0, 0);
            shakeAnim.setInterpolator(new CycleInterpolator(5));
            shakeAnim.setDuration(500);
            et_code.startAnimation(shakeAnim);
            return;
        }
        // getDialog builds a new ProgressDialog on each call. It is passed with the login request
        // to ProgressDialogCallBack.
        IProgressDialog progressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(context);
                dialog.setMessage("请稍候...");
                return dialog;
            }
        };
        ApiService.getSingleton().codeLogin(phone, code, new ProgressDialogCallBack<UserDataBean>(progressDialog, true, true) {
            @Override
            public void onError(ApiException exception) {
                // The base ProgressDialogCallBack error handling runs first, then the error is
                // logged and shown.
                super.onError(exception);
                Log.w("login",exception);
                Toast.makeText(context, exception.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(UserDataBean userDataBean) {
                // Both the response and its user must be present. Otherwise the popup stays open
                // with a failure message and nothing is stored.
                if (userDataBean==null) {
                    Toast.makeText(context, "登录失败，请稍后重试", Toast.LENGTH_LONG).show();
                    return;
                }
                UserBean userBean = userDataBean.getUserBean();
                if (userBean==null){
                    Toast.makeText(context, "登录失败，请稍后重试", Toast.LENGTH_LONG).show();
                    return;
                }
                // The push token saved under "xg_token" (default "") is sent with the phone
                // number. The result is only logged, and errors are ignored, so the login does not
                // depend on it.
                String xg_token = (String) SPUtils.get(BaseApplication.getAppContext(), "xg_token", "");
                ApiNewService.getSingleton().updateToken("" + xg_token, phone, new CallBack<CommonResult>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ApiException exception) {

                    }

                    @Override
                    public void onSuccess(CommonResult commonResult) {
                        Log.e("commonResult", commonResult.getMessage());
                    }
                });
                // The user is stored before the carrier lookup, the event and the upload, and
                // before the dismiss, so that onDismiss finds the user and reports true to the
                // caller.
                UserData.updateUserBean(context, userBean);
                Toast.makeText(context, "登录成功，欢迎您 " + userDataBean.getUserInfo().getU_name(), Toast.LENGTH_LONG).show();
                getPhoneType(context,userBean.getMobile());
                EventBusUtils.post(new LoginCallBackEvent(true));
                // Uploads locally kept favorites and history to the account. Each success posts an
                // event so the matching list can refresh, and clears the local copy.
                uploadData();
                // The null check covers the case where the popup was already dismissed while the
                // request ran.
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
    }
    private static void uploadData(){
        // The two uploads run independently. Each clears its local copy only on its own success,
        // so a failed upload leaves that data on the device.
        ApiService.getSingleton().batchFavorite(UserData.getSingleton().getCourseIds(), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException exception) {

            }

            @Override
            public void onSuccess(String result) {
                EventBusUtils.post(new FavUpdateCallBackEvent(true));
                UserData.getSingleton().delAllFav();
            }
        });
        ApiService.getSingleton().batchHistory(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException exception) {
                Log.w("history",exception);
            }

            @Override
            public void onSuccess(String result) {
                EventBusUtils.post(new HistoryUpdateCallBackEvent(true));
                UserData.getSingleton().delAllHistory();
            }
        });
    }
    /**
     * Maps the carrier name returned for the number to an operator code and stores it through
     * UserData. The three names are distinct, so at most one branch matches; for example "移动"
     * gives CODE_CMCC. Any other name keeps code 0. Errors are ignored, so no code is stored when
     * the lookup fails.
     */
    private static void getPhoneType(final Context context, String mobile){
        ApiService.getSingleton().getMobileType(mobile, new SimpleCallBack<MobileInfoBean>() {
            @Override
            public void onError(ApiException exception) {

            }

            @Override
            public void onSuccess(MobileInfoBean getPhoneTypeResult) {
                if (getPhoneTypeResult!=null) {
                    int code = 0;
                    if (getPhoneTypeResult.getCompany().equals("联通"))
                        code = MobileInfoBean.Companion.getCODE_CUCC();
                    if (getPhoneTypeResult.getCompany().equals("电信"))
                        code = MobileInfoBean.Companion.getCODE_CTCC();
                    if (getPhoneTypeResult.getCompany().equals("移动"))
                        code = MobileInfoBean.Companion.getCODE_CMCC();
                    getPhoneTypeResult.setOp_code(code);
                    UserData.setOpCode(context,code);
                }
            }
        });
    }
}
