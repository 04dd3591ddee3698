/*
 * Drives the order-creation screen: it loads a product's subscription schemes through the model,
 * tidies each scheme's pay methods, keeps the loaded order, and lets the user pick a scheme, apply
 * points and pay. A load runs getProductPaymentScheme, then the model callback, then
 * handleOrderInfo (filter methods by carrier, sort them, pick a default method, pick a default
 * scheme), then view updates chosen by GetOrderSchemeType. After that mSubscribeOrder is replaced
 * and either the points area or the price grid is shown. Scheme selection and the points calls all
 * reprice from the stored order through venusPayOrder and requestPriceList. Every model callback
 * checks mDestroyed first.
 */
package com.a10155.study.paymentcomponent.order.create;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.a10155.study.paymentcomponent.bean.PayMethod;
import com.a10155.study.paymentcomponent.bean.PayScheme;
import com.a10155.study.paymentcomponent.bean.PrePayResult;
import com.a10155.study.paymentcomponent.bean.SubscribeOrder;
import com.a10155.study.paymentcomponent.callback.CreateOrderCallback;
import com.a10155.study.paymentcomponent.callback.PaySchemeCallback;
import com.a10155.study.paymentcomponent.enumtype.GetOrderSchemeType;
import com.elvishew.xlog.XLog;
import com.luojilab.componentservice.mine.UserData;
import com.luojilab.componentservice.share.bean.MobileInfoBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * CreateOrderPresenter
 */

public class CreateOrderPresenter implements CreateOrderContract.Presenter {

    /**
     * The screen this presenter drives; the constructor also registers the presenter with it.
     */
    private CreateOrderContract.View mPaymentView;
    private CreateOrderModel mPaymentModel;
    /**
     * Used only to read the carrier code when filtering pay methods.
     */
    private Context mContext;

    /**
     * The last successfully loaded order, null until the first load. The price and points methods
     * read it, and the default-selection helpers treat it as the previous order to restore choices
     * from.
     */
    private SubscribeOrder mSubscribeOrder;

    /**
     * The product of the last scheme load, price selection or points check; confirmOrder and
     * goToPayResultPage re-check it with the server.
     */
    private int mProductId;
    private int mProductType;

    /** Whether points are applied to the prices, and how many (100 points take 1 yuan off). */
    private boolean mUsePoint;
    /**
     * Set only by checkProductPoints. Turning points off leaves it as it is, so turning them back
     * on applies the same count again.
     */
    private int mPointsToUse;

    /** Set by destroy: answers that arrive later no longer reach the view. */
    private boolean mDestroyed;

    /**
     * The view must accept setPresenter here, before any load is started.
     */
    public CreateOrderPresenter(CreateOrderContract.View v, CreateOrderModel m,
                                Context context) {
        mPaymentView = v;
        mPaymentModel = m;
        mPaymentView.setPresenter(this);
        mContext = context;
    }

    /**
     * Nothing is loaded on start; the view has to call getProductPaymentScheme itself.
     */
    @Override
    public void start() {

    }

    @Override
    public void getProductPaymentScheme(final int productId, final int productType, final
    GetOrderSchemeType type) {
        // Stored before the request, so later re-checks use this product even if the request
        // fails.
        mProductId = productId;
        mProductType = productType;
        mPaymentModel.getOrderPayScheme(productId, productType, new PaySchemeCallback() {
            @Override
            public void onSuccess(@NotNull SubscribeOrder order) {
                if (mDestroyed) return;
                // Must run before mSubscribeOrder is replaced at the end: the default-selection
                // helpers compare the new order with the previous one to keep the user's scheme
                // and method.
                handleOrderInfo(order);
                // LOGIN and BUY both close on an already-bought product; when it is not bought,
                // LOGIN shows a welcome-back message while BUY reports notifySubscribeCase(false).
                // GET_ONLY and any other type just show the info and schemes.
                switch (type) {
                    case GET_FOR_LOGIN:
                        if (order.getInfo().isBuy()) {
                            // 已订购，关闭界面，提示
                            mPaymentView.notifySubscribeCase(true);
                        } else {
                            // 未订购，展示界面
                            mPaymentView.showMessage("欢迎回来， 您可继续支付操作~");
                            mPaymentView.showOrderInfo(order.getInfo());
                            mPaymentView.showPaySchemes(order.getList());
                        }
                        break;
                    case GET_FOR_BUY:
                        if (order.getInfo().isBuy()) {
                            // 已订购，关闭页面，提示
                            mPaymentView.notifySubscribeCase(true);
                        } else {
                            // 未订购，展示界面
                            mPaymentView.notifySubscribeCase(false);
                            mPaymentView.showOrderInfo(order.getInfo());
                            mPaymentView.showPaySchemes(order.getList());
                        }
                        break;
                    case GET_ONLY:
                        mPaymentView.showOrderInfo(order.getInfo());
                        mPaymentView.showPaySchemes(order.getList());
                        break;
                    default:
                        mPaymentView.showOrderInfo(order.getInfo());
                        mPaymentView.showPaySchemes(order.getList());
                        break;
                }
                mSubscribeOrder = order;
                // The price grid and the points area follow the same order.
                if (order.getInfo().getPoints() != null) {
                    mUsePoint = false;
                    mPaymentView.initPointsArea(order.getInfo());
                } else {
                    requestPriceList();
                }
            }

            @Override
            public void onError() {
                if (mDestroyed) return;
                // Only a message is shown; mSubscribeOrder keeps the previous order, if any.
                mPaymentView.showMessage("获取订购方案失败");
            }
        });
    }

