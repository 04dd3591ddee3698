// Stands in for the app's server, which can't be had: the endpoints the payment component's jobs
// call. Billing is a stand-in that always answers unpaid: pay creates an unpaid order and answers
// with a pay page on this server, queryOrder reports it unpaid; only tests mark an order paid
// (PaymentTestSupport.markPaid). Free products and flash sales need no billing; the stand-in holds no
// redeem codes (MineRoutes refuses every one), only tests add one (MineTests.addCdkey).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store.Channel;
import stubserver.Store.Course;
import stubserver.Store.Order;
import stubserver.Store.PayScheme;
import stubserver.Store.User;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.needLogin;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

public final class PaymentRoutes {

    private PaymentRoutes() {
    }

    public static void register(StubServer s, Store store) {
        s.route("PaymentOrder/getPaymentList", r -> {
            int type = r.intParam("productType", 0);
            int id = r.intParam("id", -1);
            JsonObject info = orderInfo(store, type, id, store.userOf(r));
            if (info == null) {
                return fail(1, "商品不存在");
            }
            JsonObject o = new JsonObject();
            o.add("info", info);
            o.add("list", schemesJson(store, type, id, r));
            return ok(o);
        });
        s.route("PaymentOrder/pay", r -> pay(s, store, r, r.intParam("productType", 0), r.intParam("id", -1),
                r.intParam("payId", 0), r.param("payType", "")));
        s.route("PaymentOrder/sendPayVerifyCode", r -> sendCode(s, r, "pay"));
        s.route("PaymentOrder/sendCancelCode", r -> sendCode(s, r, "cancel"));
        s.route("PaymentOrder/queryOrder", r -> queryOrder(store, r.intParam("orderId", -1)));
        s.route("PaymentOrder/unsubscribeReason", r -> {
            JsonArray list = new JsonArray();
            for (String reason : store.d.cancelReasons) {
                list.add(reason);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return ok(o);
        });
        s.route("PaymentOrder/unsubscribe", r -> unsubscribe(s, store, r, r.intParam("productType", 0), r.intParam("id", -1)));
        s.route("Order/buyFree", r -> getFree(store, r, 0, r.intParam("oc_id", r.intParam("id", -1))));
        s.route("PaymentOrder/getFree", r -> getFree(store, r, r.intParam("productType", 0), r.intParam("id", -1)));

        // ---- my bought orders (signed POST, NewCommonResult; the user is the body's user_id)
        s.route("/wlx/api/course/myBuyList", r -> {
            User u = store.userOf(r);
            if (u == null) {
                u = store.user(r.intParam("user_id", -1));
            }
            JsonObject result = boughtList(store, u, r.intParam("type", 0), r.intParam("status", 1),
                    Math.max(1, r.intParam("page", 1)), r.intParam("size", 10), r);
            JsonObject o = ok(result);
            o.addProperty("success", true);
            o.add("result", result);
            o.addProperty("timestamp", System.currentTimeMillis());
            return o;
        });
        s.route("My/buyList", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            return ok(boughtList(store, u, r.intParam("type", 0), 1, Math.max(1, r.intParam("page", 1)), 10, r));
        });

        // ---- the pay pages this server hands out, and the return pages the WebViews watch for
        s.route("/pay", r -> {
            Order o = store.order(r.intParam("orderId", -1));
            if (o == null) {
                return StubServer.Raw.html("<html><body><p>订单不存在</p></body></html>");
            }
            // The WeChat page reads the order id between "x=" and the next "&".
            String ret = "CU".equals(o.payType) ? "/Api/Pay/CAPReturn?x=" + o.id : "/Api/Pay/unReturn?x=" + o.id + "&type=UN";
            return StubServer.Raw.html("<html><head><meta charset=\"utf-8\"><title>支付</title></head><body>"
                    + "<p>订单 " + o.id + "，金额 " + o.price + " 元</p>"
                    + "<p>这是计费的替身页面：此处不能付款，订单保持未支付。</p>"
                    + "<p><a id=\"done\" href=\"" + ret + "\">返回</a></p></body></html>");
        });
        StubServer.Handler back = r -> StubServer.Raw.html("<html><head><meta charset=\"utf-8\"></head><body><p>订单 "
                + r.param("x", "") + " 正在查询</p></body></html>");
        s.route("Pay/unReturn", back);
        s.route("Pay/CAPReturn", back);

        // ---- the older per-product order calls, in the same style
        s.route("Course/payments", r -> ok(schemesJson(store, 0, r.intParam("oc_id", -1), r)));
        s.route("Channel/payments", r -> ok(schemesJson(store, 1, r.intParam("cl_id", -1), r)));
        s.route("Order/sendVerifyCode", r -> sendCode(s, r, "pay"));
        s.route("ChannelOrder/sendVerifyCode", r -> sendCode(s, r, "pay"));
        s.route("Order/telPay", r -> pay(s, store, r, 0, r.intParam("oc_id", -1), 0, "CT"));
        s.route("ChannelOrder/telPay", r -> pay(s, store, r, 1, r.intParam("cl_id", -1), 0, "CT"));
        s.route("Order/unOrder", r -> pay(s, store, r, 0, r.intParam("oc_id", -1), 0, "UN"));
        s.route("ChannelOrder/unOrder", r -> pay(s, store, r, 1, r.intParam("cl_id", -1), 0, "UN"));
        s.route("Order/CAPOrder", r -> pay(s, store, r, 0, r.intParam("oc_id", -1), 0, "CU"));
        s.route("ChannelOrder/CAPOrder", r -> pay(s, store, r, 1, r.intParam("cl_id", -1), 0, "CU"));
        s.route("Order/queryUNOrder", r -> queryOrder(store, r.intParam("orderId", -1)));
        StubServer.Handler reasons = r -> {
            JsonArray list = new JsonArray();
            for (String reason : store.d.cancelReasons) {
                list.add(reason);
            }
            return ok(list);
        };
        s.route("Order/cancelReasonList", reasons);
        s.route("ChannelOrder/cancelReasonList", reasons);
        s.route("Order/cancelCourse", r -> unsubscribe(s, store, r, 0, r.intParam("oc_id", -1)));
        s.route("ChannelOrder/cancelChannel", r -> unsubscribe(s, store, r, 1, r.intParam("cl_id", -1)));
    }

