// Stands in for the app's server, which can't be had: the endpoints the player component's jobs
// call -- course details, chapters, sections with a media address on this server, the user's
// relation and play records, evaluations, questions and replies.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.Store.Chapter;
import stubserver.Store.Course;
import stubserver.Store.Evaluation;
import stubserver.Store.PlayRecord;
import stubserver.Store.Question;
import stubserver.Store.Reply;
import stubserver.Store.Section;
import stubserver.Store.User;

import static stubserver.BrandRoutes.U;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.needLogin;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

public final class PlayerRoutes {
    static final int PAGE = 10;

    private PlayerRoutes() {
    }

    public static void register(StubServer s, Store store) {
        // ---- the course
        s.route("Course/courseInfo", r -> {
            Course c = store.course(r.intParam("oc_id", -1));
            if (c == null) {
                return fail(1, "课程不存在");
            }
            c.visit++;
            JsonObject course = store.courseJson(c, r);
            // the page shows the intro as HTML when the course has one, else as template cards
            course.addProperty("oc_detail_status", c.detail == null || c.detail.isEmpty() ? 1 : 0);
            course.addProperty("oc_model_detail", withThreeLines(course, c));
            JsonObject o = new JsonObject();
            o.add("course", course);
            return ok(o);
        });
        s.route("Course/chapterList", r -> {
            Course c = store.course(r.intParam("oc_id", -1));
            if (c == null) {
                return fail(1, "课程不存在");
            }
            User u = store.userOf(r);
            JsonArray list = new JsonArray();
            for (Chapter ch : store.chaptersOf(c.id)) {
                JsonObject o = new JsonObject();
                o.addProperty("occ_id", ch.id);
                o.addProperty("occ_name", ch.name);
                o.addProperty("occ_order", ch.order);
                o.addProperty("occ_oc_id", c.id);
                o.addProperty("occ_supplement", "N");
                o.addProperty("occ_detail", "");
                o.addProperty("occ_num", ch.sections.size());
                o.addProperty("occ_createtime", c.created);
                JsonArray ss = new JsonArray();
                for (Section sec : ch.sections) {
                    ss.add(store.sectionJson(sec, u == null ? 0 : u.id, false, r));
                }
                o.add("sections", ss);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return ok(o);
        });
        s.route("Course/getSectionInfo", r -> {
            Course c = store.course(r.intParam("oc_id", -1));
            Section sec = store.section(r.intParam("ocs_id", -1));
            if (c == null || sec == null || sec.course != c.id) {
                return fail(1, "小节不存在");
            }
            User u = store.userOf(r);
            boolean open = sec.free == 1 || c.payType == 0 || (u != null && store.hasBought(u.id, 0, c.id));
            if (!open) {
                return u == null ? needLogin() : fail(1, "订购后即可观看");
            }
            return ok(store.sectionJson(sec, u == null ? 0 : u.id, true, r));
        });
        s.route("Course/relation", r -> {
            User u = store.userOf(r);
            int id = r.intParam("oc_id", -1);
            if (u == null) {
                return needLogin();
            }
            if (store.course(id) == null) {
                return fail(1, "课程不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("isFavorite", store.isFavourite(u.id, id));
            o.addProperty("isBuy", store.hasBought(u.id, 0, id));
            return ok(o);
        });
        s.route("Course/userCourseInfo", r -> {
            User u = store.userOf(r);
            int id = r.intParam("oc_id", -1);
            if (u == null) {
                return needLogin();
            }
            if (store.course(id) == null) {
                return fail(1, "课程不存在");
            }
            JsonArray records = new JsonArray();
            for (PlayRecord p : store.recordsOf(u.id, id)) {
                JsonObject o = new JsonObject();
                o.addProperty("ur_id", p.id);
                o.addProperty("ur_user", u.id);
                o.addProperty("ur_oc_id", p.course);
                o.addProperty("ur_section", p.section);
                o.addProperty("ur_time", p.time);
                o.addProperty("ur_duration", p.duration);
                o.addProperty("ur_progress", p.duration > 0 ? Math.min(100, p.time * 100 / p.duration) : 0);
                o.addProperty("ur_is_end", p.isEnd);
                o.addProperty("ur_create_time", String.valueOf(p.created));
                o.addProperty("ur_update_time", String.valueOf(p.updated));
                records.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("isBuy", store.hasBought(u.id, 0, id) ? 1 : 0);
            o.add("record", records);
            o.addProperty("progress", String.valueOf(store.progress(u.id, id)));
            return ok(o);
        });
        s.route("Course/userStudyRecord", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            Section sec = store.section(r.intParam("ocs_id", -1));
            if (sec == null || sec.course != r.intParam("oc_id", -1)) {
                return fail(1, "小节不存在");
            }
            PlayRecord p = store.recordPlay(u.id, sec.course, sec.id, r.intParam("time", 0),
                    r.intParam("duration", 0), Store.now());
            return ok(String.valueOf(p.id), "记录成功");
        });

        // ---- the studying list of the older API: the courses with play records
        s.route(U + "/studying/modifiedstudyingrecord", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            Course c = store.course(r.intParam("resourceId", -1));
            if (c == null) {
                return fail(1, "课程不存在");
            }
            List<Chapter> chs = store.chaptersOf(c.id);
            if (store.recordsOf(u.id, c.id).isEmpty() && !chs.isEmpty() && !chs.get(0).sections.isEmpty()) {
                store.recordPlay(u.id, c.id, chs.get(0).sections.get(0).id, 0, 0, Store.now());
            }
            return ok("", "已加入学习");
        });
        s.route(U + "/studying/deletestudyingrecord", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            int id = r.intParam("resourceId", -1);
            store.d.playRecords.removeIf(p -> p.user == u.id && p.course == id);
            return ok("", "已移出学习");
        });
        s.route(U + "/studying/getstudyingrecord", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            JsonArray list = new JsonArray();
            for (PlayRecord p : page(MineRoutes.latestPerCourse(store, u.id), r.intParam("page", 1), r.intParam("limit", PAGE))) {
                list.add(store.courseJson(store.course(p.course), r));
            }
            return ok(list);
        });

        // ---- evaluations
        s.route("Course/commentList", r -> {
            int id = r.intParam("oc_id", -1);
            if (store.course(id) == null) {
                return fail(1, "课程不存在");
            }
            List<Evaluation> all = store.evaluationsOf(id);
            int pg = Math.max(1, r.intParam("page", 1));
            List<Evaluation> one = page(all, pg, PAGE);
            JsonArray list = new JsonArray();
            for (int i = 0; i < one.size(); i++) {
                Evaluation e = one.get(i);
                User author = store.user(e.user);
                JsonObject o = new JsonObject();
                o.addProperty("uc_id", e.id);
                o.addProperty("uc_creator", e.user);
                o.addProperty("uc_user_name", e.userName);
                o.addProperty("uc_user_avatar", avatar(author, r));
                o.addProperty("uc_type", 0);
                o.addProperty("uc_text", e.text);
                o.addProperty("uc_reply_id", "");
                o.addProperty("uc_relative_id", e.course);
                o.addProperty("uc_data", e.rate);
                o.addProperty("uc_et_uuid", "");
                o.addProperty("uc_es_uuid", "");
                o.addProperty("uc_oo_id", 0);
                o.addProperty("uc_create_time", e.created);
                o.addProperty("uc_is_end", (pg - 1) * PAGE + i == all.size() - 1 ? 1 : 0);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("pn", pg);
            o.addProperty("size", PAGE);
            o.addProperty("count", all.size());
            o.addProperty("score", store.averageRate(store.course(id)));
            return ok(o);
        });
        s.route("Course/isEvaluate", r -> {
            User u = store.userOf(r);
            int id = r.intParam("oc_id", -1);
            Course c = store.course(id);
            if (c == null) {
                return fail(1, "课程不存在");
            }
            boolean done = false;
            if (u != null) {
                for (Evaluation e : store.evaluationsOf(id)) {
                    done |= e.user == u.id;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("isEvaluate", done ? 1 : 0);
            o.addProperty("canEvaluate", u != null && !done && (c.payType == 0 || store.hasBought(u.id, 0, id)));
            return ok(o);
        });
        s.route("Course/evaluateCourse", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            int id = r.intParam("oc_id", -1);
            Course c = store.course(id);
            if (c == null) {
                return fail(1, "课程不存在");
            }
            for (Evaluation e : store.evaluationsOf(id)) {
                if (e.user == u.id) {
                    return fail(1, "您已评价过该课程");
                }
            }
            if (c.payType != 0 && !store.hasBought(u.id, 0, id)) {
                return fail(1, "订购后才能评价");
            }
            int rate = r.intParam("rate", 0);
            String text = r.param("content", "").trim();
            if (rate < 1 || rate > 5) {
                return fail(1, "请选择评分");
            }
            if (text.isEmpty() || "null".equals(text)) {
                return fail(1, "请输入评价内容");
            }
            Evaluation e = new Evaluation();
            e.id = store.newId();
            e.course = id;
            e.user = u.id;
            e.userName = u.name;
            e.rate = rate;
            e.text = text;
            e.created = Store.now();
            store.d.evaluations.add(e);
            return ok(String.valueOf(e.id), "评价成功");
        });

        // ---- questions and replies (the player's Q&A, and mine's question notices)
        s.route("Course/viewList", r -> {
            int id = r.intParam("oc_id", -1);
            if (store.course(id) == null) {
                return fail(1, "课程不存在");
            }
            List<Question> all = new ArrayList<>();
            for (Question q : store.d.questions) {
                if (q.course == id) {
                    all.add(q);
                }
            }
            return ok(questionList(store, all, r));
        });
        s.route("My/viewList", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            List<Question> all = new ArrayList<>();
            for (Question q : store.d.questions) {
                if (q.user == u.id) {
                    all.add(q);
                }
            }
            return ok(questionList(store, all, r));
        });
        s.route("Course/viewLikeList", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            int id = r.intParam("oc_id", -1);
            JsonArray list = new JsonArray();
            for (Question q : store.d.questions) {
                if (q.course == id && q.likes.contains(u.id)) {
                    list.add(q.id);
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return ok(o);
        });
        s.route("View/viewDetail", r -> {
            Question q = store.question(r.intParam("uv_id", -1));
            if (q == null) {
                return fail(1, "问题不存在");
            }
            JsonObject v = questionJson(store, q, store.userOf(r), false, r);
            JsonObject view = new JsonObject();
            for (String k : v.keySet()) {
                if (!(v.get(k).isJsonObject() || v.get(k).isJsonNull())) {
                    view.addProperty(k, v.get(k).getAsString());
                }
            }
            view.addProperty("status", "1");
            JsonObject o = new JsonObject();
            o.add("view", view);
            return ok(o);
        });
        s.route("View/replyList", r -> {
            Question q = store.question(r.intParam("uv_id", -1));
            if (q == null) {
                return fail(1, "问题不存在");
            }
            List<Reply> all = store.repliesOf(q.id);
            int pg = Math.max(1, r.intParam("page", 1));
            List<Reply> one = page(all, pg, PAGE);
            JsonArray list = new JsonArray();
            for (int i = 0; i < one.size(); i++) {
                list.add(replyJson(store, one.get(i), (pg - 1) * PAGE + i == all.size() - 1, r));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("count", all.size());
            o.addProperty("pn", pg);
            o.addProperty("size", PAGE);
            return ok(o);
        });
        s.route("View/viewLike", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            Question q = store.question(r.intParam("uv_id", -1));
            if (q == null) {
                return fail(1, "问题不存在");
            }
            JsonObject o = new JsonObject();
            // a GET turns the like over; the POST (mine's one-way like) only adds it
            if (q.likes.contains(u.id) && "GET".equals(r.method)) {
                q.likes.remove(u.id);
                // result: the player reads 1 for now liked, 3 for now unliked
                o.addProperty("result", 3);
                o.addProperty("isLike", 0);
                o.addProperty("likeNum", q.likes.size());
                return ok(o, "已取消点赞");
            }
            if (q.likes.add(u.id) && q.user != u.id) {
                Course c = store.course(q.course);
                store.addMessage(q.user, "view", q.id, "VIEW", "like", u.id, u.name, c == null ? "" : c.name);
            }
            o.addProperty("result", 1);
            o.addProperty("isLike", 1);
            o.addProperty("likeNum", q.likes.size());
            return ok(o, "点赞成功");
        });
        s.route("View/viewCreate", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            JsonObject data = dataOf(r);
            String content = data.has("uv_content") ? data.get("uv_content").getAsString().trim() : "";
            int course = data.has("uv_relative") ? asInt(data.get("uv_relative")) : -1;
            if (store.course(course) == null) {
                return fail(1, "课程不存在");
            }
            if (content.isEmpty()) {
                return fail(1, "请输入问题内容");
            }
            Question q = new Question();
            q.id = store.newId();
            q.user = u.id;
            q.userName = u.name;
            q.course = course;
            q.content = content;
            q.created = Store.now();
            store.d.questions.add(q);
            return ok(String.valueOf(q.id), "提问成功");
        });
        s.route("View/replyCreate", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            JsonObject data = dataOf(r);
            String content = data.has("ur_content") ? data.get("ur_content").getAsString().trim() : "";
            Question q = store.question(data.has("ur_relative") ? asInt(data.get("ur_relative")) : -1);
            if (q == null) {
                return fail(1, "问题不存在");
            }
            if (content.isEmpty()) {
                return fail(1, "请输入回复内容");
            }
            // ur_reply names the user answered (the app sends the ur_user of the reply tapped, 0
            // for the question): the reply answered is that user's latest in this question
            int replyTo = data.has("ur_reply") ? asInt(data.get("ur_reply")) : 0;
            Reply to = null;
            for (Reply x : replyTo > 0 ? store.repliesOf(q.id) : new ArrayList<Reply>()) {
                if (x.user == replyTo && (to == null || x.created >= to.created)) {
                    to = x;
                }
            }
            Reply rep = new Reply();
            rep.id = store.newId();
            rep.question = q.id;
            rep.user = u.id;
            rep.userName = u.name;
            rep.content = content;
            rep.replyTo = to == null ? 0 : to.id;
            rep.created = Store.now();
            store.d.replies.add(rep);
            Course c = store.course(q.course);
            int notify = to != null ? to.user : q.user;
            if (notify != u.id) {
                store.addMessage(notify, "view", q.id, "VIEW", "reply", u.id, u.name, c == null ? "" : c.name);
            }
            return ok(String.valueOf(rep.id), "回复成功");
        });
        s.route(U + "/good/like", r -> {
            User u = store.userOf(r);
            if (u == null) {
                return needLogin();
            }
            Course c = store.course(r.intParam("resourceId", -1));
            if (c == null) {
                return fail(1, "课程不存在");
            }
            store.addFavourite(u.id, c.id);
            return ok("", "点赞成功");
        });
    }

