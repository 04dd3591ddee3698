/*
 * Wraps two ApiService requests for the order flow and turns their responses into callback
 * results. getOrderPayScheme expands each scheme's raw per-method JSON into PayMethod objects
 * before reporting success. payOrder sorts a received response by its result code and parses the
 * data string into a PrePayResult.
 */
package com.a10155.study.paymentcomponent.order.create;

import com.a10155.study.paymentcomponent.bean.PayMethod;
import com.a10155.study.paymentcomponent.bean.PayScheme;
import com.a10155.study.paymentcomponent.bean.PrePayResult;
import com.a10155.study.paymentcomponent.bean.SubscribeOrder;
import com.a10155.study.paymentcomponent.callback.CreateOrderCallback;
import com.a10155.study.paymentcomponent.callback.PaySchemeCallback;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.model.ApiResult;
import com.luojilab.componentservice.base.ApiService;

import java.util.Map;

/**
 * Description: 订单模块Model
 */
public class CreateOrderModel {

    /** 获取订单支付方式 */
    public void getOrderPayScheme(int productId,int productType , final PaySchemeCallback paySchemeCallback) {

        ApiService.getSingleton().getOrderPayScheme(productId,productType, new SimpleCallBack<SubscribeOrder>() {
            @Override
            public void onError(ApiException e) {
                XLog.e(e);
                // A failure reaches the caller only as a bare onError, with the exception logged
                // here.
                paySchemeCallback.onError();
            }

            @Override
            public void onSuccess(SubscribeOrder subscribeOrder) {
                //数据处理
                Gson gson = new Gson();
                // One Gson instance serves all entries. Each entry's key becomes the PayMethod
                // type, and the keys UN, CU and CT also get a display name; other keys get no name
                // set here.
                for (PayScheme scheme : subscribeOrder.getList()) {
                    for (Map.Entry<String, JsonElement> entry :
                            scheme.getPs_product().entrySet()) {
                        PayMethod method = gson.fromJson(entry.getValue(), PayMethod
                                .class);
                        method.setType(entry.getKey());
                        if ("UN".equals(entry.getKey())) {
                            method.setName("微信支付");
                        } else if ("CU".equals(entry.getKey())) {
                            method.setName("联通话费支付");
                        } else if ("CT".equals(entry.getKey())) {
                            method.setName("电信话费支付");
                        }
                        // Methods are appended to the scheme's own list. For example, ps_product
                        // with keys UN and CT adds two methods, typed UN and CT, in the map's
                        // iteration order.
                        scheme.getPs_product_list().add(method);
                    }
                }
                XLog.d(subscribeOrder);
                paySchemeCallback.onSuccess(subscribeOrder);
            }
        });
    }

    public void payOrder(int productId,int productType, int paySchemeId, String
            payMethod,String phone,final CreateOrderCallback<PrePayResult> orderCallback){

        ApiService.getSingleton().payOrder(productId,productType,paySchemeId,payMethod,phone,"",new
                SimpleCallBack<ApiResult<String>>() {

            @Override
            public void onError(ApiException e) {
                XLog.e(e);
                // Transport failures forward the exception's code and message.
                orderCallback.onError(e.getCode(),e.getMessage());
            }

            @Override
            public void onSuccess(ApiResult<String> stringApiResult) {
                // A response that carries a nonzero code is also reported as an error. For
                // example, code 5 with msg "x" becomes onError(5, "x"); only code 0 reaches
                // onSuccess.
                if (stringApiResult.getCode() != 0){
                    orderCallback.onError(stringApiResult.getCode(),stringApiResult.getMsg());
                }else {
                    // On code 0 the data field is itself a JSON string, decoded a second time into
                    // PrePayResult.
                    PrePayResult prePayResult = new Gson().fromJson(stringApiResult.getData
                            (),PrePayResult.class);
                    orderCallback.onSuccess(prePayResult);
                }
            }
        });
    }

}