    /** Subscribes the user to a free course (0) or channel (1); paid ones need billing. */
    private static JsonObject getFree(Store store, StubServer.Request r, int type, int id) {
        User u = store.userOf(r);
        if (u == null) {
            return needLogin();
        }
        Course c = type == 0 ? store.course(id) : null;
        Channel ch = type == 1 ? store.channel(id) : null;
        if (c == null && ch == null) {
            return fail(1, "商品不存在");
        }
        if ((c != null ? c.payType : ch.payType) != 0) {
            return fail(1, "该内容需要付费订购");
        }
        if (store.hasBought(u.id, type, id)) {
            return ok("", "您已订阅");
        }
        Order o = store.newOrder(u.id, type, id, 0, "FREE", 0, 0, true, 0, 0);
        return ok(String.valueOf(o.id), "订阅成功");
    }

    private static JsonObject sendCode(StubServer s, StubServer.Request r, String purpose) {
        String phone = r.param("accountID");
        if (!MineRoutes.isPhone(phone)) {
            return fail(1, "请输入正确的手机号");
        }
        s.newCode(phone, purpose);
        return ok("", "验证码已发送");
    }

    /** OrderInfo of a course (0) or channel (1), or null. */
    private static JsonObject orderInfo(Store store, int type, int id, User u) {
        JsonObject o = new JsonObject();
        if (type == 0) {
            Course c = store.course(id);
            if (c == null) {
                return null;
            }
            Channel ch = store.channel(c.channel);
            o.addProperty("id", c.id);
            o.addProperty("name", c.name);
            o.addProperty("price", c.realPrice());
            o.addProperty("origin_price", c.price);
            o.addProperty("relativeNum", store.sectionsOf(c.id));
            o.addProperty("relativeId", ch == null ? 0 : ch.id);
            o.addProperty("relativeName", ch == null ? "" : ch.name);
            o.addProperty("payStyle", c.payType);
        } else {
            Channel ch = store.channel(id);
            if (ch == null) {
                return null;
            }
            o.addProperty("id", ch.id);
            o.addProperty("name", ch.name);
            o.addProperty("price", ch.price);
            o.addProperty("origin_price", ch.price);
            o.addProperty("relativeNum", store.coursesOf(ch.id).size());
            o.addProperty("relativeId", ch.parent);
            o.addProperty("relativeName", "");
            o.addProperty("payStyle", ch.payType);
        }
        o.addProperty("productType", type);
        boolean monthly = false;
        for (PayScheme p : store.schemesFor(type, id)) {
            monthly |= p.monthly == 1;
        }
        o.addProperty("isMonthly", monthly ? 1 : 0);
        o.addProperty("isBuy", u != null && store.hasBought(u.id, type, id));
        // Points part of the order: the users of this store hold no points, so none can be used.
        JsonObject points = new JsonObject();
        points.addProperty("canUse", false);
        points.addProperty("name", "暂无可用积分");
        points.addProperty("num", 0);
        o.add("points", points);
        return o;
    }

