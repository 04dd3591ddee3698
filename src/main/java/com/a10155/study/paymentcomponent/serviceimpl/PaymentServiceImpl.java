/*
 * Implements PaymentService by building the orders page from the current user's token and mobile
 * number, read from UserData each time a fragment is asked for.
 */
package com.a10155.study.paymentcomponent.serviceimpl;

import android.support.v4.app.Fragment;

import com.a10155.study.paymentcomponent.order.query.MyOrdersFragment;
import com.luojilab.component.basiclib.dao.UserBean;
import com.luojilab.componentservice.mine.UserData;
import com.luojilab.componentservice.payment.PaymentService;

/**
 * Hands out the bought-orders page. TestActivity casts it to ToBuyListEvent.TabSelector, which
 * MyOrdersFragment implements.
 */
public class PaymentServiceImpl implements PaymentService {

    @Override
    public Fragment getFragment() {
        UserBean user = UserData.getUserBean();
        // A missing user, or a user without a token or mobile, gives an empty string, so
        // newInstance never gets null.
        String token = user != null && user.getToken() != null ? user.getToken() : "";
        String mobile = user != null && user.getMobile() != null ? user.getMobile() : "";
        return MyOrdersFragment.newInstance(token, mobile);
    }
}
