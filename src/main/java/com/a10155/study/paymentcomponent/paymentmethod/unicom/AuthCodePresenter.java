/*
 * Connects a verification-code payment view to its model. gainAuthCode asks the model to send a
 * code; on success it disables the regain button and runs a 60-second countdown that re-enables
 * it. payOrder checks the entered code, then submits the payment and shows a progress dialog until
 * either callback fires. The constructor registers the presenter with the view.
 */
package com.a10155.study.paymentcomponent.paymentmethod.unicom;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.a10155.study.paymentcomponent.paymentmethod.unicom.callback.PaymentCallback;
import com.a10155.study.paymentcomponent.paymentmethod.unicom.callback.SendAuthCodeCallback;

import org.jetbrains.annotations.NotNull;

public class AuthCodePresenter implements AuthCodeContract.Presenter {
    private AuthCodeContract.View mView;
    private AuthCodeModel mModel;
    /**
     * 1 while a payment request is pending and 0 otherwise; both payment callbacks reset it, so
     * payOrder ignores further calls until one of them runs.
     */
    private int mProtectFlag = 0;

    /**
     * Runs for 60000 ms and ticks every 1000 ms; integer division shows whole seconds, e.g. 59400
     * ms left shows 59.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mView.showCountdown("(" + millisUntilFinished / 1000 + "秒)");
        }

        @Override
        public void onFinish() {
            mView.showCountdown("重新获取");
            mView.setRegainBtnEnable(true);
        }
    };

    public AuthCodePresenter(AuthCodeContract.View view, AuthCodeModel model) {
        this.mView = view;
        this.mModel = model;
        // The view receives this presenter during construction, so it must be ready to store it
        // before the constructor returns.
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void gainAuthCode(int productId, int productType, int paySchemeId, String payMethod,  String mobile) {
        mModel.sendAuthCode(productId, productType, paySchemeId, payMethod, mobile,new SendAuthCodeCallback() {
            @Override
            public void onSuccess() {
                mView.showMessage("已发送");
                mView.setRegainBtnEnable(false);
                // The countdown starts only after a successful send, so a failed send leaves the
                // button enabled for another try.
                mCountDownTimer.start();
            }

            @Override
            public void onError(int code) {
                mView.showMessage("发送失败：" + code);
            }
        });
    }

    @Override
    public void payOrder(int productId, int productType, int paySchemeId, String payMethod, String mobile, String authCode) {
        if (TextUtils.isEmpty(authCode)) {
            mView.showMessage("验证码不能为空");
            return;
        }

        // Length counts characters, so "123" is rejected and "1234" passes; the empty check above
        // runs first.
        if (authCode.length() < 4) {
            mView.showMessage("验证码不能少于4位");
            return;
        }

        // A repeated tap while a payment is pending returns silently, without a message or a
        // second request.
        if (mProtectFlag == 1) {
            return;
        }

        mProtectFlag = 1;
        mView.showProgressDialog();
        mModel.payOrder(productId, productType, paySchemeId, payMethod, mobile, authCode, new PaymentCallback() {
            @Override
            public void onSuccess() {
                mView.showMessage("支付成功");
                mView.notifyPayResult(true);
                mProtectFlag = 0;
                mView.hideProgressDialog();
            }

            @Override
            public void onError(int code, @NotNull String errorMsg) {
                mView.showMessage(errorMsg);
                mProtectFlag = 0;
                mView.hideProgressDialog();
            }
        });
    }
}
