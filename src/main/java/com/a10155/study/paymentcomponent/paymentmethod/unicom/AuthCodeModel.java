/*
 * Wraps ApiService calls for the SMS-code payment flow and turns their network callbacks into this
 * package's callbacks. Requests go through ApiService.getSingleton(); on failure the
 * ApiException's code is passed on. The two pay calls also treat any non-zero server code in a
 * response as an error.
 */
package com.a10155.study.paymentcomponent.paymentmethod.unicom;

import com.a10155.study.paymentcomponent.paymentmethod.unicom.callback.PaymentCallback;
import com.a10155.study.paymentcomponent.paymentmethod.unicom.callback.SendAuthCodeCallback;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.model.ApiResult;
import com.luojilab.componentservice.base.ApiService;

public class AuthCodeModel {

    public void sendAuthCode(final int productId, final int productType, final int
            paySchemeId, final String payMethod, final String phoneNum,
                             final SendAuthCodeCallback callback) {

        // On success the returned string is ignored, and the callback only hears that a code was
        // sent. A failed request reports the exception's code.
        ApiService.getSingleton().sendSubscribeOrderAuthCode(productId, productType,
                paySchemeId, payMethod, phoneNum, new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(ApiException e) {
                        callback.onError(e.getCode());
                    }
                });
    }

    /**
     * Two error paths: a failed request passes the exception's code and message, and a response
     * with a non-zero code passes that code and message. Only code 0 counts as success.
     */
    public void payOrder(final int productId, final int productType, final int
            paySchemeId, final String payMethod, final String phoneNum, final String
                                 authCode, final PaymentCallback callback) {

        ApiService.getSingleton().payOrder(productId, productType, paySchemeId, payMethod,
                phoneNum, authCode,
                new SimpleCallBack<ApiResult<String>>() {
                    @Override
                    public void onError(ApiException e) {
                        callback.onError(e.getCode(), e.getMessage());
                    }

                    @Override
                    public void onSuccess(ApiResult<String> response) {
                        if (response.getCode() != 0) {
                            callback.onError(response.getCode(), response.getMsg());
                        } else {
                            callback.onSuccess();
                        }
                    }
                });
    }

    /**
     * Pays for a channel with the phone number and code; unlike payOrder, a failed request does
     * not pass on the exception's details.
     */
    public void payChannelOrder(int channelId, String phoneNum, String authCode, final
    PaymentCallback callback) {
        ApiService.getSingleton().payChannelOrderByCallCharge(channelId, phoneNum, authCode,
                new SimpleCallBack<ApiResult<String>>() {
                    @Override
                    public void onError(ApiException e) {
                        // TODO 异常处理
                        callback.onError(1, "支付失败");
                    }

                    @Override
                    public void onSuccess(ApiResult<String> response) {
                        // Cases 1, 2 and default behave the same; only 0 succeeds.
                        switch (response.getCode()) {
                            case 0:
                                // 购买请求成功
                                callback.onSuccess();
                                break;
                            case 1:
                                callback.onError(response.getCode(), response.getMsg());
                                break;
                            case 2:
                                callback.onError(response.getCode(), response.getMsg());
                                break;
                            default:
                                callback.onError(response.getCode(), response.getMsg());
                                break;
                        }
                    }
                });
    }
}