    /**
     * Passes straight to the model and stores nothing; the view gets the prepay result, or the
     * server's message behind a failure prefix.
     */
    @Override
    public void payOrder(int productId, final int productType, final int paySchemeId,
                         String payMethod, String phoneNum) {

        mPaymentModel.payOrder(productId, productType, paySchemeId, payMethod, phoneNum,
                new CreateOrderCallback<PrePayResult>() {
                    @Override
                    public void onSuccess(PrePayResult result) {
                        if (mDestroyed) return;
                        mPaymentView.notifyPayResult(result);
                    }

                    @Override
                    public void onError(final int errCode, @NotNull final String errMsg) {
                        if (mDestroyed) return;
                        mPaymentView.showMessage("订购失败：" + errMsg);
                    }
                });
    }


    /**
     * One grid cell per scheme of the last loaded order, priced with points when they are
     * applied.
     */
    @Override
    public void requestPriceList() {
        // With no order loaded yet, the grid is left unchanged.
        if (mSubscribeOrder == null) return;
        List<SelectPriceBean> prices = new ArrayList<>();
        for (PayScheme scheme : mSubscribeOrder.getList()) {
            // The cell id is the scheme id as text, which is what venusPayOrder later matches
            // markId against.
            prices.add(new SelectPriceBean(String.valueOf(scheme.getPs_id()),
                    getPeriodName(scheme.getPs_style()), getPayablePrice(scheme), scheme.isSelected()));
        }
        mPaymentView.showOrderPriceList(prices);
    }

    /**
     * Selects the scheme whose id is markId in both lists and shows what is left to pay. When
     * points cover all of it, there is nothing to pay here and the points are consumed instead.
     */
    @Override
    public void venusPayOrder(int productId, int productType, String markId, boolean usePoint) {
        // Stored even when no order is loaded, so a later reprice uses them.
        mProductId = productId;
        mProductType = productType;
        mUsePoint = usePoint;
        if (mSubscribeOrder == null) return;
        PayScheme chosen = null;
        // Every scheme is rewritten, so only schemes matching markId stay selected; with duplicate
        // ids the last match becomes the chosen one.
        for (PayScheme scheme : mSubscribeOrder.getList()) {
            boolean selected = String.valueOf(scheme.getPs_id()).equals(markId);
            scheme.setSelected(selected);
            if (selected) chosen = scheme;
        }
        // An unknown markId leaves every scheme unselected and only disables the confirm button;
        // the prices shown are not updated.
        if (chosen == null) {
            mPaymentView.toggleConfirmOrderButton(false);
            return;
        }
        mPaymentView.showPaySchemes(mSubscribeOrder.getList());
        mPaymentView.selectProductPeriod(getPeriodName(chosen.getPs_style()));
        // Example: lower price 9.9 with 500 points gives 9.9 − 5.00 = 4.9 and the button stays on;
        // with 1200 points it gives max(0, −2.1) = 0, the button turns off and the consume dialog
        // opens.
        double price = getPayablePrice(chosen);
        // The second value is the price before points.
        mPaymentView.showSelectedProductPrice(price, toYuan(chosen.getPs_lower_price()));
        mPaymentView.toggleConfirmOrderButton(price > 0);
        // Rebuilds the grid so its selected flags and discounted prices match this choice.
        requestPriceList();
        if (price <= 0) {
            mPaymentView.showPointsConsumeDialog();
        }
    }

    /**
     * Pays the selected scheme. The user must be logged in; the server then says again whether
     * the product is already bought before anything is paid.
     */
    @Override
    public void confirmOrder() {
        // Logged-out users get only a message; nothing is reloaded.
        if (!UserData.isLogin()) {
            mPaymentView.showMessage("请先登录");
            return;
        }
        // Paying goes through a fresh scheme load rather than straight to the model.
        goToPayResultPage();
    }

