/*
 * Contract between the screen that pays with an SMS verification code and its presenter. The
 * presenter first requests a code, then pays with the code the user types. The view shows
 * messages, progress, countdown text and the re-request button state, and gets a plain success or
 * failure once payment ends.
 */
package com.a10155.study.paymentcomponent.paymentmethod.unicom;

import com.a10155.study.paymentcomponent.BasePayPresenter;
import com.a10155.study.paymentcomponent.BasePayView;

public interface AuthCodeContract {
    interface Presenter extends BasePayPresenter {
        /**
         * 获取验证码
         */
        void gainAuthCode(int productId, int productType, int paySchemeId, String
                payMethod, String phoneNum);

        /**
         * 支付操作
         */
        void payOrder(int productId, int productType, int paySchemeId, String
                payMethod, String phoneNum, String authCode);
    }

    /**
     * The pay result is only a boolean, so the view cannot tell one failure from another.
     */
    interface View extends BasePayView<Presenter> {
        /**
         * 弹出提示信息
         */
        void showMessage(String message);

        /**
         * 显示进度条
         */
        void showProgressDialog();

        /**
         * 隐藏进度条
         */
        void hideProgressDialog();

        /**
         * 显示倒计时
         */
        void showCountdown(String msg);

        /**
         * 是否允许点击重获取按钮
         */
        void setRegainBtnEnable(boolean enabled);

        /**
         * 支付完毕
         */
        void notifyPayResult(boolean result);
    }
}