    private static JsonObject dataOf(StubServer.Request r) {
        if (r.json.isJsonObject() && r.json.getAsJsonObject().has("data")
                && r.json.getAsJsonObject().get("data").isJsonObject()) {
            return r.json.getAsJsonObject().getAsJsonObject("data");
        }
        JsonObject o = new JsonObject();
        for (String k : r.params.keySet()) {
            o.addProperty(k, r.params.get(k));
        }
        return o;
    }

    private static int asInt(JsonElement e) {
        try {
            return Integer.parseInt(e.getAsString().trim());
        } catch (RuntimeException ex) {
            return -1;
        }
    }

    static String avatar(User u, StubServer.Request r) {
        return u == null || u.profile == null || u.profile.isEmpty() ? "" : r.abs(u.profile);
    }

    /** CourseDoubtList: {list[CourseDoubtItem], pn, size, count}, sticky first, then newest. */
    private static JsonObject questionList(Store store, List<Question> all, StubServer.Request r) {
        all.sort(Comparator.comparingInt((Question q) -> -q.stick).thenComparingLong(q -> -q.created));
        User u = store.userOf(r);
        int pg = Math.max(1, r.intParam("page", 1));
        List<Question> one = page(all, pg, PAGE);
        JsonArray list = new JsonArray();
        for (int i = 0; i < one.size(); i++) {
            list.add(questionJson(store, one.get(i), u, (pg - 1) * PAGE + i == all.size() - 1, r));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("pn", pg);
        o.addProperty("size", PAGE);
        o.addProperty("count", all.size());
        return o;
    }

    static JsonObject questionJson(Store store, Question q, User viewer, boolean last, StubServer.Request r) {
        List<Reply> replies = store.repliesOf(q.id);
        JsonObject o = new JsonObject();
        o.addProperty("uv_id", q.id);
        o.addProperty("uv_user", q.user);
        o.addProperty("uv_user_name", q.userName);
        o.addProperty("uv_user_avatar", avatar(store.user(q.user), r));
        o.addProperty("uv_style", 0);
        o.addProperty("uv_content", q.content);
        o.addProperty("uv_img", "");
        o.addProperty("uv_video", "");
        o.addProperty("uv_relative", q.course);
        o.addProperty("uv_reply_num", replies.size());
        o.addProperty("uv_like_num", q.likes.size());
        o.addProperty("uv_create_time", q.created);
        o.addProperty("uv_update_time", q.created);
        o.addProperty("uv_stick", q.stick);
        o.addProperty("uv_status", 1);
        o.addProperty("uv_is_like", viewer != null && q.likes.contains(viewer.id));
        o.addProperty("uv_is_end", last);
        o.add("uv_replay_info", replies.isEmpty() ? JsonNull.INSTANCE
                : replyJson(store, replies.get(replies.size() - 1), false, r));
        return o;
    }

    /** The intro cards, the "suitable for" card (model 2) with the three lines the page shows. */
    private static String withThreeLines(JsonObject course, Course c) {
        JsonElement models = course.get("oc_model_detail");
        if (models == null || models.isJsonNull()) {
            return "[]";
        }
        JsonArray cards = new com.google.gson.JsonParser().parse(models.getAsString()).getAsJsonArray();
        for (JsonElement card : cards) {
            JsonObject o = card.getAsJsonObject();
            if (o.has("modelType") && o.get("modelType").getAsInt() == 2) {
                JsonArray lines = new JsonArray();
                lines.add(c.crowd == null ? "" : c.crowd);
                lines.add(c.goal == null ? "" : c.goal);
                lines.add(c.slogan == null ? "" : c.slogan);
                o.add("textList", lines);
            }
        }
        return cards.toString();
    }

    static JsonObject replyJson(Store store, Reply rep, boolean last, StubServer.Request r) {
        Reply to = rep.replyTo > 0 ? store.reply(rep.replyTo) : null;
        JsonObject o = new JsonObject();
        o.addProperty("ur_id", rep.id);
        o.addProperty("ur_user", rep.user);
        o.addProperty("ur_user_name", rep.userName);
        o.addProperty("ur_user_avatar", avatar(store.user(rep.user), r));
        o.addProperty("ur_content", rep.content);
        o.addProperty("ur_reply", rep.replyTo);
        o.addProperty("ur_reply_name", to == null ? "" : to.userName);
        o.addProperty("ur_reply_avatar", to == null ? "" : avatar(store.user(to.user), r));
        o.addProperty("ur_type", 0);
        o.addProperty("ur_relative", rep.question);
        o.addProperty("ur_status", 1);
        o.addProperty("ur_create_time", rep.created);
        o.addProperty("ur_update_time", rep.created);
        o.addProperty("ur_is_end", last);
        o.addProperty("status", "1");
        return o;
    }
}