    /**
     * Uses the points the order allows, or tells the user there are none.
     */
    @Override
    public void checkProductPoints(int productId, int productType) {
        // Stored even when there are no points, for the next re-check.
        mProductId = productId;
        mProductType = productType;
        // No loaded order counts the same as an order without points.
        PointsInfo points = mSubscribeOrder == null ? null : mSubscribeOrder.getInfo().getPoints();
        // Points must be allowed and above zero; otherwise nothing changes except the message.
        if (points == null || !points.getCanUse() || points.getNum() <= 0) {
            mPaymentView.showMessage("暂无可用积分");
            return;
        }
        // All available points are taken; there is no partial amount.
        mPointsToUse = points.getNum();
        mUsePoint = true;
        mPaymentView.finishCheckPoints(mPointsToUse);
        // Nothing is repriced if no scheme is selected yet.
        repriceSelectedScheme();
    }

    @Override
    public void useOrStopUsePoints(boolean usePoint) {
        mUsePoint = usePoint;
        // The view is told 0 when points are off, though mPointsToUse itself is kept.
        mPaymentView.notifyPointChanged(usePoint ? mPointsToUse : 0);
        repriceSelectedScheme();
    }

    /**
     * Points never mark an order bought: the server's answer decides. Bought, the view tells the
     * user and closes; not bought, it goes on to pay the selected scheme with the selected method.
     */
    @Override
    public void goToPayResultPage() {
        // Reloads with the last stored product and the BUY type. Because mSubscribeOrder still
        // holds the current order during the load, the chosen scheme and pay methods are restored
        // in the new one.
        getProductPaymentScheme(mProductId, mProductType, GetOrderSchemeType.GET_FOR_BUY);
    }

    @Override
    public void destroy() {
        // Requests already sent still complete, but their callbacks return early.
        mDestroyed = true;
    }

    /**
     * Reruns venusPayOrder for the first selected scheme with the stored product and the current
     * points flag, which refreshes the price, button, grid and possibly the consume dialog.
     */
    private void repriceSelectedScheme() {
        if (mSubscribeOrder == null) return;
        for (PayScheme scheme : mSubscribeOrder.getList()) {
            if (scheme.isSelected()) {
                venusPayOrder(mProductId, mProductType, String.valueOf(scheme.getPs_id()), mUsePoint);
                return;
            }
        }
    }

    /**
     * Points are divided by 100 and subtracted in BigDecimal from the price's decimal text, then
     * clamped at zero. Example: price 0.3 and 10 points give exactly 0.2, where plain double
     * subtraction would give 0.19999999999999998.
     */
    private double getPayablePrice(PayScheme scheme) {
        double price = toYuan(scheme.getPs_lower_price());
        if (!mUsePoint) return price;
        return Math.max(0, new BigDecimal(String.valueOf(price))
                .subtract(new BigDecimal(mPointsToUse).movePointLeft(2)).doubleValue());
    }

    /** The float price as the decimal it was written as, e.g. 9.9f gives 9.9. */
    private static double toYuan(float price) {
        // Widening the float directly would give 9.899999618530273 for 9.9f; going through its
        // string keeps the short decimal.
        return Double.parseDouble(String.valueOf(price));
    }

    /** Same period names as the scheme cards. */
    private static String getPeriodName(int style) {
        // Any style outside these cases gives an empty name.
        switch (style) {
            case 1: return "连续包月";
            case 2: return "12个月";
            case 3: return "6个月";
            case 4: return "3个月";
            case 5: return "1个月";
            case 6: return "永久可看";
            default: return "";
        }
    }

    /**
     * Mutates the order in place: each scheme's methods are filtered, sorted and given one default
     * selection, and then one scheme is selected.
     */
    private void handleOrderInfo(@NotNull SubscribeOrder order) {

        //过滤完后列表
        List<PayMethod> mPatMethodList;

        for (PayScheme scheme : order.getList()) {
            //根据当前运营商代码过滤支付方式

            mPatMethodList = filterMethodByOperatorCode(scheme.getPs_product_list());
            //支付方式排序
            sortPayMethods(mPatMethodList);
            //设置默认选择支付方式
            setDefaultPayMethod(mPatMethodList, scheme.getPs_id());

            scheme.setPs_product_list(mPatMethodList);
        }

        // 设置方案默认值
        setDefaultScheme(order);
    }

    /**
     * 设置订购方案默认值
     */
    private void setDefaultScheme(@NonNull SubscribeOrder order) {
        // On a reload the scheme selected in the previous order is selected again. If none was
        // selected there, the id looked for is 0, so normally nothing gets selected.
        if (mSubscribeOrder != null) {
            int oldSchemeId = getOldSelectedPayScheme(mSubscribeOrder);
            // 恢复之前选中的支付方案
            for (PayScheme payScheme : order.getList()) {
                if (payScheme.getPs_id() == oldSchemeId) {
                    payScheme.setSelected(true);
                }
            }
        } else {
            //首次加载时默认选中第一个方案
            order.getList().get(0).setSelected(true);
        }
    }


