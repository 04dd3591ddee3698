// Stands in for the app's server, which can't be had: the endpoints the start and the home tab
// (brand component) call -- tabs, channels, banners, icon menus, flash sale, course lists, search,
// the update check.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.Store.Banner;
import stubserver.Store.Channel;
import stubserver.Store.Course;
import stubserver.Store.FlashItem;
import stubserver.Store.FlashLog;
import stubserver.Store.PageTab;
import stubserver.Store.User;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.needLogin;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

public final class BrandRoutes {
    static final String U = "/xuelele-main/1.0.0";

    private BrandRoutes() {
    }

    public static void register(StubServer s, Store store) {
        // ---- old page API: tab titles, the user's tabs, a tab's content
        s.route(U + "/page/list", r -> ok(tabsJson(store, userTabs(store, r), r)));
        s.route(U + "/page/userpage", r -> {
            List<PageTab> mine = userTabs(store, r);
            List<PageTab> others = new ArrayList<>(store.d.pageTabs);
            others.removeAll(mine);
            JsonObject o = new JsonObject();
            o.add("userPages", tabsJson(store, mine, r));
            o.add("otherPages", tabsJson(store, others, r));
            return ok(o);
        });
        s.route(U + "/page/set", r -> {
            List<Integer> ids = new ArrayList<>();
            for (PageTab t : store.d.pageTabs) {
                if (t.constant == 1) {
                    ids.add(t.id);
                }
            }
            for (String id : r.param("viewPageIds", "").split(",")) {
                try {
                    int v = Integer.parseInt(id.trim());
                    if (tab(store, v) != null && !ids.contains(v)) {
                        ids.add(v);
                    }
                } catch (NumberFormatException ignored) {
                    // not an id
                }
            }
            store.userPages.put(userKey(store, r), ids);
            return ok("", "保存成功");
        });
        s.route(U + "/page/childitems", r -> childItems(store, r, r.intParam("channelId", 0)));
        s.route(U + "/page/carditems", r -> childItems(store, r, r.intParam("viewCardId", 0)));
        s.route(U + "/resource/searchresource", r -> {
            JsonArray list = new JsonArray();
            for (Course c : page(store.search(r.param("searchContent")), r.intParam("page", 1), store.d.pageSize)) {
                JsonObject o = new JsonObject();
                o.addProperty("resourceId", c.id);
                o.addProperty("resourceName", c.name);
                o.addProperty("resourceLearnNumber", String.valueOf(c.buyNum));
                o.addProperty("resourceLogoUrl", r.abs(c.img));
                o.addProperty("resourcePriceType", c.payType);
                o.addProperty("resourcePrice", String.valueOf(c.price));
                o.addProperty("teacherName", Store.str(c.teacher));
                list.add(o);
            }
            return ok(list);
        });

        // ---- Channel/channelInfo: POST viewPageId (a tab's content) or GET cl_id (a channel)
        s.route("Channel/channelInfo", r -> {
            if (r.param("viewPageId") != null && r.param("cl_id") == null) {
                PageTab t = tab(store, r.intParam("viewPageId", -1));
                return t == null ? fail(1, "页面不存在") : ok(recommendResult(store, t, r));
            }
            Channel c = store.channel(r.intParam("cl_id", -1));
            if (c == null) {
                return fail(1, "频道不存在");
            }
            User u = store.userOf(r);
            JsonObject o = new JsonObject();
            o.add("info", store.channelJson(c, r));
            o.addProperty("isBuy", u != null && store.hasBought(u.id, 1, c.id) ? 1 : 0);
            JsonArray list = new JsonArray();
            for (Channel sub : store.subChannels(c.id)) {
                list.add(store.channelJson(sub, r));
            }
            o.add("list", list);
            return ok(o);
        });
        s.route("Channel/channelList", r -> {
            // The home feed leads the list as channel 0; the channel navigation leaves it out.
            JsonArray list = new JsonArray();
            JsonObject home = new JsonObject();
            home.addProperty("cl_id", 0);
            home.addProperty("cl_label_type", 0);
            home.addProperty("cl_label_name", "推荐");
            home.addProperty("cl_label_order", 0);
            home.addProperty("cl_label_parent", 0);
            home.addProperty("cl_status", 1);
            list.add(home);
            for (Channel c : store.topChannels()) {
                list.add(store.channelJson(c, r));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return ok(o);
        });
        s.route("Channel/homeCourse", r -> {
            List<Course> home = new ArrayList<>();
            for (Course c : store.d.courses) {
                if (c.homeOrder > 0 && store.channel(c.channel) != null) {
                    home.add(c);
                }
            }
            home.sort(Comparator.comparingInt((Course c) -> store.channel(c.channel).order)
                    .thenComparingInt(c -> c.homeOrder));
            JsonArray list = new JsonArray();
            for (Course c : home) {
                JsonObject o = store.courseJson(c, r);
                JsonObject ch = store.channelJson(store.channel(c.channel), r);
                for (String k : ch.keySet()) {
                    if (k.startsWith("cl_")) {
                        o.add(k, ch.get(k));
                    }
                }
                o.addProperty("cc_order", c.homeOrder);
                o.addProperty("cc_home_status", 1);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return ok(o);
        });
        s.route("Channel/recommendCourse", r -> {
            int cl = r.intParam("cl_id", 0);
            List<Course> rec = new ArrayList<>();
            for (Course c : store.coursesOf(cl)) {
                if (c.recommend > 0) {
                    rec.add(c);
                }
            }
            return ok(courseListJson(store, rec, r));
        });
        s.route("Channel/channelCourse", r -> {
            int channel = r.intParam("channel", 0);
            int label = r.intParam("label", 0);
            List<Course> list = new ArrayList<>();
            for (Course c : store.coursesOf(channel)) {
                if (label == 0 || c.sub == label) {
                    list.add(c);
                }
            }
            return ok(courseListJson(store, list, r));
        });

        // ---- index
        s.route("Index/homeBanner", r -> {
            JsonArray list = new JsonArray();
            List<Banner> home = new ArrayList<>();
            for (Banner b : store.d.banners) {
                if (b.position == 0 && b.relativeId == 0) {
                    home.add(b);
                }
            }
            home.sort(Comparator.comparingInt(b -> b.order));
            for (Banner b : home) {
                JsonObject o = new JsonObject();
                o.addProperty("bn_id", String.valueOf(b.id));
                o.addProperty("bn_img", r.abs(b.img));
                o.addProperty("bn_url", b.ocId != 0 ? String.valueOf(b.ocId) : b.clId != 0 ? String.valueOf(b.clId) : r.abs(Store.str(b.url)));
                o.addProperty("bn_order", String.valueOf(b.order));
                o.addProperty("bn_position", String.valueOf(b.position));
                o.addProperty("bn_type", String.valueOf(b.actionType));
                o.addProperty("bn_status", "1");
                o.addProperty("bn_start_time", String.valueOf(store.startTime));
                o.addProperty("bn_end_time", "0");
                o.addProperty("bn_create_time", String.valueOf(store.startTime));
                o.addProperty("bn_update_time", String.valueOf(store.startTime));
                o.addProperty("STATUS", "1");
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return ok(o);
        });
        s.route("Index/newCourse", r -> {
            List<Course> list = new ArrayList<>();
            for (Course c : store.d.courses) {
                if (c.newOrder > 0) {
                    list.add(c);
                }
            }
            list.sort(Comparator.comparingInt(c -> c.newOrder));
            JsonArray a = new JsonArray();
            for (Course c : list) {
                JsonObject o = new JsonObject();
                o.addProperty("oc_id", String.valueOf(c.id));
                o.addProperty("oc_order", String.valueOf(c.newOrder));
                o.addProperty("oc_img", r.abs(c.img));
                a.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", a);
            return ok(o);
        });
        s.route("Index/homeTopic", r -> {
            JsonArray a = new JsonArray();
            for (Store.Topic t : store.d.topics) {
                JsonObject o = new JsonObject();
                o.addProperty("art_img", r.abs(t.img));
                o.addProperty("art_link", r.abs(t.link));
                a.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", a);
            return ok(o);
        });
        s.route("Index/hotSearch", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("word", store.d.hotSearch.word);
            JsonArray a = new JsonArray();
            for (String w : store.d.hotSearch.list) {
                a.add(w);
            }
            o.add("list", a);
            return ok(o);
        });
        s.route("Index/searchList", r -> ok(courseListJson(store, store.search(r.param("keyword")), r)));
        s.route("Index/outerLogin", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            long ts = Store.now();
            JsonObject o = new JsonObject();
            o.addProperty("timestamp", ts);
            o.addProperty("channelCode", "STUB" + r.param("type", "0"));
            o.addProperty("encrypt", md5(u.id + ":" + u.phone + ":" + ts));
            return ok(o);
        });

        // ---- flash sale
        s.route("FlashSale/homeInfo", r -> {
            Store.FlashSale fs = store.d.flashSale;
            JsonObject info = new JsonObject();
            info.addProperty("fs_id", String.valueOf(fs.info.id));
            info.addProperty("fs_name", fs.info.name);
            info.addProperty("fs_title", fs.info.title);
            info.addProperty("fs_img", r.abs(fs.info.img));
            info.addProperty("fs_style", "1");
            info.addProperty("fs_code", Store.str(fs.info.code));
            info.addProperty("fs_start_time", String.valueOf(store.startTime + fs.info.startOffset));
            info.addProperty("fs_end_time", String.valueOf(store.startTime + fs.info.endOffset));
            info.addProperty("fs_create_time", String.valueOf(store.startTime));
            info.addProperty("fs_update_time", String.valueOf(store.startTime));
            info.addProperty("fs_status", "1");
            info.addProperty("STATUS", "1");
            info.addProperty("fs_home_show", "1");
            info.addProperty("fs_only_one", String.valueOf(fs.info.onlyOne));
            JsonArray list = new JsonArray();
            for (FlashItem it : fs.items) {
                Course c = store.course(it.course);
                if (c == null) {
                    continue;
                }
                JsonObject o = store.courseJson(c, r);
                o.addProperty("fsc_id", String.valueOf(it.id));
                o.addProperty("fsc_relavite_id", String.valueOf(fs.info.id));
                o.addProperty("fsc_home_show", "1");
                o.addProperty("fsc_oc_id", String.valueOf(c.id));
                o.addProperty("fsc_free_day", String.valueOf(it.freeDay));
                o.addProperty("fsc_total_num", String.valueOf(it.total));
                o.addProperty("fsc_remain_num", String.valueOf(it.remain));
                o.addProperty("fsc_order", String.valueOf(it.id));
                o.addProperty("fsc_code", "");
                o.addProperty("fsc_start_time", String.valueOf(store.startTime + it.startOffset));
                o.addProperty("fsc_end_time", String.valueOf(store.startTime + it.endOffset));
                o.addProperty("fsc_create_time", String.valueOf(store.startTime));
                o.addProperty("fsc_update_time", String.valueOf(store.startTime));
                o.addProperty("fsc_status", "1");
                o.addProperty("fs_only_one", String.valueOf(fs.info.onlyOne));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("info", info);
            o.add("list", list);
            return ok(o);
        });
        s.route("FlashSale/getLogList", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            JsonArray list = new JsonArray();
            JsonArray ocs = new JsonArray();
            for (FlashLog l : store.flashLogs) {
                if (l.user != u.id || !String.valueOf(store.d.flashSale.info.id).equals(r.param("fs_id"))) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("fsl_id", String.valueOf(l.id));
                o.addProperty("fsl_relavite_id", String.valueOf(l.item));
                o.addProperty("fsl_oc_id", String.valueOf(l.course));
                o.addProperty("fsl_free_day", String.valueOf(l.freeDay));
                o.addProperty("fsl_code", "");
                o.addProperty("fsl_user_id", String.valueOf(u.id));
                o.addProperty("fsl_user_phone", u.phone);
                o.addProperty("fsl_user_name", u.name);
                o.addProperty("fsl_create_time", String.valueOf(l.created));
                o.addProperty("STATUS", "1");
                list.add(o);
                ocs.add(String.valueOf(l.course));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.add("ocList", ocs);
            return ok(o);
        });
        s.route("FlashSale/flashSaleApi", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            FlashItem item = null;
            for (FlashItem it : store.d.flashSale.items) {
                if (String.valueOf(it.id).equals(r.param("fsc_id"))) {
                    item = it;
                }
            }
            if (item == null || item.course != r.intParam("oc_id", -1)) {
                return fail(1, "活动不存在");
            }
            long now = Store.now();
            if (now < store.startTime + item.startOffset) {
                return fail(1, "活动尚未开始");
            }
            if (now > store.startTime + item.endOffset) {
                return fail(1, "活动已结束");
            }
            for (FlashLog l : store.flashLogs) {
                if (l.user == u.id && (l.item == item.id || store.d.flashSale.info.onlyOne == 1)) {
                    return fail(1, "您已经领取过了");
                }
            }
            if (item.remain <= 0) {
                return fail(1, "已被抢光了");
            }
            item.remain--;
            FlashLog l = new FlashLog();
            l.id = store.newId();
            l.item = item.id;
            l.course = item.course;
            l.user = u.id;
            l.freeDay = item.freeDay;
            l.created = now;
            store.flashLogs.add(l);
            store.newOrder(u.id, 0, item.course, 0, "FS", 0, 3, true, item.freeDay, 0);
            return ok("", "领取成功");
        });

        // ---- banner service (absolute host; both the /api/ and /wlx/api/ spellings)
        for (String prefix : new String[]{"/api/banner/", "/wlx/api/banner/"}) {
            s.route(prefix + "bannerList", r -> ok(bannersJson(store.d.banners, "bn_", r)));
            s.route(prefix + "iconMenList", r -> ok(bannersJson(store.d.iconMenus, "im_", r)));
        }

        // ---- the web pages (WEB_BASE_URL and the other page hosts, when pointed here)
        s.pages(r -> webPage(store, r));

        // ---- update check (signed POST, CommonResult)
        s.route("/wlx/api/update/checkUpdate", r -> {
            int versionNo = r.intParam("versionNo", 0);
            Store.Update up = store.d.update;
            double result = versionNo < up.forceBelow ? 2.0 : versionNo < up.versionNo ? 1.0 : 0;
            JsonObject o = ok("", result > 0 ? Store.str(up.message) : "已是最新版本");
            o.addProperty("success", true);
            o.addProperty("result", result);
            o.addProperty("timestamp", System.currentTimeMillis());
            return o;
        });
    }

    // ------------------------------------------------------------------ helpers

    /** ChannelCourse / SearchList: {pn, size, list} for one page of the courses. */
    static JsonObject courseListJson(Store store, List<Course> all, StubServer.Request r) {
        int page = Math.max(1, r.intParam("page", 1));
        int size = r.intParam("size", store.d.pageSize);
        JsonArray list = new JsonArray();
        for (Course c : page(all, page, size)) {
            list.add(store.courseJson(c, r));
        }
        JsonObject o = new JsonObject();
        o.addProperty("pn", String.valueOf(page));
        o.addProperty("size", size);
        o.addProperty("count", all.size());
        o.add("list", list);
        return o;
    }

    private static JsonObject bannersJson(List<Banner> all, String p, StubServer.Request r) {
        int position = r.intParam("position", 0);
        int relativeId = r.intParam("relativeId", 0);
        List<Banner> picked = new ArrayList<>();
        for (Banner b : all) {
            if (b.position == position && b.relativeId == relativeId) {
                picked.add(b);
            }
        }
        picked.sort(Comparator.comparingInt(b -> b.order));
        JsonArray list = new JsonArray();
        for (Banner b : picked) {
            JsonObject o = new JsonObject();
            o.addProperty(p + "id", b.id);
            o.addProperty(p + "title", b.title);
            o.addProperty(p + "img", r.abs(b.img));
            o.addProperty(p + "link_type", b.linkType);
            o.addProperty(p + "url", r.abs(Store.str(b.url)));
            o.addProperty(p + "action_type", b.actionType);
            o.addProperty(p + "order", b.order);
            o.addProperty(p + "type", b.type);
            o.addProperty(p + "status", 1);
            o.addProperty(p + "start_time", "");
            o.addProperty(p + "end_time", "");
            JsonObject data = new JsonObject();
            data.addProperty("oc_id", b.ocId);
            data.addProperty("cl_id", b.clId);
            data.addProperty("url", r.abs(Store.str(b.url)));
            data.addProperty("type", b.type);
            o.add(p + "action_data", data);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static PageTab tab(Store store, int id) {
        for (PageTab t : store.d.pageTabs) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    /** The signed-in user's id, or 0 for a guest. */
    private static int userKey(Store store, StubServer.Request r) {
        User u = store.userOf(r);
        return u == null ? 0 : u.id;
    }

    /** The tabs this user picked (every tab until they pick). */
    private static List<PageTab> userTabs(Store store, StubServer.Request r) {
        List<Integer> ids = store.userPages.get(userKey(store, r));
        if (ids == null) {
            return new ArrayList<>(store.d.pageTabs);
        }
        List<PageTab> out = new ArrayList<>();
        for (int id : ids) {
            PageTab t = tab(store, id);
            if (t != null) {
                out.add(t);
            }
        }
        return out;
    }

    private static JsonArray tabsJson(Store store, List<PageTab> tabs, StubServer.Request r) {
        JsonArray a = new JsonArray();
        for (PageTab t : tabs) {
            JsonObject o = new JsonObject();
            o.addProperty("viewPageId", t.id);
            o.addProperty("viewPageName", t.name);
            o.addProperty("viewPageLogo", r.abs(t.logo));
            o.addProperty("isConstant", t.constant);
            a.add(o);
        }
        return a;
    }

    /** ChildItem (brand): {count, list[{resource*}]} for one page of a channel's courses. */
    private static JsonObject childItems(Store store, StubServer.Request r, int channelId) {
        List<Course> all = store.coursesOf(channelId);
        int limit = r.intParam("limit", store.d.pageSize);
        JsonArray list = new JsonArray();
        for (Course c : page(all, r.intParam("page", 1), limit)) {
            list.add(resourceJson(store, c, r));
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", all.size());
        o.add("list", list);
        return ok(o);
    }

    private static JsonObject resourceJson(Store store, Course c, StubServer.Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("learningCount", c.buyNum);
        o.addProperty("resourceAuthor", Store.str(c.teacher));
        o.addProperty("resourceAuthorId", c.teacherId);
        o.addProperty("resourceId", c.id);
        o.addProperty("resourceItemNum", store.sectionsOf(c.id));
        o.addProperty("resourceLogoUrl", r.abs(c.img));
        o.addProperty("resourceName", c.name);
        o.addProperty("resourcePrice", String.valueOf(c.price));
        return o;
    }

    /**
     * RecommendResult (old page API) for one tab: banner {bannerStyleId, items[{imgUrl,
     * click{type, param{webUrl}}}]}, card [{click{type, param{data{viewCardId, pageTitle}}},
     * viewCardText, viewCardText2, cardStyleId, viewCardItems[{resourceId, ...}]}] (one per
     * sub-channel), childPage {orderType, page[{channelId, channelName, channelLogo}]}.
     */
    private static JsonObject recommendResult(Store store, PageTab t, StubServer.Request r) {
        JsonObject o = new JsonObject();
        JsonObject banner = new JsonObject();
        banner.addProperty("bannerStyleId", 1);
        JsonArray items = new JsonArray();
        for (Banner b : store.d.banners) {
            if (b.position == 2 && b.relativeId == t.channel) {
                JsonObject it = new JsonObject();
                it.addProperty("imgUrl", r.abs(b.img));
                JsonObject click = new JsonObject();
                // the app opens only click type 2, a web page: the banner's course or channel page
                click.addProperty("type", 2);
                JsonObject param = new JsonObject();
                param.addProperty("webUrl", r.abs(b.ocId != 0 ? "/course/" + b.ocId : b.clId != 0 ? "/channel/" + b.clId : Store.str(b.url)));
                click.add("param", param);
                it.add("click", click);
                items.add(it);
            }
        }
        banner.add("items", items);
        o.add("banner", banner);
        JsonArray cards = new JsonArray();
        List<Channel> subs = t.channel == 0 ? store.topChannels() : store.subChannels(t.channel);
        for (Channel sub : subs) {
            JsonObject card = new JsonObject();
            JsonObject click = new JsonObject();
            click.addProperty("type", 1);
            JsonObject param = new JsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("viewCardId", sub.id);
            data.addProperty("pageTitle", sub.name);
            param.add("data", data);
            param.addProperty("webUrl", "");
            click.add("param", param);
            card.add("click", click);
            card.addProperty("viewCardText", sub.name);
            card.addProperty("viewCardText2", "更多");
            card.addProperty("cardStyleId", 1);
            JsonArray res = new JsonArray();
            for (Course c : page(store.coursesOf(sub.id), 1, 4)) {
                res.add(resourceJson(store, c, r));
            }
            card.add("viewCardItems", res);
            cards.add(card);
        }
        o.add("card", cards);
        JsonObject child = new JsonObject();
        child.addProperty("orderType", 1);
        JsonArray pages = new JsonArray();
        for (Channel sub : subs) {
            JsonObject p = new JsonObject();
            p.addProperty("channelId", sub.id);
            p.addProperty("channelName", sub.name);
            p.addProperty("channelLogo", r.abs(sub.img));
            pages.add(p);
        }
        child.add("page", pages);
        o.add("childPage", child);
        return o;
    }

    /** A plain page for the address a WebView opens, made from the store. */
    private static StubServer.Raw webPage(Store store, StubServer.Request r) {
        String path = r.path;
        String title;
        StringBuilder body = new StringBuilder();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?i)^/(?:wap/course/info/oc_id|course/buy|course)/(\\d+)").matcher(path);
        java.util.regex.Matcher ch = java.util.regex.Pattern.compile("(?i)^/channel/(\\d+)").matcher(path);
        if (m.find() && store.course(Integer.parseInt(m.group(1))) != null) {
            Course c = store.course(Integer.parseInt(m.group(1)));
            title = c.name;
            body.append("<p>").append(esc(c.slogan)).append("</p><p>讲师：").append(esc(c.teacher)).append("</p>");
            if (path.toLowerCase().startsWith("/course/buy")) {
                body.append("<p>价格：").append(c.price).append(" 元</p>");
            }
        } else if (ch.find() && store.channel(Integer.parseInt(ch.group(1))) != null) {
            Channel c = store.channel(Integer.parseInt(ch.group(1)));
            title = c.name;
            for (Course x : store.coursesOf(c.id)) {
                body.append("<p><a href=\"/course/").append(x.id).append("\">").append(esc(x.name)).append("</a></p>");
            }
        } else if (path.startsWith("/course/free")) {
            title = store.d.flashSale.info.title;
            for (FlashItem it : store.d.flashSale.items) {
                Course c = store.course(it.course);
                body.append("<p>").append(c == null ? "" : esc(c.name)).append("：剩余 ").append(it.remain).append("</p>");
            }
        } else if (path.startsWith("/topic") || path.startsWith("/web/topic")) {
            title = "同城活动";
            for (Store.Topic t : store.d.topics) {
                body.append("<p><a href=\"").append(esc(r.abs(t.link))).append("\">").append(esc(t.link)).append("</a></p>");
            }
        } else if (path.startsWith("/my/")) {
            User u = store.userOf(r);
            title = u == null ? "请先登录" : u.name;
            body.append("<p>").append(esc(path)).append("</p>");
        } else {
            title = "学习";
            body.append("<p>").append(esc(path)).append("</p>");
        }
        return StubServer.Raw.html("<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>");
    }

    private static String esc(String s) {
        return Store.str(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, h));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Set<Integer> ids(String commaList) {
        Set<Integer> out = new HashSet<>();
        if (commaList == null) {
            return out;
        }
        for (String p : commaList.split(",")) {
            try {
                out.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return out;
    }
}
