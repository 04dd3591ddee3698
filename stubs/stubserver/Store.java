// Stands in for the app's server, which can't be had: the one in-memory store behind every
// endpoint of the stand-in server, filled at start from stubs/stubserver/data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Channels, sub-channels, courses, chapters, sections, banners, icon menus, the flash sale, hot
 * searches, users, favourites, play records, orders, messages, questions, replies, evaluations
 * and page tabs. Field names follow data.json; the JSON the app reads is built by the *Json
 * methods. Times are Unix seconds. Callers lock the store (StubServer does, per request).
 */
public class Store {

    // ------------------------------------------------------------------ entities (data.json)

    public static class Channel {
        public int id;
        public String name;
        public int type;
        /** 0 for a channel, else the channel this sub-channel belongs to */
        public int parent;
        public int order;
        public String img;
        public int payType;
        public double price;
        public int buyNum;
        public String jumpUrl;
        public long created;
    }

    public static class SectionData {
        public String name;
        public int free;
        public int duration;
    }

    public static class ChapterData {
        public String name;
        public List<SectionData> sections = new ArrayList<>();
    }

    public static class Course {
        public int id;
        public String name;
        public int channel;
        public int sub;
        public String teacher;
        public int teacherId;
        public String slogan;
        public String brief;
        public String crowd;
        public String goal;
        public String img;
        public String vimg;
        /** 0 video, 1 audio */
        public int mediaType;
        /** 0 free, 1 paid */
        public int payType;
        public double price;
        public double lowerPrice;
        public int buyNum;
        public int visit;
        public int shareNum;
        public String updateIntro;
        public String detail;
        public int freeTry;
        /** >0: listed under new courses, in this order */
        public int newOrder;
        public int recommend;
        /** >0: listed on the home page, in this order */
        public int homeOrder;
        public long created;
        public List<ChapterData> outline = new ArrayList<>();

        /** What the course sells at: its lower price where it has one, else its price. */
        public double realPrice() {
            return lowerPrice > 0 ? lowerPrice : price;
        }
    }

    public static class Chapter {
        public int id;
        public int course;
        public int order;
        public String name;
        public List<Section> sections = new ArrayList<>();
    }

    public static class Section {
        public int id;
        public int chapter;
        public int course;
        public int order;
        public String name;
        public int free;
        public int duration;
    }

    public static class Banner {
        public int id;
        public int position;
        public int relativeId;
        public String title;
        public String img;
        public int linkType;
        public int actionType;
        public int ocId;
        public int clId;
        public String url;
        public int type;
        public int order;
    }

    public static class FlashInfo {
        public int id;
        public String name;
        public String title;
        public String img;
        public int onlyOne;
        public String code;
        /** seconds from the server start */
        public long startOffset;
        public long endOffset;
    }

    public static class FlashItem {
        public int id;
        public int course;
        public int freeDay;
        public int total;
        public int remain;
        public long startOffset;
        public long endOffset;
    }

    public static class FlashSale {
        public FlashInfo info;
        public List<FlashItem> items = new ArrayList<>();
    }

    public static class FlashLog {
        public int id;
        public int item;
        public int course;
        public int user;
        public int freeDay;
        public long created;
    }

    public static class HotSearch {
        public String word;
        public List<String> list = new ArrayList<>();
    }

    public static class Topic {
        public String img;
        public String link;
    }

    public static class User {
        public int id;
        public String phone;
        public String name;
        public int sex;
        public String profile;
        public String birth;
        public String province, city, address;
        public long created;
        public long loginTime;
    }

    public static class Favourite {
        public int user;
        public int course;
        public long time;
    }

    public static class PlayRecord {
        public int id;
        public int user;
        public int course;
        public int section;
        public int time;
        public int duration;
        public int isEnd;
        public long created;
        public long updated;
    }