    //根据运营商信息过滤支付方式。
    private List<PayMethod> filterMethodByOperatorCode(@NotNull List<PayMethod>
                                                               payMethods) {
        List<PayMethod> filteredPayList = new ArrayList<>();
        // Logged-out users keep every method.
        if (UserData.isLogin()) {

            int operatorType = UserData.getOpCode(mContext);
            String type = null;
            if (operatorType == MobileInfoBean.Companion.getCODE_CUCC()) {
                type = "CU";
            } else if (operatorType == MobileInfoBean.Companion.getCODE_CTCC()) {
                type = "CT";
            } else if (operatorType == MobileInfoBean.Companion.getCODE_CMCC()) {
                type = "CM";
            }
            // A carrier code that matches none of the three keeps every method.
            if (TextUtils.isEmpty(type)) {
                // 尚未识别运营商
                return payMethods;
            }
            //判断出当前运营商，并且从给出的支付方式中选出当前运营商的支付方式
            for (PayMethod method : payMethods) {
                XLog.d("payment method =  " + method);
                // Keeps the carrier's own methods plus those of type "UN"; for example, with
                // carrier CT, methods CM, CT and UN become CT and UN.
                if (method.getType().equals(type) || method.getType().equals("UN")) {
                    filteredPayList.add(method);
                }
            }
            return filteredPayList;
        }
        return payMethods;
    }

    //根据运营商排序
    private void sortPayMethods(@NotNull List<PayMethod> payMethods) {
        // Types other than UN, CU and CT keep whatever priority they already had.
        for (PayMethod method : payMethods) {
            String type = method.getType();
            if ("UN".equals(type)) {
                //优先级 UN，联通，电信
                method.setPriority(1);
            } else if ("CU".equals(type)) {

                method.setPriority(2);
            } else if ("CT".equals(type)) {
                method.setPriority(3);
            }
        }
        // Cheaper first; on equal price, lower priority first. Example: CT 6, UN 6, CU 5 sort to
        // CU, UN, CT. Collections.sort is stable, so full ties keep their order.
        Collections.sort(payMethods, new Comparator<PayMethod>() {
            @Override
            public int compare(PayMethod o1, PayMethod o2) {
                if (o1.getPrice() == o2.getPrice()) {
                    return o1.getPriority() - o2.getPriority();
                } else if (o1.getPrice() < o2.getPrice()) {
                    return -1;
                } else {
                    return 1;
                }
            }

        });
    }

    /**
     * 设置默认支付方式
     */
    private void setDefaultPayMethod(@NotNull List<PayMethod> payMethods, int payScheme) {
        // The previous choice is matched by type within the scheme that has the same id. Otherwise
        // the top of the sorted list is taken, and an empty list gets no selection.
        if (mSubscribeOrder != null) {
            String type = getOldSelectedPayMethod(mSubscribeOrder, payScheme);
            if (!TextUtils.isEmpty(type)) {
                //对比要设置成true
                boolean hasMatched = false;
                for (PayMethod method : payMethods) {
                    if (type.equals(method.getType())) {
                        method.setSelected(true);
                        hasMatched = true;
                        break;
                    }
                }
                if (!hasMatched && payMethods.size() > 0) {
                    // 选取顶部支付方式设置为选中
                    payMethods.get(0).setSelected(true);
                }
            } else {
                if (payMethods.size() > 0) {
                    payMethods.get(0).setSelected(true);
                }
            }
        } else {
            if (payMethods.size() > 0) {
                payMethods.get(0).setSelected(true);
            }
        }
    }

    /**
     * 获取已经选中的支付方式
     */
    private String getOldSelectedPayMethod(@NotNull SubscribeOrder oldOrder, int selectedSchemeId) {
        // Returns null when the old list is null, no scheme has this id, or its methods have
        // nothing selected; only the first matching scheme is checked.
        List<PayScheme> schemeList = oldOrder.getList();
        if (schemeList != null) {
            for (PayScheme scheme : schemeList) {
                if (selectedSchemeId == scheme.getPs_id()) {
                    List<PayMethod> methods = scheme.getPs_product_list();
                    for (PayMethod method : methods) {
                        if (method.isSelected()) {
                            return method.getType();
                        }
                    }
                    break;
                }
            }
        }
        return null;
    }

    /**
     * 获取已经选中的支付方案
     */
    private int getOldSelectedPayScheme(@NotNull SubscribeOrder oldOrder) {
        // Returns the first selected scheme's id, or 0 when none is selected.
        List<PayScheme> schemeList = oldOrder.getList();
        for (PayScheme scheme : schemeList) {
            if (scheme.isSelected()) {
                return scheme.getPs_id();
            }
        }
        return 0;
    }


}
