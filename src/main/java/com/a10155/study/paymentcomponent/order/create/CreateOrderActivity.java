/*
 * Hosts the order flow for either a course or a channel, chosen by the courseId and channelId
 * extras injected into its @Autowired fields. It places the matching order fragment in fl_content
 * and attaches a CreateOrderPresenter with a new CreateOrderModel. It then reacts to the
 * fragment's listener callbacks: switching between course and channel fragments, stacking an
 * AuthCodeFragment for payment, and passing a prepay result to the matching payment web page
 * before finishing. The two fragment fields are shared by these switching callbacks.
 */
package com.a10155.study.paymentcomponent.order.create;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.a10155.study.paymentcomponent.R;
import com.a10155.study.paymentcomponent.bean.PrePayResult;
import com.a10155.study.paymentcomponent.enumtype.PayMethodType;
import com.a10155.study.paymentcomponent.paymentmethod.unicom.AuthCodeFragment;
import com.a10155.study.paymentcomponent.paymentmethod.unicom.AuthCodeModel;
import com.a10155.study.paymentcomponent.paymentmethod.unicom.AuthCodePresenter;
import com.a10155.study.paymentcomponent.paymentmethod.weixin.PaymentWebFactory;
import com.luojilab.componentservice.interceptor.InterceptWith;
import com.luojilab.componentservice.interceptor.InterceptorActivity;
import com.luojilab.componentservice.interceptor.LoginInterceptor;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import org.jetbrains.annotations.NotNull;

@InterceptWith(LoginInterceptor.class)
@RouteNode(path = "/SubscribePage",desc = "课程/频道订购界面")
public class CreateOrderActivity extends InterceptorActivity implements
        BaseCreateOrderFragment.OnFragmentInteractionListener{

    private BaseCreateOrderFragment mCreateChannelOrderFragment;

    private BaseCreateOrderFragment mCreateCourseOrderFragment;

    /**
     * Filled from the intent extra of the same name by CreateOrderActivity$$Router$$Autowired; 0
     * or less means no course order.
     */
    @Autowired
    int                             courseId;
    @Autowired
    int                             channelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();//考虑状态栏颜色
        setContentView(R.layout.payment_activity_payment);

        // At most one id may be positive, and both positive throws. If both are 0, the code falls
        // through and commits an empty transaction, leaving fl_content empty.
        if (courseId > 0 && channelId > 0){
            throw new RuntimeException("courseId > 0 and channelId > 0");
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (courseId > 0) {
            mCreateCourseOrderFragment = CreateCourseOrderFragment.newInstance(courseId);
            transaction.replace(R.id.fl_content, mCreateCourseOrderFragment);
            // The new presenter is not stored here; it receives the fragment, a new model and this
            // activity as listener.
            new CreateOrderPresenter(mCreateCourseOrderFragment, new CreateOrderModel(),
                    CreateOrderActivity.this);
        } else if (channelId > 0) {

            mCreateChannelOrderFragment = CreateChannelOrderFragment.newInstance
                    (channelId);
            transaction.replace(R.id.fl_content, mCreateChannelOrderFragment);
            new CreateOrderPresenter(mCreateChannelOrderFragment, new CreateOrderModel(),
                    CreateOrderActivity.this);
        }

        transaction.commit();
    }

    /**
     * 子Fragment回调处理
     * @param action 事件类型
     */
    @Override
    public void onBackClick(int action) {
        // Action 0 is a plain back press. Action 1 in a course order returns from the channel
        // fragment to the course fragment; in a channel order it backs out. Any other action is
        // ignored.
        if (action == 0) onBackPressed();
        else if (1 == action) {
            if (courseId > 0) {
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.hide(mCreateChannelOrderFragment);
                transaction.show(mCreateCourseOrderFragment);
                transaction.commit();
            } else onBackPressed();
        }
    }

    @Override
    public void onPayOrder(int productId, int paymentSchemeType, @NotNull String phone,
                           int channelId, @NotNull String sign) {
        AuthCodeFragment authCodeFragment = AuthCodeFragment.newInstance
                (phone, productId, paymentSchemeType, channelId, sign, 2);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // The code-entry fragment is added over the order fragment and put on the back stack as
        // "autocode", so a back press pops it and shows the order fragment again.
        transaction.add(R.id.fl_content, authCodeFragment);
        transaction.addToBackStack("autocode");
        transaction.commitAllowingStateLoss();

        new AuthCodePresenter(authCodeFragment, new AuthCodeModel());
    }

    @Override
    public void onPrePayOrderResult(@NotNull PrePayResult prePayResult,
                                    @NotNull PayMethodType payMethodType, int productId, int categoryId) {

        // A status of "already" shows a repeat-purchase toast and returns before any payment page
        // opens.
        if (prePayResult.getStatus().equals("already")){
            Toast.makeText(this,"请勿重复购买",Toast.LENGTH_SHORT).show();
            return;
        }

        // Pay method types other than WEI_XIN and UNI_COM open nothing and leave the activity
        // open.
        switch (payMethodType){
            case WEI_XIN:
                completeWeiXinPrePay(prePayResult,productId,categoryId);
                break;
            case UNI_COM:
                completeUnicomPrePay(prePayResult,productId,categoryId);
                break;
        }
    }

    @Override
    public void onWantSubscribeChannel(int channelId) {
        //订阅当前课程对应的频道
        if (mCreateChannelOrderFragment == null) {
            // The channel fragment is built, given its presenter and added only on the first call,
            // so channelId is used only then; later calls just hide the course fragment and show
            // the channel one again.
            mCreateChannelOrderFragment = CreateChannelOrderFragment.Companion.newInstance
                    (channelId);
            new CreateOrderPresenter(mCreateChannelOrderFragment, new CreateOrderModel(),
                    CreateOrderActivity.this);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_content, mCreateChannelOrderFragment);
            transaction.hide(mCreateCourseOrderFragment);
            transaction.show(mCreateChannelOrderFragment);
            transaction.commit();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.hide(mCreateCourseOrderFragment);
            transaction.show(mCreateChannelOrderFragment);
            transaction.commit();
        }
    }

    private void completeWeiXinPrePay(PrePayResult prePayResult,int productId,int categoryId){

        // categoryId picks which of the two id slots gets productId: 0 gives (url, productId, 0)
        // and 1 gives (url, 0, productId). For example, productId 42 with categoryId 1 passes
        // (url, 0, 42). Any other categoryId opens no page.
        if (categoryId == 0){
            PaymentWebFactory.Companion.startWeixinPaymentWeb(this,prePayResult.getUrl(),
                    productId,0);
        }else if (categoryId == 1){
            PaymentWebFactory.Companion.startWeixinPaymentWeb(this,prePayResult.getUrl(),
                    0,productId);
        }
        // This runs in every case, so the order screen closes even when no page was started.
        finish();
    }

    private void completeUnicomPrePay(PrePayResult prePayResult,int productId,int categoryId){
        // Same slot rule as the WeiXin path, sent to the Unicom auth payment page.
        if (categoryId == 0){
            PaymentWebFactory.Companion.startUnityAuthPaymentWeb(this,prePayResult.getUrl(),
                    productId,0);
        }else if (categoryId == 1){
            PaymentWebFactory.Companion.startUnityAuthPaymentWeb(this,prePayResult.getUrl
                    (),0,productId);
        }
        finish();
    }
}
