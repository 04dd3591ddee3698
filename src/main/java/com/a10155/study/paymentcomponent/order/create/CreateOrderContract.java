/*
 * Pairs a View and a Presenter for the create-order screen. The View receives its Presenter
 * through setPresenter and shows pay schemes, prices, points and loading state. The Presenter
 * fetches schemes and prices, handles points and submits the order.
 */
package com.a10155.study.paymentcomponent.order.create;

import com.a10155.study.paymentcomponent.BasePayPresenter;
import com.a10155.study.paymentcomponent.BasePayView;
import com.a10155.study.paymentcomponent.bean.OrderInfo;
import com.a10155.study.paymentcomponent.bean.PayScheme;
import com.a10155.study.paymentcomponent.bean.PrePayResult;
import com.a10155.study.paymentcomponent.enumtype.GetOrderSchemeType;

import java.util.List;

public interface CreateOrderContract {

    /**
     * Binding BasePayView to this contract's Presenter means setPresenter accepts only a
     * CreateOrderContract.Presenter.
     */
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

        /** 显示价格列表 */
        void showOrderPriceList(List<SelectPriceBean> prices);

        /** 显示所选价格：需支付的金额和原价 */
        void showSelectedProductPrice(double price, double originPrice);

        void selectProductPeriod(String periodName);

        /** 初始化积分区域 */
        void initPointsArea(OrderInfo orderInfo);

        void showPointsAlreadySelected(PointsInfo pointsInfo);

        void resetClickCourse();

        void finishCheckPoints(int pointsToUse);

        void notifyPointChanged(int changePoints);

        void toggleConfirmOrderButton(boolean needToPay);

        void showPointsConsumeDialog();

    }

    /**
     * payOrder takes the product id, product type, pay-scheme id, pay method and phone.
     */
    interface Presenter extends BasePayPresenter {

        /** 获取支付方式列表 */
        void getProductPaymentScheme(int productId,int productType,
                                     GetOrderSchemeType getOrderSchemeType);

        /** 支付订单 */
        void payOrder(int productId,int productType, int paySchemeId, String
                payMethod, String phone);

        /** 获取价格列表 */
        void requestPriceList();

        /** 选择价格：markId 为所选套餐，usePoint 为是否使用积分 */
        void venusPayOrder(int productId, int productType, String markId, boolean usePoint);

        /** 确认订单 */
        void confirmOrder();

        /** 查询可用积分 */
        void checkProductPoints(int productId, int productType);

        void useOrStopUsePoints(boolean usePoint);

        void goToPayResultPage();

        void destroy();

    }

}
