/*
 * Collects the phone number for login and picks one of two paths when it is submitted. On setup,
 * initData reads the last phone and token from the private SharedPreferences file "Phone" and
 * prefills the screen with them. getMessage checks the typed number and compares it with those
 * saved values. If the number matches and a token exists, refreshToken tries to log in without a
 * code. Otherwise toInputCode requests an SMS code and asks the hosting activity, through the
 * switcher it injected, to show the code screen.
 */
package com.a10155.study.minecomponent.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.luojilab.component.basicres.BaseFragment;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.model.ApiResult;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.mine.UserData;
import com.luojilab.componentservice.share.bean.GetUserResult;

import customview.ClearEditText;

import java.util.HashMap;
import java.util.Map;

public class InputPhoneFragment extends BaseFragment implements View.OnClickListener {

    private Button btn_next;
    /**
     * Injected by the hosting activity after creation. While it is null, toInputCode still
     * requests a code but the screen does not change.
     */
    private LoginActivity.InputFragmentSwitcher inputFragmentSwitcher;
    private ClearEditText et_phone;
    private TextView tv_text_msg;

    /**
     * Null when nothing was saved. Both values are read once in initData and are then only
     * compared and sent, never rewritten here.
     */
    private String last_phone;
    private String last_token;

    @Override
    protected int getContentViewId() {
        return R.layout.mine_fragment_input_phone;
    }

    @Override
    protected void initView() {
        rootView.findViewById(R.id.tv_register).setOnClickListener(this);
        tv_text_msg = rootView.findViewById(R.id.tv_text_msg);
        btn_next = rootView.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        et_phone = rootView.findViewById(R.id.et_phone);
        // Submits from the keyboard on the Go action or a hardware Enter key. For empty input the
        // event is still consumed without doing anything. Returning false for any other action
        // leaves it to the default handling.
        et_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (et_phone.getText().length() == 0)
                        return true;
                    getMessage(v);
                    return true;
                }
                return false;
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only restyles the button, using the same 11-character rule getMessage enforces.
                // The button stays clickable at any length, so short input reaches getMessage and
                // gets its warning.
                if (s.length() == 11) {
                    btn_next.setBackgroundResource(R.drawable.common_selector_yellow);
                    btn_next.setTextColor(getResources().getColor(R.color.common_color_text_black));
                } else {
                    btn_next.setBackgroundResource(R.drawable.common_selector_white);
                    btn_next.setTextColor(getResources().getColor(R.color.common_color_text_gray));
                }
            }
        });
        // Must run after the views above are bound, because initData writes into tv_text_msg,
        // et_phone and btn_next.
        initData();
    }

    private void initData() {
        last_phone = getContext().getSharedPreferences("Phone", Context.MODE_PRIVATE).getString("last_phone", null);
        last_token = getContext().getSharedPreferences("Phone", Context.MODE_PRIVATE).getString("last_token", null);
        if (!TextUtils.isEmpty(last_phone)) {
            tv_text_msg.setText("欢迎回来");
            // The watcher is already attached, so a saved 11-character number also turns the
            // button yellow right away.
            et_phone.setText(last_phone);
            btn_next.setText("登录");
        }
        tv_text_msg.setFocusable(true);
        tv_text_msg.setFocusableInTouchMode(true);
        uploadLog("login",null);
    }

    /**
     * LoginActivity calls this on every onCreate, for new and restored fragments alike, because
     * the switcher is a plain field that does not survive recreation.
     */
    protected void setInputFragmentSwitcher(LoginActivity.InputFragmentSwitcher inputFragmentSwitcher) {
        this.inputFragmentSwitcher = inputFragmentSwitcher;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_register) {
            startActivity(new Intent(getActivity(), AgreementActivity.class));
        } else if (v.getId() == R.id.btn_next) {
            getMessage(v);
        } else if (v.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Every failure falls back to the SMS path with last_phone, which equals the typed number
     * here: a network error, an empty body, a nonzero code or missing user data. Only full success
     * finishes the activity. The request sends the saved last_token, the one that decided that
     * this path is tried.
     */
    private void refreshToken() {
        ApiService.getSingleton().refreshToken(last_token, new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException exception) {
                toInputCode(last_phone);
            }

            @Override
            public void onSuccess(String s) {
                if (TextUtils.isEmpty(s)) {
                    toInputCode(last_phone);
                    return;
                }
                // The raw body is parsed as an ApiResult, and only code 0 counts as a refreshed
                // session. A body carrying any other code takes the SMS fallback.
                ApiResult apiResult = new Gson().fromJson(s, ApiResult.class);
                if (apiResult.getCode() == 0) {
                    // A second request, made only after the refresh succeeded, loads the profile
                    // for the refreshed session.
                    ApiService.getSingleton().getUserInfo(new SimpleCallBack<GetUserResult>() {

                        @Override
                        public void onError(ApiException exception) {
                            toInputCode(last_phone);
                        }

                        @Override
                        public void onSuccess(GetUserResult getUserResult) {
                            if (getUserResult == null || getUserResult.getUserInfoData()==null) {
                                toInputCode(last_phone);
                            } else {
                                // The profile is stored before the activity closes, so a
                                // successful login leaves no code screen behind.
                                UserData.updateUserData(getContext(), getUserResult.getUserInfoData());
                                Toast.makeText(getContext(), "登录成功，欢迎您 " + getUserResult.getUserInfo().getUserName(), Toast.LENGTH_LONG).show();
                                getActivity().finish();
                            }
                        }
                    });
                } else {
                    toInputCode(last_phone);
                }
            }
        });
    }

    private void getMessage(View v) {
        String phone = et_phone.getText().toString();
        // Exactly 11 characters is required. The shake moves the field 0 to 10 px horizontally,
        // and CycleInterpolator(5) repeats this 5 times over 500 ms, which gives 100 ms per swing.
        if (phone.length() != 11) {
            Toast.makeText(getContext(), "请输入完整的手机号码", Toast.LENGTH_LONG).show();
            Animation shakeAnim = new TranslateAnimation(0, 10, 0, 0);
            shakeAnim.setInterpolator(new CycleInterpolator(5));
            shakeAnim.setDuration(500);
            et_phone.startAnimation(shakeAnim);
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("type", "login");
        uploadLog(v,"sms_ver",params);

        // Same phone as last login with a saved token: try to log in without a code
        if (phone.equals(last_phone) && !TextUtils.isEmpty(last_token)) {
            refreshToken();
            return;
        }
        // Reached when the number differs from the saved one or no token was saved, so a fresh SMS
        // code is needed.
        toInputCode(phone);
    }

    private void toInputCode(String phone) {
        // Both callbacks are empty, and the switch below runs at once without waiting for the send
        // result. The code screen appears even if sending fails.
        ApiService.getSingleton().sendCode(phone,new SimpleCallBack<String>(){

            @Override
            public void onError(ApiException exception) {

            }

            @Override
            public void onSuccess(String bases) {

            }
        });
        if (inputFragmentSwitcher != null)
            inputFragmentSwitcher.goInputcode(phone);
    }
}
