/*
 * Second login step: the user types the SMS code for the phone number passed in the arguments. A
 * 60-second countdown starts when the fragment attaches and controls when the resend button
 * becomes enabled again. A four-digit code is sent to codeLogin. On success the user is stored,
 * the push token is updated, the carrier code is fetched, a login event is posted, favorites and
 * history kept on the device are uploaded, and the activity is finished.
 */
package com.a10155.study.minecomponent.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.a10155.study.minecomponent.R;
import com.google.gson.Gson;
import com.luojilab.component.basiclib.dao.UserBean;
import com.luojilab.component.basiclib.utils.EventBusUtils;
import com.luojilab.component.basiclib.utils.SPUtils;
import com.luojilab.component.basicres.BaseApplication;
import com.luojilab.component.basicres.BaseFragment;
import com.luojilab.component.basicres.network.ApiNewService;
import com.luojilab.component.basicres.network.http.callback.CallBack;
import com.luojilab.component.basicres.network.http.callback.ProgressDialogCallBack;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.model.ApiResult;
import com.luojilab.component.basicres.network.http.model.CommonResult;
import com.luojilab.component.basicres.network.http.subsciber.IProgressDialog;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.brand.LoginCallBackEvent;
import com.luojilab.componentservice.mine.FavUpdateCallBackEvent;
import com.luojilab.componentservice.mine.HistoryUpdateCallBackEvent;
import com.luojilab.componentservice.mine.UserData;
import com.luojilab.componentservice.share.bean.MobileInfoBean;
import com.luojilab.componentservice.share.bean.UserDataBean;

import customview.PinEntryEditText;