    public static class Order {
        public int id;
        public int user;
        /** 0 course, 1 channel */
        public int productType;
        public int productId;
        public int payId;
        public String payType;
        /** 0 unpaid, 1 paid, 2 cancelled */
        public int status;
        /** uc_pay_type: 0 free, 1 paid, 2 redeem code, 3 flash sale */
        public int payKind;
        /** uc_course_type: 1 a monthly subscription that can be cancelled */
        public int monthly;
        /** uc_status: 0 running, 1 unsubscribed (runs to end), 2 ended */
        public int subStatus;
        public double price;
        public long created;
        public long start;
        /** 0: no end */
        public long end;
    }

    public static class Message {
        public int id;
        /** 0: every user */
        public int user;
        /** course, view or activity */
        public String type;
        public int target;
        public String targetType;
        public String action;
        public int sender;
        public String senderName;
        public String courseName;
        public String chapterName;
        public long created;
    }

    public static class Question {
        public int id;
        public int user;
        public String userName;
        public int course;
        public String content;
        public int stick;
        public long created;
        public Set<Integer> likes = new HashSet<>();
    }

    public static class Reply {
        public int id;
        public int question;
        public int user;
        public String userName;
        public String content;
        /** the reply this one answers, 0 for the question itself */
        public int replyTo;
        public long created;
    }

    public static class Evaluation {
        public int id;
        public int course;
        public int user;
        public String userName;
        public int rate;
        public String text;
        public long created;
    }

    public static class PageTab {
        public int id;
        public String name;
        public String logo;
        public int constant;
        public int channel;
    }

    public static class Age {
        public int id;
        public String name;
    }

    public static class Personal {
        public int sex = -1;
        public int ageId;
        public List<Integer> pages = new ArrayList<>();
    }

    public static class Cdkey {
        public String code;
        /** 0 course, 1 channel */
        public int type;
        public int product;
        public int days;
        public int usedBy;
    }

    public static class PayScheme {
        public int id;
        public int productType;
        /** 0: every product of that type */
        public int productId;
        public int style;
        public int order;
        public double price;
        public String text;
        public String icon;
        public int monthly;
        public int days;
        /** method code (UN, CU, CT) to price */
        public Map<String, Double> methods = new LinkedHashMap<>();
    }

    public static class Update {
        public int versionNo;
        public int forceBelow;
        public String message;
    }

    public static class MobileType {
        public String prefix;
        public int op;
        public String province;
        public String city;
        public String company;
    }

    public static class Data {
        public int pageSize = 5;
        public List<Channel> channels = new ArrayList<>();
        public List<Course> courses = new ArrayList<>();
        public List<Banner> banners = new ArrayList<>();
        public List<Banner> iconMenus = new ArrayList<>();
        public FlashSale flashSale;
        public HotSearch hotSearch;
        public List<Topic> topics = new ArrayList<>();
        public List<User> users = new ArrayList<>();
        public List<Favourite> favourites = new ArrayList<>();
        public List<PlayRecord> playRecords = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
        public List<Message> messages = new ArrayList<>();
        public List<Question> questions = new ArrayList<>();
        public List<Reply> replies = new ArrayList<>();
        public List<Evaluation> evaluations = new ArrayList<>();
        public List<PageTab> pageTabs = new ArrayList<>();
        public List<Age> ages = new ArrayList<>();
        public List<Cdkey> cdkeys = new ArrayList<>();
        public List<PayScheme> paySchemes = new ArrayList<>();
        public List<String> cancelReasons = new ArrayList<>();
        public Update update;
        public List<MobileType> mobileTypes = new ArrayList<>();
    }

