/*
 * Maps two payment page paths to their activities under the host "payment". Only the order
 * creation activity declares parameters: two keys, both given the same integer code.
 */
package com.luojilab.gen.router;

import com.a10155.study.paymentcomponent.order.create.CreateOrderActivity;
import com.a10155.study.paymentcomponent.order.query.MyOrdersActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

import java.util.HashMap;

public class PaymentUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        // The route key need not match the class name: "/SubscribePage" resolves to
        // CreateOrderActivity.
        routeMapper.put("/SubscribePage", CreateOrderActivity.class);
        routeMapper.put("/MyOrdersPage", MyOrdersActivity.class);
        paramsMapper.put(CreateOrderActivity.class, new HashMap<String, Integer>() {{
            put("courseId", 3);
            put("channelId", 3);
        }});
    }

    @Override
    public String getHost() {
        return "payment";
    }
}