    /** PayScheme list: {ps_id, ps_style, ps_order, ps_lower_price, ps_custom_*, ps_product{code: PayMethod}}. */
    private static JsonArray schemesJson(Store store, int type, int id, StubServer.Request r) {
        JsonArray list = new JsonArray();
        for (PayScheme p : store.schemesFor(type, id)) {
            JsonObject o = new JsonObject();
            o.addProperty("ps_id", p.id);
            o.addProperty("ps_style", p.style);
            o.addProperty("ps_order", p.order);
            o.addProperty("ps_lower_price", priceOf(store, type, id, p, p.price));
            o.addProperty("ps_custom_text", Store.str(p.text));
            o.addProperty("ps_custom_icon", r.abs(Store.str(p.icon)));
            JsonObject product = new JsonObject();
            int priority = 1;
            for (Map.Entry<String, Double> m : p.methods.entrySet()) {
                JsonObject method = new JsonObject();
                method.addProperty("id", p.id);
                method.addProperty("name", m.getKey());
                method.addProperty("price", priceOf(store, type, id, p, m.getValue()));
                method.addProperty("priority", priority++);
                product.add(m.getKey(), method);
            }
            o.add("ps_product", product);
            list.add(o);
        }
        return list;
    }

    /** A scheme for every course sells a course at its price, or its lower price where it has one. */
    private static double priceOf(Store store, int type, int id, PayScheme p, double schemePrice) {
        Course c = type == 0 && p.productId == 0 ? store.course(id) : null;
        return c == null ? schemePrice : c.realPrice();
    }

    /**
     * Creates an unpaid order and answers with its pay page. A phone-bill payment (CT) checks the
     * SMS code first; its order stays unpaid too, so it answers code 1.
     */
    private static JsonObject pay(StubServer s, Store store, StubServer.Request r, int type, int id, int payId, String payType) {
        User u = store.userOf(r);
        if (u == null) {
            return needLogin();
        }
        if (orderInfo(store, type, id, u) == null) {
            return fail(1, "商品不存在");
        }
        JsonObject data = new JsonObject();
        if (store.hasBought(u.id, type, id)) {
            data.addProperty("status", "already");
            data.addProperty("url", "");
            return ok(data, "请勿重复购买");
        }
        List<PayScheme> schemes = store.schemesFor(type, id);
        PayScheme scheme = null;
        for (PayScheme p : schemes) {
            if (p.id == payId || (payId == 0 && scheme == null)) {
                scheme = p;
            }
        }
        if (scheme == null) {
            return fail(1, "支付方案不存在");
        }
        Double price = scheme.methods.get(payType);
        if (price == null) {
            return fail(1, "不支持该支付方式");
        }
        price = priceOf(store, type, id, scheme, price);
        if ("CT".equals(payType)) {
            String phone = r.param("accountID", u.phone);
            if (!s.useCode(phone, "pay", r.param("verifyCode", ""))) {
                return fail(1, "验证码错误");
            }
        }
        Order o = store.newOrder(u.id, type, id, scheme.id, payType, price, 1, false, 0, scheme.monthly);
        if ("CT".equals(payType)) {
            return fail(1, "支付未完成，订单 " + o.id + " 未支付");
        }
        data.addProperty("status", "0");
        data.addProperty("orderId", String.valueOf(o.id));
        data.addProperty("url", r.abs("/pay/page?orderId=" + o.id));
        return ok(data, "订单已创建");
    }

