package com.a10155.study.paymentcomponent.order.create;

import com.a10155.study.paymentcomponent.BasePayPresenter;
import com.a10155.study.paymentcomponent.BasePayView;
import com.a10155.study.paymentcomponent.bean.OrderInfo;
import com.a10155.study.paymentcomponent.bean.PayScheme;
import com.a10155.study.paymentcomponent.bean.PrePayResult;
import com.a10155.study.paymentcomponent.enumtype.GetOrderSchemeType;

import java.util.List;

/**
 * MVP contract for creating an order. The view shows schemes, order info and results, and the
 * presenter loads schemes and submits payments.
 */
public interface CreateOrderContract {

    interface View extends BasePayView<Presenter> {

        /** 显示支付方式列表 */
        void showPaySchemes(List<PayScheme> paySchemes);

        /** 是否跳转课程订阅 */
        void notifySubscribeCase(boolean isSubscribed);

        /** 显示订单信息 */
        void showOrderInfo(OrderInfo orderInfo);

        /** 显示信息 */
        void showMessage(String message);

        /** 显示加载框 */
        void showLoading();

        /** 隐藏加载框 */
        void hideLoading();

        void notifyPayResult(PrePayResult result);

    }

    /**
     * payOrder takes the chosen scheme, order type, pay method, phone and verification code.
     */
    interface Presenter extends BasePayPresenter {

        /** 获取支付方式列表 */
        void getProductPaymentScheme(int productId,int productType,
                                     GetOrderSchemeType getOrderSchemeType);

        /** 支付订单 */
        void payOrder(int paymentSchemeId,int orderType, int payMethodType, String
                phone, String code);

    }

}