public class InputCodeFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_phone;
    private TextView tv_input_hint;
    private TextView tv_get_code;
    private PinEntryEditText et_code;
    private Button btn_next;
    private String phone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The resend countdown begins as soon as the fragment attaches.
        timer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks so the timer does not keep updating views after the fragment is
        // destroyed.
        timer.cancel();
    }

    /**
     * Runs 60000 ms with one tick per 1000 ms. Example: 45300 ms left shows (45), since the
     * integer division drops the remainder.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks while the fragment is hidden change nothing, but the countdown keeps running.
            if (isHidden()) {
                return;
            }
            tv_get_code.setText("（" + millisUntilFinished / 1000 + "）");
            tv_get_code.setTextColor(getResources().getColor(R.color.common_color_text_gray));
        }

        @Override
        public void onFinish() {
            // Enabled again only when the countdown ends, after which the resend text is shown.
            tv_get_code.setEnabled(true);
            tv_get_code.setTextColor(getResources().getColor(R.color.common_color_fee_blue));
            tv_get_code.setText("重新获取");
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.mine_fragment_input_code;
    }

    @Override
    protected void initView() {
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        tv_phone = rootView.findViewById(R.id.tv_phone);
        tv_input_hint = rootView.findViewById(R.id.tv_input_hint);
        tv_get_code = rootView.findViewById(R.id.tv_get_code);
        et_code = rootView.findViewById(R.id.et_code);
        btn_next = rootView.findViewById(R.id.btn_next);

        tv_get_code.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        // The fragment must be created with an arguments bundle; a missing phone key gives an
        // empty string.
        phone = getArguments().getString("phone", "");
        tv_phone.setText("+ 86 " + phone);

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Exactly four characters switch the next button to its active look. This changes
                // only styling, since login checks the length itself.
                if (editable.length() == 4) {
                    btn_next.setBackgroundResource(R.drawable.common_selector_yellow);
                    btn_next.setTextColor(getResources().getColor(R.color.common_color_text_black));
                } else {
                    btn_next.setBackgroundResource(R.drawable.common_selector_white);
                    btn_next.setTextColor(getResources().getColor(R.color.common_color_text_gray));
                }

                // The hint is visible only while the field is empty.
                tv_input_hint.setVisibility(editable.length() == 0 ? View.VISIBLE : View.GONE);
            }
        });

        et_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done or Enter submits; empty input is consumed without any action, and other
                // input goes to login, which enforces the length.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (et_code.getText().length() == 0) {
                        return true;
                    }
                    login(phone, et_code.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A message caught while the phone step still shows finds no code field yet and is dropped.
     */
    protected void setCode(String code) {
        if (et_code != null) {
            et_code.setText(code);
        }
    }


    /**
     * Time in ms of the last accepted click; it starts at 0, so the first click always passes.
     */
    long lastClickTime;

    @Override
    public void onClick(View v) {

        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime < 1000) { //如果短时间内快速点击，那么不执行本次点击，防止重复调用接口
            return;
        }
        lastClickTime = curClickTime; //将本次点击的时间curClickTime作为最后一次点击的时间

        // The one-second debounce above applies to all three buttons, including back.
        if (v.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
            return;
        }

        if (v.getId() == R.id.btn_next) {
            login(phone, et_code.getText().toString());
            return;
        }
        if (v.getId() == R.id.tv_get_code) {
            getSmsCode();
            return;
        }
    }

    private void getSmsCode() {
        // Disabled while the request runs and re-enabled on error or on any reply without code 0.
        // After a code 0 reply it is re-enabled when the restarted countdown finishes. The server
        // message is shown for any code.
        tv_get_code.setEnabled(false);

        ApiService.getSingleton().sendCode(phone, new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                tv_get_code.setEnabled(true);
            }

            @Override
            public void onSuccess(String response) {
                tv_get_code.setEnabled(true);
                if (response != null) {
                    Gson gson = new Gson();
                    ApiResult apiResult = gson.fromJson(response, ApiResult.class);
                    // Gson returns null for an empty body, so nothing is shown in that case.
                    if (apiResult == null) {
                        return;
                    }
                    if (apiResult.getCode() == 0) {
                        tv_get_code.setEnabled(false);
                        timer.start();
                    }
                    Toast.makeText(getContext(), apiResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getPhoneType(String phone) {
        ApiService.getSingleton().getMobileType(phone, new SimpleCallBack<MobileInfoBean>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(MobileInfoBean response) {
                if (response != null) {
                    int code = 0;
                    // The three company-name checks map the carrier to its op code, and any other
                    // name leaves the code at 0.
                    if (response.getCompany().equals("联通")) {
                        code = MobileInfoBean.Companion.getCODE_CUCC();
                    }

                    if (response.getCompany().equals("电信")) {
                        code = MobileInfoBean.Companion.getCODE_CTCC();
                    }

                    if (response.getCompany().equals("移动")) {
                        code = MobileInfoBean.Companion.getCODE_CMCC();
                    }

                    response.setOp_code(code);
                    // Saved through the application context, because login finishes the activity
                    // right after starting this request.
                    UserData.setOpCode(BaseApplication.getAppContext(), code);
                }
            }

        });
    }

    private void login(final String phone, String code) {

        // Any length other than four is rejected before a request is made.
        if (code.length() != 4) {
            Toast.makeText(getContext(), "请输入4位验证码", Toast.LENGTH_LONG).show();
            //shake animation
            Animation shake = new TranslateAnimation(0, 10, 0, 0);
            shake.setInterpolator(new CycleInterpolator(5));
            shake.setDuration(500);
            et_code.startAnimation(shake);
            return;
        }

        uploadLog("login_con", null);
        ApiService.getSingleton().codeLogin(phone, code, new ProgressDialogCallBack<UserDataBean>(mProgressDialog, true, true) {
            @Override
            public void onError(ApiException e) {
                // The base handler runs first, before the error is logged and its message shown.
                super.onError(e);
                Log.w("login", e);
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(UserDataBean response) {
                // Both a null response and a response without a user bean count as a failed login.
                if (response == null) {
                    Toast.makeText(getContext(), "登录失败，请稍后重试", Toast.LENGTH_LONG).show();
                    return;
                }
                UserBean userBean = response.getUserBean();
                if (userBean == null) {
                    Toast.makeText(getContext(), "登录失败，请稍后重试", Toast.LENGTH_LONG).show();
                    return;
                }

                String xgToken = (String) SPUtils.get(BaseApplication.getAppContext(), "xg_token", "");
                // The push token saved in preferences is sent with the phone number. Only success
                // is logged, and failures are ignored.
                ApiNewService.getSingleton().updateToken("" + xgToken, phone, new CallBack<CommonResult>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ApiException apiException) {
                    }

                    @Override
                    public void onSuccess(CommonResult commonResult) {
                        Log.e("commonResult", commonResult.getMessage());
                    }
                });
                UserData.updateUserBean(getContext(), userBean);
                Toast.makeText(getContext(), "登录成功，欢迎您 " + response.getUserInfo().getU_name(), Toast.LENGTH_LONG).show();
                // The carrier lookup uses the mobile number from the returned user, not the typed
                // one.
                getPhoneType(userBean.getMobile());
                EventBusUtils.post(new LoginCallBackEvent(true));
                uploadData();
                // The activity is finished while the carrier and upload requests are still
                // running; their callbacks use only UserData and EventBus, not this fragment's
                // views.
                getActivity().finish();
            }
        });
    }

    private void uploadData() {
        // The favorite and history uploads run independently. Device data is cleared only after
        // the server accepts it, so on error it stays for a later attempt.
        ApiService.getSingleton().batchFavorite(UserData.getSingleton().getCourseIds(), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                EventBusUtils.post(new FavUpdateCallBackEvent(true));
                UserData.getSingleton().delAllFav();
            }
        });
        ApiService.getSingleton().batchHistory(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.w("history", e);
            }

            @Override
            public void onSuccess(String response) {
                EventBusUtils.post(new HistoryUpdateCallBackEvent(true));
                UserData.getSingleton().delAllHistory();
            }
        });
    }

    /**
     * Supplies the dialog used by ProgressDialogCallBack during codeLogin; each call builds a new
     * ProgressDialog from the current context.
     */
    IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("请稍候...");
            return progressDialog;
        }
    };


}
