// Stands in for the app's server, which can't be had: the endpoints the mine component's jobs call
// -- sign-in (codes are random and go to the server's log), user info, favourites, play history,
// messages, redeem codes, interest profile, feedback, push tokens.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Store.Cdkey;
import stubserver.Store.Channel;
import stubserver.Store.Course;
import stubserver.Store.Favourite;
import stubserver.Store.Message;
import stubserver.Store.Order;
import stubserver.Store.PlayRecord;
import stubserver.Store.Question;
import stubserver.Store.Section;
import stubserver.Store.User;

import static stubserver.BrandRoutes.U;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.needLogin;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

public final class MineRoutes {

    private MineRoutes() {
    }

    static boolean isPhone(String p) {
        return p != null && p.matches("1\\d{10}");
    }

    public static void register(StubServer s, Store store) {
        // ---- sign-in
        StubServer.Handler sendCode = r -> {
            String phone = r.param("accountID", r.param("mobile"));
            if (!isPhone(phone)) {
                return fail(1, "请输入正确的手机号");
            }
            s.newCode(phone, "login");
            return ok("", "验证码已发送");
        };
        s.route("Login/sendCode", sendCode);
        s.route(U + "/user/sendmessage", sendCode);
        s.route("Login/codeLoginHandle", r -> {
            String phone = r.param("accountID");
            String code = r.param("verifyCode");
            if (!isPhone(phone)) {
                return fail(1, "请输入正确的手机号");
            }
            if (code == null || !s.useCode(phone, "login", code)) {
                return fail(1, "验证码错误");
            }
            String token = store.signIn(phone);
            r.setResponseHeader("Set-Cookie", "token=" + token + "; Path=/");
            return ok(store.userDataJson(store.userByPhone(phone), token, r), "登录成功");
        });
        s.route(U + "/user/login", r -> {
            Map<String, String> p = desParams(r.param("param"));
            if (p == null) {
                return fail(1, "参数错误");
            }
            String phone = p.get("mobile");
            if (!isPhone(phone)) {
                return fail(1, "请输入正确的手机号");
            }
            if (!s.useCode(phone, "login", p.get("verificationCode"))) {
                return fail(1, "验证码错误");
            }
            String token = store.signIn(phone);
            r.setResponseHeader("Set-Cookie", "token=" + token + "; Path=/");
            return ok(store.getUserJson(store.userByPhone(phone), token, r), "登录成功");
        });
        s.route("Login/tokenLoginHandle", r -> {
            User u = store.userOf(r);
            if (u == null || !u.phone.equals(r.param("accountID"))) {
                return fail(2, "登录已失效，请重新登录");
            }
            u.loginTime = Store.now();
            r.setResponseHeader("Set-Cookie", "token=" + store.sessionToken(r) + "; Path=/");
            return ok(store.userDataJson(u, store.sessionToken(r), r), "登录成功");
        });
        s.route("Login/auth", r -> {
            User u = store.userOf(r);
            return u == null ? needLogin() : ok(store.userDataJson(u, store.sessionToken(r), r));
        });
        s.route("Login/logout", r -> {
            store.signOut(store.sessionToken(r));
            r.setResponseHeader("Set-Cookie", "token=; Path=/; Max-Age=0");
            return ok("", "已退出登录");
        });
        s.route("Login/appWxLoginHandle", r -> fail(1, "微信登录暂不可用"));
        s.route("Login/getMobileType", r -> {
            String phone = r.param("accountID", "");
            Store.MobileType best = null;
            for (Store.MobileType m : store.d.mobileTypes) {
                if (phone.startsWith(m.prefix) && (best == null || m.prefix.length() > best.prefix.length())) {
                    best = m;
                }
            }
            if (!isPhone(phone) || best == null) {
                return fail(1, "无法识别的手机号");
            }
            JsonObject o = new JsonObject();
            o.addProperty("op_code", best.op);
            o.addProperty("province", best.province);
            o.addProperty("city", best.city);
            o.addProperty("company", best.company);
            o.addProperty("zip", "");
            o.addProperty("areacode", "");
            o.addProperty("administrative_code", "");
            return ok(o);
        });
        s.route(U + "/user/refresh", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return fail(2, "登录已失效，请重新登录");
            }
            r.setResponseHeader("Set-Cookie", "token=" + store.sessionToken(r) + "; Path=/");
            return ok(store.sessionToken(r));
        });
        s.route(U + "/user/getuser", r -> {
            User u = store.userOf(r);
            return u == null ? needLogin() : ok(store.getUserJson(u, store.sessionToken(r), r));
        });

        // ---- profile
        s.route("My/setInfo", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            JsonObject change = r.json.isJsonObject() && r.json.getAsJsonObject().has("change")
                    ? r.json.getAsJsonObject().getAsJsonObject("change") : new JsonObject();
            if (change.has("u_name")) {
                String name = change.get("u_name").getAsString().trim();
                if (name.isEmpty()) {
                    return fail(1, "昵称不能为空");
                }
                u.name = name;
            }
            if (change.has("u_sex")) {
                u.sex = change.get("u_sex").getAsInt();
            }
            return ok(store.userDataJson(u, store.sessionToken(r), r).get("userInfo"), "修改成功");
        });
        s.route("My/uploadProfile", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            byte[] avatar = r.files.get("avatar");
            if (avatar == null || avatar.length == 0) {
                return fail(1, "请选择图片");
            }
            u.profile = "/img/avatar-" + u.id + "-" + store.newId() + ".png";
            JsonObject o = new JsonObject();
            o.addProperty("u_profle", r.abs(u.profile));
            return ok(o, "上传成功");
        });
        s.route(U + "/user/uploaduserlogo", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            byte[] img;
            try {
                img = java.util.Base64.getMimeDecoder().decode(r.param("imgStr", ""));
            } catch (IllegalArgumentException e) {
                img = new byte[0];
            }
            if (img.length == 0) {
                return fail(1, "请选择图片");
            }
            u.profile = "/img/avatar-" + u.id + "-" + store.newId() + "." + r.param("fileExt", "png").replace(".", "");
            return ok(r.abs(u.profile), "上传成功");
        });
        s.route("My/feedbackHandle", r -> {
            String content = r.param("content", "").trim();
            if (content.isEmpty()) {
                return fail(1, "请输入反馈内容");
            }
            store.feedback.add(content);
            return ok("", "感谢您的反馈");
        });
        s.route(U + "/user/addopinionfeedback", r -> {
            Map<String, String> p = desParams(r.param("param"));
            if (p == null) {
                return fail(1, "参数错误");
            }
            String desc = Store.str(p.get("opinionDesc")).trim();
            if (desc.isEmpty() || Store.str(p.get("opinionMobile")).trim().isEmpty()) {
                return fail(1, "请填写反馈内容和联系方式");
            }
            store.feedback.add(desc + " / " + p.get("opinionMobile"));
            return ok("", "感谢您的反馈");
        });
        s.route(U + "/user/edituser", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            Map<String, String> p = desParams(r.param("param"));
            if (p == null) {
                return fail(1, "参数错误");
            }
            if (!Store.str(p.get("nickname")).trim().isEmpty() && !"null".equals(p.get("nickname"))) {
                u.name = p.get("nickname").trim();
            }
            try {
                u.sex = Integer.parseInt(Store.str(p.get("sex")).trim());
            } catch (NumberFormatException ignored) {
                // sex left as it was
            }
            if (p.get("birthday") != null && !"null".equals(p.get("birthday"))) {
                u.birth = p.get("birthday");
            }
            if (!Store.str(p.get("cityId")).isEmpty()) {
                u.province = p.get("provinceId");
                u.city = p.get("cityId");
            }
            if (p.get("address") != null) {
                u.address = p.get("address");
            }
            return ok("", "修改成功");
        });
        s.route(U + "/page/personal", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            Store.Personal p = store.personal.getOrDefault(u.id, new Store.Personal());
            JsonObject o = new JsonObject();
            o.addProperty("userSex", p.sex);
            JsonArray ages = new JsonArray();
            for (Store.Age a : store.d.ages) {
                JsonObject ao = new JsonObject();
                ao.addProperty("isChosen", a.id == p.ageId ? 1 : 0);
                ao.addProperty("ageId", a.id);
                ao.addProperty("ageName", a.name);
                ages.add(ao);
            }
            o.add("age", ages);
            JsonArray pages = new JsonArray();
            for (Store.PageTab t : store.d.pageTabs) {
                JsonObject po = new JsonObject();
                po.addProperty("isChosen", p.pages.contains(t.id) ? 1 : 0);
                po.addProperty("viewPageId", t.id);
                po.addProperty("viewPageName", t.name);
                pages.add(po);
            }
            o.add("viewPage", pages);
            return ok(o);
        });
        s.route(U + "/page/setpersonal", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            Store.Personal p = new Store.Personal();
            p.sex = r.intParam("sex", -1);
            p.ageId = r.intParam("ageId", 0);
            p.pages.addAll(BrandRoutes.ids(r.param("viewPageIds")));
            store.personal.put(u.id, p);
            return ok("", "保存成功");
        });

        // ---- favourites
        s.route("My/favoriteCourse", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            int pg = Math.max(1, r.intParam("page", 1));
            int size = r.intParam("size", 10);
            JsonArray list = new JsonArray();
            for (Favourite f : page(store.favouritesOf(u.id), pg, size)) {
                Course c = store.course(f.course);
                if (c == null) {
                    continue;
                }
                JsonObject o = store.courseJson(c, r);
                o.addProperty("uf_id", f.course);
                o.addProperty("uf_favor_id", f.course);
                o.addProperty("uf_type", 1);
                o.addProperty("uf_user_id", u.id);
                o.addProperty("uf_create_time", f.time);
                o.addProperty("uf_update_time", f.time);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("pn", pg);
            o.addProperty("size", size);
            o.addProperty("count", store.favouritesOf(u.id).size());
            o.add("list", list);
            return ok(o);
        });
        s.route("My/favoriteHandle", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            if (r.param("resourceIds") != null) {
                int n = 0;
                for (int id : BrandRoutes.ids(r.param("resourceIds"))) {
                    n += store.removeFavourite(u.id, id) ? 1 : 0;
                }
                return ok(String.valueOf(n), "已取消收藏");
            }
            Course c = store.course(r.intParam("target", -1));
            if (c == null) {
                return fail(1, "课程不存在");
            }
            // the same call adds and removes: it turns the favourite over
            JsonObject o = new JsonObject();
            if (store.isFavourite(u.id, c.id)) {
                store.removeFavourite(u.id, c.id);
                o.addProperty("isFavorite", false);
                return ok(o, "已取消收藏");
            }
            store.addFavourite(u.id, c.id);
            o.addProperty("isFavorite", true);
            return ok(o, "收藏成功");
        });
        s.route("My/isFavorite", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            int target = r.intParam("target", -1);
            boolean like;
            if ("VIEW".equalsIgnoreCase(r.param("type", ""))) {
                Question q = store.question(target);
                like = q != null && q.likes.contains(u.id);
            } else {
                like = store.isFavourite(u.id, target);
            }
            JsonObject o = new JsonObject();
            o.addProperty("isLike", like ? 1 : 0);
            return ok(o);
        });
        s.route("My/batchFavorite", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            int n = 0;
            if (r.json.isJsonObject() && r.json.getAsJsonObject().has("courseId")) {
                for (JsonElement e : r.json.getAsJsonObject().getAsJsonArray("courseId")) {
                    try {
                        int id = Integer.parseInt(e.getAsString().trim());
                        if (store.course(id) != null) {
                            store.addFavourite(u.id, id);
                            n++;
                        }
                    } catch (NumberFormatException ignored) {
                        // not an id
                    }
                }
            }
            return ok(String.valueOf(n), "同步成功");
        });

        s.route(U + "/user/collections", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            List<Favourite> all = store.favouritesOf(u.id);
            JsonArray list = new JsonArray();
            for (Favourite f : page(all, r.intParam("page", 1), r.intParam("limit", 10))) {
                Course c = store.course(f.course);
                if (c == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("resourceId", c.id);
                o.addProperty("resourceName", c.name);
                o.addProperty("resourceLogoUrl", r.abs(c.img));
                o.addProperty("resourcePrice", String.valueOf(c.price));
                o.addProperty("resourcePriceType", c.payType);
                o.addProperty("teacherName", Store.str(c.teacher));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", all.size());
            o.add("list", list);
            return ok(o);
        });

        // ---- play history
        s.route("My/batchHistory", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            int n = 0;
            if (r.json.isJsonObject() && r.json.getAsJsonObject().has("list")) {
                for (JsonElement e : r.json.getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject rec = e.getAsJsonObject();
                    int course = rec.get("oc_id").getAsInt();
                    if (store.course(course) == null || !rec.has("history")) {
                        continue;
                    }
                    for (JsonElement he : rec.getAsJsonArray("history")) {
                        JsonObject h = he.getAsJsonObject();
                        long when = h.has("updatetime") ? h.get("updatetime").getAsLong() : Store.now();
                        when = when > 100000000000L ? when / 1000 : when;
                        PlayRecord p = store.recordPlay(u.id, course, h.get("ocs_id").getAsInt(),
                                h.get("time").getAsInt(), h.has("ur_duration") ? h.get("ur_duration").getAsInt() : 0,
                                when);
                        if (h.has("isEnd") && h.get("isEnd").getAsInt() == 1) {
                            p.isEnd = 1;
                        }
                        n++;
                    }
                }
            }
            return ok(String.valueOf(n), "同步成功");
        });
        s.route("My/courseHistory", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            List<PlayRecord> latest = latestPerCourse(store, u.id);
            int pg = Math.max(1, r.intParam("page", 1));
            int size = r.intParam("size", 10);
            JsonArray list = new JsonArray();
            for (PlayRecord p : page(latest, pg, size)) {
                Course c = store.course(p.course);
                JsonObject o = store.courseJson(c, r);
                Section sec = store.section(p.section);
                o.addProperty("ucr_oc_id", String.valueOf(p.course));
                o.addProperty("ucr_ocs_id", String.valueOf(p.section));
                o.addProperty("ucr_progress", String.valueOf(store.progress(u.id, p.course)));
                o.addProperty("ucr_create_time", String.valueOf(p.created));
                o.addProperty("ucr_update_time", String.valueOf(p.updated));
                o.addProperty("ucr_time", String.valueOf(p.time));
                o.addProperty("ucr_order", sec == null ? "" : String.valueOf(sectionNumber(store, sec)));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("size", size);
            o.addProperty("pn", pg);
            o.addProperty("count", latest.size());
            o.add("list", list);
            return ok(o);
        });
        s.route(U + "/history/getplayhistory", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            JsonArray list = new JsonArray();
            for (PlayRecord p : page(latestPerCourse(store, u.id), r.intParam("page", 1), 10)) {
                Course c = store.course(p.course);
                Section sec = store.section(p.section);
                JsonObject o = new JsonObject();
                o.addProperty("historyId", p.id);
                o.addProperty("resourceId", c.id);
                o.addProperty("resourceName", c.name);
                o.addProperty("resourceLogoUrl", r.abs(c.img));
                o.addProperty("resourcePrice", String.valueOf(c.price));
                o.addProperty("resourcePriceType", c.payType);
                o.addProperty("episode", sec == null ? "" : sec.name);
                o.addProperty("teacherName", Store.str(c.teacher));
                o.addProperty("historyTime", String.valueOf(p.updated));
                list.add(o);
            }
            return ok(list);
        });
        s.route(U + "/history/deletehistory", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            Set<Integer> ids = BrandRoutes.ids(r.param("historyId"));
            List<Integer> courses = new ArrayList<>();
            for (PlayRecord p : store.d.playRecords) {
                if (p.user == u.id && ids.contains(p.id)) {
                    courses.add(p.course);
                }
            }
            store.d.playRecords.removeIf(p -> p.user == u.id && courses.contains(p.course));
            return ok(String.valueOf(courses.size()), "删除成功");
        });

        // ---- messages
        s.route("Notify/noReadNotify", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            JsonObject o = new JsonObject();
            o.addProperty("actvity", String.valueOf(store.unread(u.id, "activity")));
            o.addProperty("view", String.valueOf(store.unread(u.id, "view")));
            o.addProperty("course", String.valueOf(store.unread(u.id, "course")));
            return ok(o);
        });
        s.route("Notify/courseNotifyList", r -> messages(store, r, "course"));
        s.route("Notify/viewNotifyList", r -> messages(store, r, "view"));
        s.route("Notify/markRead", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            Set<Integer> ids = BrandRoutes.ids(r.param("ids"));
            int n = 0;
            for (Message m : store.messagesOf(u.id, null)) {
                if (ids.contains(m.id)) {
                    store.markRead(u.id, m);
                    n++;
                }
            }
            return ok(String.valueOf(n));
        });
        s.route("Notify/markTypeRead", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            String type = r.param("type", "");
            int n = 0;
            for (Message m : store.messagesOf(u.id, type)) {
                store.markRead(u.id, m);
                n++;
            }
            return ok(String.valueOf(n));
        });
        s.route("Notify/pullNotify", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            return ok(String.valueOf(store.unread(u.id, null)));
        });

        // ---- redeem codes
        s.route("Cdkey/cdkeyHandle", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            String code = r.param("cdkey", "").trim();
            Cdkey key = null;
            for (Cdkey k : store.d.cdkeys) {
                if (k.code.equalsIgnoreCase(code)) {
                    key = k;
                }
            }
            if (key == null) {
                return fail(1, "兑换码无效");
            }
            if (key.usedBy != 0) {
                return fail(1, "兑换码已被使用");
            }
            String name;
            if (key.type == 0) {
                Course c = store.course(key.product);
                name = c == null ? "" : c.name;
            } else {
                Channel c = store.channel(key.product);
                name = c == null ? "" : c.name;
            }
            key.usedBy = u.id;
            Order o = store.newOrder(u.id, key.type, key.product, 0, "CDKEY", 0, 2, true, key.days, 0);
            JsonObject res = new JsonObject();
            res.addProperty("id", key.product);
            res.addProperty("type", key.type);
            res.addProperty("name", name);
            res.addProperty("time", o.end);
            return ok(res, "兑换成功");
        });
        s.route("Cdkey/cdkeyList", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            int type = r.intParam("type", 0);
            List<Order> mine = new ArrayList<>();
            for (Order o : store.d.orders) {
                if (o.user == u.id && o.payKind == 2 && o.productType == type) {
                    mine.add(o);
                }
            }
            mine.sort((a, b) -> Long.compare(b.created, a.created));
            int pg = Math.max(1, r.intParam("page", 1));
            JsonArray list = new JsonArray();
            for (Order o : page(mine, pg, 10)) {
                JsonObject row;
                if (type == 0) {
                    Course c = store.course(o.productId);
                    if (c == null) {
                        continue;
                    }
                    row = store.courseJson(c, r);
                    row.addProperty("cl_status", o.end == 0 || o.end > Store.now() ? 1 : 0);
                    row.addProperty("cl_oc_validity", String.valueOf(o.end));
                } else {
                    Channel c = store.channel(o.productId);
                    if (c == null) {
                        continue;
                    }
                    row = store.channelJson(c, r);
                    row.addProperty("cl_oc_validity", (o.end == 0 ? 0 : (o.end - o.start) / 86400));
                }
                row.addProperty("cl_buy_time", o.created);
                row.addProperty("cl_start_time", o.start);
                row.addProperty("cl_end_time", o.end);
                row.addProperty("cl_final_time", o.end);
                list.add(row);
            }
            JsonObject res = new JsonObject();
            res.addProperty("size", 10);
            res.addProperty("pn", pg);
            res.add("list", list);
            return ok(res);
        });

        // ---- push tokens (signed POSTs, CommonResult)
        s.route("/api/push/updateToken", r -> {
            store.pushTokens.put(r.param("phone", ""), r.param("token", ""));
            return commonResult("绑定成功");
        });
        s.route("/api/push/readPush", r -> commonResult("ok"));
        s.route("/wlx/api/push/updateToken", r -> {
            store.pushTokens.put(r.param("phone", ""), r.param("token", ""));
            return commonResult("绑定成功");
        });
        s.route("/wlx/api/push/readPush", r -> commonResult("ok"));
    }

    /** The key the app encrypts its "param" fields with (ApiService.getDesParam, NetConfig.DES_KEY). */
    static final String DES_KEY = "DES_KEY_PLACEHOLDER";

    /** Reads a DES "param" field (DES/ECB/PKCS5, Base64) back into its "a=1&b=2" pairs, or null. */
    static Map<String, String> desParams(String param) {
        if (param == null || param.isEmpty()) {
            return null;
        }
        try {
            javax.crypto.SecretKey key = javax.crypto.SecretKeyFactory.getInstance("DES")
                    .generateSecret(new javax.crypto.spec.DESKeySpec(DES_KEY.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key);
            String text = new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(param)),
                    java.nio.charset.StandardCharsets.UTF_8);
            Map<String, String> out = new LinkedHashMap<>();
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                out.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    static JsonObject commonResult(String message) {
        JsonObject o = ok("", message);
        o.addProperty("success", true);
        o.addProperty("result", 0);
        o.addProperty("timestamp", System.currentTimeMillis());
        return o;
    }

    /** The newest record of each course the user played, newest first. */
    static List<PlayRecord> latestPerCourse(Store store, int user) {
        Map<Integer, PlayRecord> latest = new LinkedHashMap<>();
        for (PlayRecord p : store.recordsOf(user, 0)) {
            if (store.course(p.course) != null) {
                latest.putIfAbsent(p.course, p);
            }
        }
        return new ArrayList<>(latest.values());
    }

    /** 1-based number of the section within its course. */
    static int sectionNumber(Store store, Section sec) {
        int n = 0;
        for (Store.Chapter ch : store.chaptersOf(sec.course)) {
            for (Section x : ch.sections) {
                n++;
                if (x.id == sec.id) {
                    return n;
                }
            }
        }
        return n;
    }

    /** CourseNotifyBean / QuestNotifyBean: {size, pn, list[un_*]} for one page of a type. */
    private static JsonObject messages(Store store, StubServer.Request r, String type) {
        User u = store.userOf(r);
        if (u == null) {
            return needLogin();
        }
        int pg = Math.max(1, r.intParam("page", 1));
        JsonArray list = new JsonArray();
        for (Message m : page(store.messagesOf(u.id, type), pg, 10)) {
            JsonObject o = new JsonObject();
            o.addProperty("un_id", String.valueOf(m.id));
            o.addProperty("un_read_status", store.isRead(u.id, m) ? "1" : "0");
            o.addProperty("un_user", String.valueOf(u.id));
            o.addProperty("un_n_id", String.valueOf(m.id));
            o.addProperty("un_n_type", m.type);
            o.addProperty("un_n_target", String.valueOf(m.target));
            o.addProperty("un_n_target_type", Store.str(m.targetType));
            o.addProperty("un_n_action", Store.str(m.action));
            o.addProperty("un_n_sender", String.valueOf(m.sender));
            o.addProperty("un_sender_name", Store.str(m.senderName));
            o.addProperty("un_oc_name", Store.str(m.courseName));
            o.addProperty("un_occ_name", Store.str(m.chapterName));
            o.addProperty("un_create_time", String.valueOf(m.created));
            o.addProperty("status", "1");
            o.addProperty("openFlag", false);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("size", 10);
        o.addProperty("pn", String.valueOf(pg));
        o.add("list", list);
        return ok(o);
    }
}