    static final byte[] TINY_PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    static final byte[] TINY_MEDIA = new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm',
            0, 0, 2, 0, 'i', 's', 'o', 'm', 'i', 's', 'o', '2'};

    // ------------------------------------------------------------------ state

    public final Data d;
    public final List<Chapter> chapters = new ArrayList<>();
    public final List<Section> sections = new ArrayList<>();
    public final List<FlashLog> flashLogs = new ArrayList<>();
    public final Map<String, Integer> sessions = new HashMap<>();
    public final Set<String> readMessages = new HashSet<>();
    public final Map<Integer, List<Integer>> userPages = new HashMap<>();
    public final Map<Integer, Personal> personal = new HashMap<>();
    public final List<JsonElement> logs = new ArrayList<>();
    public final List<String> feedback = new ArrayList<>();
    public final Map<String, String> pushTokens = new HashMap<>();
    public final Random random = new SecureRandom();
    public final long startTime = now();
    private int nextId = 100000;

    Store(Data d) {
        this.d = d;
        for (Channel ch : d.channels) {
            if (ch.created == 0) {
                ch.created = startTime - 86400L * (90 + ch.id);
            }
        }
        for (Course c : d.courses) {
            int ci = 0;
            for (ChapterData cd : c.outline) {
                ci++;
                Chapter ch = new Chapter();
                ch.id = c.id * 100 + ci;
                ch.course = c.id;
                ch.order = ci;
                ch.name = cd.name;
                int si = 0;
                for (SectionData sd : cd.sections) {
                    si++;
                    Section s = new Section();
                    s.id = ch.id * 100 + si;
                    s.chapter = ch.id;
                    s.course = c.id;
                    s.order = si;
                    s.name = sd.name;
                    s.free = sd.free;
                    s.duration = sd.duration;
                    ch.sections.add(s);
                    sections.add(s);
                }
                chapters.add(ch);
            }
            if (c.created == 0) {
                c.created = startTime - 86400L * (30 + c.id);
            }
        }
        // times in data.json that are zero or negative count back from now
        for (Order o : d.orders) {
            o.created = rel(o.created);
            o.start = rel(o.start);
            o.end = o.end == 0 ? 0 : rel(o.end);
        }
        for (Message m : d.messages) {
            m.created = rel(m.created);
        }
        for (Favourite f : d.favourites) {
            f.time = rel(f.time);
        }
        for (Question q : d.questions) {
            q.created = rel(q.created);
        }
        for (Reply r : d.replies) {
            r.created = rel(r.created);
        }
        for (Evaluation e : d.evaluations) {
            e.created = rel(e.created);
        }
        for (PlayRecord p : d.playRecords) {
            p.created = rel(p.created);
            p.updated = rel(p.updated);
        }
        for (User u : d.users) {
            u.created = rel(u.created);
        }
    }

    private long rel(long t) {
        return t <= 0 ? startTime + t : t;
    }

    /** Reads data.json from the class path (stubserver/data.json). */
    public static Store load() {
        InputStream in = Store.class.getResourceAsStream("/stubserver/data.json");
        if (in == null) {
            throw new IllegalStateException("stubserver/data.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(new Gson().fromJson(reader, Data.class));
        } catch (IOException e) {
            throw new IllegalStateException("stubserver/data.json could not be read", e);
        }
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public synchronized int newId() {
        return ++nextId;
    }

    // ------------------------------------------------------------------ look-ups

    public Channel channel(int id) {
        for (Channel c : d.channels) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public List<Channel> topChannels() {
        List<Channel> out = new ArrayList<>();
        for (Channel c : d.channels) {
            if (c.parent == 0) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingInt(c -> c.order));
        return out;
    }

    public List<Channel> subChannels(int parent) {
        List<Channel> out = new ArrayList<>();
        for (Channel c : d.channels) {
            if (c.parent == parent && parent != 0) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingInt(c -> c.order));
        return out;
    }

    public Course course(int id) {
        for (Course c : d.courses) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** Courses of a channel (or of a sub-channel), in id order. 0 = every course. */
    public List<Course> coursesOf(int channelId) {
        List<Course> out = new ArrayList<>();
        for (Course c : d.courses) {
            if (channelId == 0 || c.channel == channelId || c.sub == channelId) {
                out.add(c);
            }
        }
        return out;
    }

    /** Courses whose name, slogan, teacher or channel name hold the keyword (any case). */
    public List<Course> search(String keyword) {
        List<Course> out = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return out;
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (Course c : d.courses) {
            Channel ch = channel(c.channel);
            Channel sub = channel(c.sub);
            if (contains(c.name, k) || contains(c.slogan, k) || contains(c.teacher, k)
                    || (ch != null && contains(ch.name, k)) || (sub != null && contains(sub.name, k))) {
                out.add(c);
            }
        }
        return out;
    }

    private static boolean contains(String s, String k) {
        return s != null && s.toLowerCase(Locale.ROOT).contains(k);
    }

    public List<Chapter> chaptersOf(int course) {
        List<Chapter> out = new ArrayList<>();
        for (Chapter c : chapters) {
            if (c.course == course) {
                out.add(c);
            }
        }
        return out;
    }

    public int sectionsOf(int course) {
        int n = 0;
        for (Section s : sections) {
            if (s.course == course) {
                n++;
            }
        }
        return n;
    }

    public Section section(int id) {
        for (Section s : sections) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    public User user(int id) {
        for (User u : d.users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : d.users) {
            if (u.phone != null && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The signed-in user of this request, or null. */
    public User userOf(StubServer.Request r) {
        String t = sessionToken(r);
        return t == null ? null : user(sessions.get(t));
    }

    /** The first token of the request that names an open session, or null. */
    public String sessionToken(StubServer.Request r) {
        for (String t : r.tokens()) {
            if (sessions.containsKey(t)) {
                return t;
            }
        }
        return null;
    }

    /** Finds or makes the user of this phone and opens a session; returns the token. */
    public String signIn(String phone) {
        User u = userByPhone(phone);
        if (u == null) {
            u = new User();
            u.id = newId();
            u.phone = phone;
            u.name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            u.profile = "";
            u.birth = "";
            u.created = now();
            d.users.add(u);
        }
        u.loginTime = now();
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.id);
        return token;
    }

    public void signOut(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    public void recordLog(JsonElement log) {
        logs.add(log);
    }

    // ------------------------------------------------------------------ favourites, records

    public boolean isFavourite(int user, int course) {
        for (Favourite f : d.favourites) {
            if (f.user == user && f.course == course) {
                return true;
            }
        }
        return false;
    }

    public void addFavourite(int user, int course) {
        if (!isFavourite(user, course)) {
            Favourite f = new Favourite();
            f.user = user;
            f.course = course;
            f.time = now();
            d.favourites.add(f);
        }
    }

    public boolean removeFavourite(int user, int course) {
        return d.favourites.removeIf(f -> f.user == user && f.course == course);
    }

    public List<Favourite> favouritesOf(int user) {
        List<Favourite> out = new ArrayList<>();
        for (int i = d.favourites.size() - 1; i >= 0; i--) {
            Favourite f = d.favourites.get(i);
            if (f.user == user) {
                out.add(f);
            }
        }
        out.sort((a, b) -> Long.compare(b.time, a.time));
        return out;
    }

    public List<PlayRecord> recordsOf(int user, int course) {
        List<PlayRecord> out = new ArrayList<>();
        for (int i = d.playRecords.size() - 1; i >= 0; i--) {
            PlayRecord p = d.playRecords.get(i);
            if (p.user == user && (course == 0 || p.course == course)) {
                out.add(p);
            }
        }
        out.sort((a, b) -> Long.compare(b.updated, a.updated));
        return out;
    }

    /** Records the play position of one section (seconds) and returns the record. */
    public PlayRecord recordPlay(int user, int course, int section, int time, int duration, long when) {
        PlayRecord rec = null;
        for (PlayRecord p : d.playRecords) {
            if (p.user == user && p.course == course && p.section == section) {
                rec = p;
            }
        }
        if (rec == null) {
            rec = new PlayRecord();
            rec.id = newId();
            rec.user = user;
            rec.course = course;
            rec.section = section;
            rec.created = when;
            d.playRecords.add(rec);
        }
        rec.time = Math.max(0, time);
        if (duration > 0) {
            rec.duration = duration;
        } else if (rec.duration == 0) {
            Section s = section(section);
            rec.duration = s == null ? 0 : s.duration;
        }
        rec.isEnd = rec.duration > 0 && rec.time >= rec.duration - 1 ? 1 : 0;
        rec.updated = when;
        return rec;
    }

    /** Percent of a course's sections the user has finished (partly played ones count by part). */
    public int progress(int user, int course) {
        List<Section> all = new ArrayList<>();
        for (Section s : sections) {
            if (s.course == course) {
                all.add(s);
            }
        }
        if (all.isEmpty()) {
            return 0;
        }
        double done = 0;
        for (PlayRecord p : recordsOf(user, course)) {
            done += p.isEnd == 1 ? 1 : (p.duration > 0 ? Math.min(1.0, p.time / (double) p.duration) : 0);
        }
        return (int) Math.min(100, Math.round(done * 100 / all.size()));
    }

    // ------------------------------------------------------------------ orders (billing stand-in)

    /** A paid, not ended order of this product (a course is also bought through its channel). */
    public boolean hasBought(int user, int productType, int productId) {
        if (user == 0) {
            return false;
        }
        long now = now();
        for (Order o : d.orders) {
            if (o.user == user && o.status == 1 && (o.end == 0 || o.end > now)) {
                if (o.productType == productType && o.productId == productId) {
                    return true;
                }
                if (productType == 0 && o.productType == 1) {
                    Course c = course(productId);
                    if (c != null && (c.channel == o.productId || c.sub == o.productId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public Order order(int id) {
        for (Order o : d.orders) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    /** A new order; unpaid unless paid is true (free products, redeem codes, flash sales). */
    public Order newOrder(int user, int productType, int productId, int payId, String payType,
                          double price, int payKind, boolean paid, int days, int monthly) {
        Order o = new Order();
        o.id = newId();
        o.user = user;
        o.productType = productType;
        o.productId = productId;
        o.payId = payId;
        o.payType = payType == null ? "" : payType;
        o.price = price;
        o.payKind = payKind;
        o.monthly = monthly;
        o.created = now();
        o.status = paid ? 1 : 0;
        o.start = paid ? o.created : 0;
        o.end = paid && days > 0 ? o.created + 86400L * days : 0;
        d.orders.add(o);
        return o;
    }

    public PayScheme scheme(int id) {
        for (PayScheme p : d.paySchemes) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    public List<PayScheme> schemesFor(int productType, int productId) {
        List<PayScheme> out = new ArrayList<>();
        for (PayScheme p : d.paySchemes) {
            if (p.productType == productType && (p.productId == 0 || p.productId == productId)) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparingInt(p -> p.order));
        return out;
    }

    // ------------------------------------------------------------------ messages

    public List<Message> messagesOf(int user, String type) {
        List<Message> out = new ArrayList<>();
        for (int i = d.messages.size() - 1; i >= 0; i--) {
            Message m = d.messages.get(i);
            if ((m.user == 0 || m.user == user) && (type == null || type.equals(m.type))) {
                out.add(m);
            }
        }
        out.sort((a, b) -> Long.compare(b.created, a.created));
        return out;
    }

    public boolean isRead(int user, Message m) {
        return readMessages.contains(user + ":" + m.id);
    }

    public void markRead(int user, Message m) {
        readMessages.add(user + ":" + m.id);
    }

    public int unread(int user, String type) {
        int n = 0;
        for (Message m : messagesOf(user, type)) {
            if (!isRead(user, m)) {
                n++;
            }
        }
        return n;
    }

    public Message addMessage(int user, String type, int target, String targetType, String action,
                              int sender, String senderName, String courseName) {
        Message m = new Message();
        m.id = newId();
        m.user = user;
        m.type = type;
        m.target = target;
        m.targetType = targetType;
        m.action = action;
        m.sender = sender;
        m.senderName = senderName;
        m.courseName = courseName;
        m.chapterName = "";
        m.created = now();
        d.messages.add(m);
        return m;
    }

    // ------------------------------------------------------------------ questions

    public Question question(int id) {
        for (Question q : d.questions) {
            if (q.id == id) {
                return q;
            }
        }
        return null;
    }

    public List<Reply> repliesOf(int question) {
        List<Reply> out = new ArrayList<>();
        for (Reply r : d.replies) {
            if (r.question == question) {
                out.add(r);
            }
        }
        out.sort(Comparator.comparingLong(r -> r.created));
        return out;
    }

    public Reply reply(int id) {
        for (Reply r : d.replies) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ JSON shapes

    /** Every oc_* field the beans read (numbers where the beans disagree on the type). */
    public JsonObject courseJson(Course c, StubServer.Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("oc_id", c.id);
        o.addProperty("oc_visit", c.visit);
        o.addProperty("oc_cpc_id", c.sub);
        o.addProperty("oc_name", c.name);
        o.addProperty("oc_media_type", c.mediaType);
        o.addProperty("oc_cl_id", c.channel);
        o.addProperty("oc_crowd", str(c.crowd));
        o.addProperty("oc_grade", "");
        o.addProperty("oc_goal", str(c.goal));
        o.addProperty("oc_level", 1);
        o.addProperty("oc_position", 0);
        o.addProperty("oc_update_intro", str(c.updateIntro));
        o.addProperty("oc_teacher", c.teacherId);
        o.addProperty("oc_teacher_name", str(c.teacher));
        o.addProperty("oc_slogan", str(c.slogan));
        o.addProperty("oc_breif", str(c.brief));
        o.addProperty("oc_cate", c.channel);
        o.addProperty("oc_img", r.abs(c.img));
        o.addProperty("oc_vertical_img", r.abs(c.vimg));
        List<Chapter> chs = chaptersOf(c.id);
        int sectionNum = 0;
        for (Chapter ch : chs) {
            sectionNum += ch.sections.size();
        }
        o.addProperty("oc_chapter_num", chs.size());
        o.addProperty("oc_section_num", sectionNum);
        o.addProperty("oc_free_try", c.freeTry);
        o.addProperty("oc_isPEpay", 0);
        o.addProperty("oc_payType", c.payType);
        o.addProperty("oc_pp_id", 0);
        o.addProperty("oc_pp_un_id", 0);
        o.addProperty("oc_pp_ct_id", 0);
        // the app tells a free course by the text "0.00"
        o.addProperty("oc_price", String.format(java.util.Locale.US, "%.2f", c.price));
        o.addProperty("oc_lower_price", c.lowerPrice);
        o.addProperty("oc_discount_begin", 0);
        o.addProperty("oc_discount_end", 0);
        o.addProperty("oc_real_price", c.realPrice());
        o.addProperty("oc_period", 0);
        o.addProperty("oc_buy_num", c.buyNum + buyersOf(0, c.id));
        o.addProperty("oc_evaluate_num", evaluationsOf(c.id).size());
        o.addProperty("oc_evaluate", averageRate(c));
        o.addProperty("oc_detail", str(c.detail));
        o.addProperty("oc_detail_status", 0);
        o.addProperty("oc_model_detail", modelDetail(c, r));
        o.addProperty("oc_share_num", c.shareNum);
        o.addProperty("oc_recommend", c.recommend);
        o.addProperty("oc_recommend_img", r.abs(c.img));
        o.addProperty("oc_recommend_order", c.homeOrder);
        o.addProperty("oc_recommend_home", c.homeOrder > 0 ? 1 : 0);
        o.addProperty("oc_status", 1);
        o.addProperty("oc_createtime", c.created);
        o.addProperty("oc_updatetime", c.created);
        o.addProperty("oc_view_num", c.visit);
        o.addProperty("TP_ID", 0);
        o.addProperty("CP_ID", 0);
        o.addProperty("STATUS", 1);
        return o;
    }

    private int buyersOf(int productType, int productId) {
        Set<Integer> users = new HashSet<>();
        for (Order o : d.orders) {
            if (o.status == 1 && o.productType == productType && o.productId == productId) {
                users.add(o.user);
            }
        }
        return users.size();
    }

    public List<Evaluation> evaluationsOf(int course) {
        List<Evaluation> out = new ArrayList<>();
        for (int i = d.evaluations.size() - 1; i >= 0; i--) {
            Evaluation e = d.evaluations.get(i);
            if (e.course == course) {
                out.add(e);
            }
        }
        out.sort((a, b) -> Long.compare(b.created, a.created));
        return out;
    }

    public double averageRate(Course c) {
        List<Evaluation> es = evaluationsOf(c.id);
        if (es.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (Evaluation e : es) {
            sum += e.rate;
        }
        return Math.round(sum * 10 / es.size()) / 10.0;
    }

    /** The player's intro templates (a JSON array text): teacher, audience and the outline. */
    private String modelDetail(Course c, StubServer.Request r) {
        JsonArray a = new JsonArray();
        JsonObject teacher = new JsonObject();
        teacher.addProperty("modelType", 1);
        teacher.addProperty("modelName", "讲师介绍");
        teacher.addProperty("teacherName", str(c.teacher));
        teacher.addProperty("teacherHonor", str(c.brief));
        teacher.addProperty("backgroundSrc", r.abs(c.img));
        JsonArray titles = new JsonArray();
        titles.add(str(c.teacher));
        teacher.add("textList", titles);
        a.add(teacher);
        JsonObject crowd = new JsonObject();
        crowd.addProperty("modelType", 2);
        crowd.addProperty("modelName", "适合人群");
        JsonArray people = new JsonArray();
        people.add(str(c.crowd));
        crowd.add("textList", people);
        a.add(crowd);
        JsonObject outline = new JsonObject();
        outline.addProperty("modelType", 4);
        outline.addProperty("modelName", "课程大纲");
        outline.addProperty("modelTitle", c.name);
        JsonArray cases = new JsonArray();
        for (Chapter ch : chaptersOf(c.id)) {
            JsonObject one = new JsonObject();
            one.addProperty("chapterTitle", ch.name);
            JsonArray ss = new JsonArray();
            for (Section s : ch.sections) {
                ss.add(s.name);
            }
            one.add("section", ss);
            cases.add(one);
        }
        outline.add("case", cases);
        a.add(outline);
        return a.toString();
    }

    /** Every cl_* field the beans read. */
    public JsonObject channelJson(Channel c, StubServer.Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("cl_id", c.id);
        o.addProperty("cl_label_type", c.type);
        o.addProperty("cl_label_name", c.name);
        o.addProperty("cl_label_order", c.order);
        o.addProperty("cl_label_parent", c.parent);
        o.addProperty("cl_status", 1);
        o.addProperty("cl_img", r.abs(c.img));
        o.addProperty("cl_pay_type", c.payType);
        o.addProperty("cl_price", c.price);
        o.addProperty("cl_product_cu", 0);
        o.addProperty("cl_product_ct", 0);
        o.addProperty("cl_product_un", 0);
        o.addProperty("cl_buy_num", c.buyNum + buyersOf(1, c.id));
        o.addProperty("cl_jump_url", str(c.jumpUrl));
        o.addProperty("cl_create_time", c.created);
        o.addProperty("cl_update_time", c.created);
        o.addProperty("CP_ID", 0);
        o.addProperty("TP_ID", 0);
        o.addProperty("STATUS", 1);
        return o;
    }

    /** A section; the media address only when withMedia (the player asks per section). */
    public JsonObject sectionJson(Section s, int user, boolean withMedia, StubServer.Request r) {
        Course c = course(s.course);
        JsonObject o = new JsonObject();
        o.addProperty("ocs_id", s.id);
        o.addProperty("ocs_name", s.name);
        o.addProperty("ocs_isfree", s.free);
        o.addProperty("ocs_order", s.order);
        o.addProperty("ocs_occ_id", s.chapter);
        o.addProperty("ocs_oc_id", s.course);
        o.addProperty("ocs_video", "");
        o.addProperty("ocs_createtime", c == null ? 0 : c.created);
        o.addProperty("ocs_duration", s.duration);
        int playTime = 0;
        for (PlayRecord p : recordsOf(user, s.course)) {
            if (p.section == s.id) {
                playTime = p.isEnd == 1 ? 0 : p.time;
            }
        }
        o.addProperty("playTime", playTime);
        boolean audio = c != null && c.mediaType == 1;
        o.addProperty("mediaType", audio ? "mp3" : "mp4");
        o.addProperty("mediaUrl", withMedia ? r.abs("/media/" + s.id + (audio ? ".mp3" : ".mp4")) : "");
        o.addProperty("isPlaying", false);
        return o;
    }

    /** UserDataBean: {mobile, token, userId, userInfo{u_*}}. */
    public JsonObject userDataJson(User u, String token, StubServer.Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("mobile", u.phone);
        o.addProperty("token", token);
        o.addProperty("userId", u.id);
        JsonObject i = new JsonObject();
        i.addProperty("u_id", String.valueOf(u.id));
        i.addProperty("u_name", u.name);
        i.addProperty("u_phone", u.phone);
        i.addProperty("u_openid", "");
        i.addProperty("u_xcx_openid", "");
        i.addProperty("u_app_openid", "");
        i.addProperty("u_wx_unionid", "");
        i.addProperty("u_wx_subscribe", 0);
        i.addProperty("u_realname", "");
        i.addProperty("u_email", "");
        i.addProperty("u_type", 0);
        i.addProperty("u_sex", u.sex);
        i.addProperty("u_birth", str(u.birth));
        i.addProperty("u_profle", u.profile == null || u.profile.isEmpty() ? "" : r.abs(u.profile));
        i.addProperty("u_signature", "");
        i.addProperty("u_create_time", u.created);
        i.addProperty("u_logintime", u.loginTime);
        i.addProperty("u_loginip", "127.0.0.1");
        i.addProperty("u_islock", 0);
        i.addProperty("u_point", 0);
        i.addProperty("u_party_id", "");
        i.addProperty("u_session_id", "");
        i.addProperty("u_verify_code", "");
        i.addProperty("u_channel_code", "");
        i.addProperty("u_update", 0);
        i.addProperty("status", 1);
        o.add("userInfo", i);
        return o;
    }

    /** GetUserResult / LoginResult: {expiresIn, token, userInfo{user*, address{}}}. */
    public JsonObject getUserJson(User u, String token, StubServer.Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("expiresIn", 7 * 86400);
        o.addProperty("token", token);
        JsonObject i = new JsonObject();
        i.addProperty("userId", u.id);
        i.addProperty("userName", u.name);
        i.addProperty("userMobile", u.phone);
        i.addProperty("userSex", String.valueOf(u.sex));
        i.addProperty("userBirthday", str(u.birth));
        i.addProperty("userLogo", u.profile == null || u.profile.isEmpty() ? "" : r.abs(u.profile));
        i.addProperty("userGrade", "");
        i.addProperty("userStatus", "1");
        i.addProperty("userQqKey", "");
        i.addProperty("userWxKey", "");
        i.addProperty("userWbKey", "");
        i.addProperty("userCreateTime", String.valueOf(u.created));
        i.addProperty("userUpdateTime", String.valueOf(u.created));
        i.addProperty("userLastloginTime", String.valueOf(u.loginTime));
        JsonObject addr = new JsonObject();
        addr.addProperty("cityName", "");
        addr.addProperty("provinceName", "");
        addr.addProperty("address", str(u.address));
        addr.addProperty("addressCode", str(u.city));
        i.add("address", addr);
        o.add("userInfo", i);
        return o;
    }

    static String str(String s) {
        return s == null ? "" : s;
    }
}
