package com.a10155.study.paymentcomponent.applike;

import com.a10155.study.paymentcomponent.serviceimpl.PaymentServiceImpl;
import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.payment.PaymentService;

/**
 * Lifecycle hook for this component: onCreate registers the "payment" UI host and PaymentService
 * on the shared routers, and onStop undoes both.
 */
public class PaymentAppLike implements IApplicationLike {

    Router router = Router.getInstance();
    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("payment");
        router.addService(PaymentService.class.getSimpleName(), new PaymentServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("payment");
        router.removeService(PaymentService.class.getSimpleName());
    }
}