    private static JsonObject queryOrder(Store store, int orderId) {
        Order o = store.order(orderId);
        if (o == null) {
            return fail(2, "订单不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderId", String.valueOf(o.id));
        data.addProperty("status", o.status);
        return o.status == 1 ? ok(data, "支付成功") : fail(1, "订单未支付");
    }

    /** Ends a running monthly subscription at the end of this month (uc_status 1). */
    private static JsonObject unsubscribe(StubServer s, Store store, StubServer.Request r, int type, int id) {
        User u = store.userOf(r);
        if (u == null) {
            return needLogin();
        }
        String phone = r.param("accountID", u.phone);
        if (!s.useCode(phone, "cancel", r.param("verifyCode", ""))) {
            return fail(1, "验证码错误");
        }
        long now = Store.now();
        for (Order o : store.d.orders) {
            if (o.user == u.id && o.productType == type && o.productId == id && o.status == 1
                    && o.monthly == 1 && o.subStatus == 0 && (o.end == 0 || o.end > now)) {
                o.subStatus = 1;
                LocalDate first = LocalDate.now().plusMonths(1).withDayOfMonth(1);
                long monthEnd = first.atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - 1;
                o.end = o.end == 0 ? monthEnd : Math.min(o.end, monthEnd);
                return ok("", "退订成功，可使用至本月底");
            }
        }
        return fail(1, "没有可退订的订单");
    }

    /** CourseOrderInfo / ChannelOrderInfo: {list, pages, size, count, expiredCount, pn}. */
    static JsonObject boughtList(Store store, User u, int type, int status, int pg, int size, StubServer.Request r) {
        List<Order> valid = new ArrayList<>();
        List<Order> expired = new ArrayList<>();
        if (u != null) {
            Map<Integer, Order> latest = new LinkedHashMap<>();
            for (Order o : store.d.orders) {
                if (o.user == u.id && o.status == 1 && o.productType == type) {
                    Order had = latest.get(o.productId);
                    if (had == null || endOf(had) < endOf(o)) {
                        latest.put(o.productId, o);
                    }
                }
            }
            long now = Store.now();
            for (Order o : latest.values()) {
                (o.end == 0 || o.end > now ? valid : expired).add(o);
            }
            valid.sort((a, b) -> Long.compare(b.created, a.created));
            expired.sort((a, b) -> Long.compare(b.end, a.end));
        }
        List<Order> all = status == 1 ? valid : expired;
        JsonArray list = new JsonArray();
        for (Order o : page(all, pg, size)) {
            JsonObject row;
            if (type == 0) {
                Course c = store.course(o.productId);
                if (c == null) {
                    continue;
                }
                row = store.courseJson(c, r);
            } else {
                Channel c = store.channel(o.productId);
                if (c == null) {
                    continue;
                }
                row = store.channelJson(c, r);
            }
            row.addProperty("uc_id", o.id);
            row.addProperty("uc_course_type", o.monthly);
            row.addProperty("uc_pay_type", o.payKind);
            row.addProperty("uc_oc_id", o.productId);
            row.addProperty("uc_create_time", o.created);
            row.addProperty("uc_end_time", o.end);
            // an order with an end date runs to it (1); a running monthly one can still be cancelled
            row.addProperty("uc_status", status == 0 ? 2 : o.end != 0 && o.monthly == 0 ? 1 : o.subStatus);
            row.addProperty("uc_update_time", o.created);
            row.addProperty("uc_progress", type == 0 ? store.progress(u.id, o.productId) : 0);
            row.addProperty("uc_watch_status", status);
            list.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("pages", (all.size() + size - 1) / Math.max(1, size));
        o.addProperty("size", size);
        o.addProperty("count", all.size());
        o.addProperty("expiredCount", expired.size());
        o.addProperty("pn", pg);
        return o;
    }

    private static long endOf(Order o) {
        return o.end == 0 ? Long.MAX_VALUE : o.end;
    }
}
