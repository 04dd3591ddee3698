/*
 * Holds the network addresses the app talks to: server roots for the test or production build,
 * plus a table of endpoint strings read through one lazily created instance. The build flag is
 * read once when the class loads and picks the roots in the static fields. Two instance fields
 * that embed full URLs read the same flag later, when getSingleton first builds the object.
 * Endpoint strings come in three shapes: relative paths with no leading slash such as
 * "Index/homeBanner", paths under the versioned prefix "/xuelele-main/1.0.0", and complete https
 * URLs.
 */
package com.luojilab.component.basicres.network;

import com.luojilab.component.basicres.BuildConfig;

/**
 * Only the environment values are static. Every endpoint constant, key and identifier is an
 * instance field, so callers reach them through getSingleton(), and they exist only after that
 * first call constructs the object.
 */
public class NetConfig {
    /**
     * Copied from the generated build configuration when the class is initialised, and it must
     * stay above the roots that read it, since static initialisers run in textual order. The field
     * is public and not final, so it can be reassigned, but BASE_URL and WEB_BASE_URL were already
     * computed from the first value and will not follow. The instance fields CHECK_UPDATE and
     * NEW_GET_MY_BOUGHT_ORDERS instead read whatever value it holds when the singleton is first
     * built.
     */
    public static boolean IS_TEST = BuildConfig.IS_TEST;
    public static String BASE_URL =
            IS_TEST ?
                    "https://test-api.example/appserver/Api/":
                    "https://api.example/Api/";

    /**
     * Web root for the selected environment, fixed at class initialisation like BASE_URL. Unlike
     * BASE_URL it has no trailing slash, so any path added to it needs its own leading slash.
     */
    public static String WEB_BASE_URL =
            IS_TEST ?
                    "https://test-web.example":
                    "https://web.example";


    // 创建单例对象
    private static volatile NetConfig singleton;

    /**
     * Double-checked lazy creation: the first caller builds the instance and every later caller
     * receives that same object. The volatile field lets a thread that skips the lock still see a
     * fully initialised instance, with all endpoint strings set.
     */
    public static NetConfig getSingleton() {
        // Fast path without locking. Once the instance exists, no call takes the lock again.
        if (singleton == null) {
            // Locking on the class object serialises threads that all found the field null at the
            // same moment.
            synchronized (NetConfig.class) {
                // Checked again under the lock because another thread may have created the
                // instance while this one waited. Without this check, a second instance would
                // replace the first and earlier callers would hold a different object.
                if (singleton == null) {
                    // Construction runs every instance field initialiser in declaration order,
                    // including the two that read IS_TEST, before the reference is written to the
                    // volatile field.
                    singleton = new NetConfig();
                }
            }
        }
        // Returns the shared instance. Callers may keep the reference, because the private field
        // is assigned only here, under the null check, and is never reset.
        return singleton;
    }

    /**
     * Private so the only instance is the one getSingleton creates. The body is empty because all
     * state comes from field initialisers, which run before it.
     */
    private NetConfig() {
    }
    /**
     * 首页banner
     */
    public final String HOME_BANNER = "Index/homeBanner";
    /**
     * 频道得到课程推荐
     */
    public final String HOME_COURSE = "Channel/homeCourse";
    /**
     * 首页得到新课
     */
    public final String NEW_COURSE = "Index/newCourse";
    /**
     * 首页得到限免课程
     */
    public final String FLASH_SALE = "FlashSale/homeInfo";
    /**
     * 首页得到最新话题
     */
    public final String HOME_TOPIC = "Index/homeTopic";
    /**
     * 首页得到推荐课程
     */
    public final String RECOMMEND_COURSE = "Channel/recommendCourse";
    /**
     * 频道列表
     */
    public final String CHANNEL_LIST = "Channel/channelList";
    /**
     * 得到可查询的课程关键字列表
     */
    public final String HOT_SEARCH = "Index/hotSearch";
    /**
     * 得到频道信息
     */
    public final String CHANNEL_INFO = "Channel/channelInfo";
    /**
     * 得到频道课程列表
     */
    public final String CHANNEL_COURSE = "Channel/channelCourse";
    /**
     * 课程搜索
     */
    public final String SEARCH_LIST = "Index/searchList";
    /**
     * 得到限免列表结构
     */
    public final String LOG_LIST = "FlashSale/getLogList";
    /**
     * 调用秒杀接口
     */
    public final String FLASH_SALE_API = "FlashSale/flashSaleApi";
    /**
     * 第三方查询图标列表
     */
    public final String ICON_MENU_LIST = "https://service.example/wlx/api/banner/iconMenList";
    /**
     * 当前版本号字符串
     */
    private String VERSION_CODE = "1.0.0";
    /**
     * 接口地址索引
     */
    private final String URL_INDEX = "/xuelele-main/" + VERSION_CODE;
    /**
     * 加密key
     */
    public final String DES_KEY = "DES_KEY_PLACEHOLDER";
    /**
     * 登陆接口
     */
    public final String LOGIN = URL_INDEX + "/user/login";
    /**
     * 发送验证码短信
     */
    public final String SEND_MESSAGE = URL_INDEX + "/user/sendmessage";
    /**
     * 标签和推荐接口
     */
    public final String TAB_TITLES = URL_INDEX + "/page/list";
    /**
     * 标签的子项接口
     */
    public final String CHILD_ITEMS = URL_INDEX + "/page/childitems";
    /**
     * 获取个人中心接口
     */
    public final String USER_PAGE = URL_INDEX + "/page/userpage";
    /**
     * Instance fields initialise top to bottom, and VERSION_CODE is declared above URL_INDEX, so
     * it already holds "1.0.0" when the prefix is built; this path therefore becomes
     * "/xuelele-main/1.0.0/page/set". These versioned paths start with a slash, unlike the
     * relative "Index/..." or "Course/..." ones, so they cannot be joined to BASE_URL the same way
     * without doubling the separator. VERSION_CODE is private and not final, but changing it after
     * construction has no effect, because the prefix is already baked into every string built from
     * URL_INDEX.
     */
    public final String SET_USER_PAGE = URL_INDEX + "/page/set";

    /**
     * 获取课程信息和购买情况
     */
    public final String COURSE_INFO_DETAILS = "Course/courseInfo";
    /**
     * 获取课程所有章节
     */
    public final String COURSE_CHAPTER = "Course/chapterList";
    /**
     * 获取课程播放地址
     */
    public final String COURSE_SECTION_INFO = "Course/getSectionInfo";
    /**
     * 获取当前课程学习记录和评论状态
     */
    public final String COURSE_USER_RELATION = "Course/relation";

    /**
     * 学习记录修改
     */
    public final String ADD_COURSE_TO_STUDYING = URL_INDEX + "/studying/modifiedstudyingrecord";
    /**
     * 删除学习记录
     */
    public final String DELETE_COURSE_FROM_STUDYING = URL_INDEX + "/studying/deletestudyingrecord";
    /**
     * 模糊搜素
     */
    public final String SEARCH_RESOURCE = URL_INDEX + "/resource/searchresource";
    /**
     * 获取学习记录
     */
    public final String GET_STUDYING_RECORD = URL_INDEX + "/studying/getstudyingrecord";
    /**
     * 获取卡片列表
     */
    public final String GET_CARD_ITEMS = URL_INDEX + "/page/carditems";

    /**
     * 修改课程学习进度
     */
    public final String MODIFY_COURSE_PLAY_PROGRESS = "Course/userStudyRecord";
    /**
     * 获取用户的课程播放信息
     */
    public final String GET_USER_COURSE_PLAY_RECORD = "Course/userCourseInfo";
    /**
     * 获取播放历史
     */
    public final String GET_PLAY_HISTORY = URL_INDEX + "/history/getplayhistory";

    /**
     * 收藏课程
     */
    public final String ADD_COURSE_TO_COLLECTION = "My/favoriteHandle";
    /**
     * 取消收藏课程
     */
    public final String DELETE_COURSE_FROM_COLLECTION = "My/favoriteHandle";
    /**
     * 批量收藏课程
     */
    public final String BATCH_COURSE_TO_COLLECTION = "My/batchFavorite";
    /**
     * 批量上传播放记录
     */
    public final String BATCH_UPLOAD_HISTORY = "My/batchHistory";

    /**
     * 获取课程评论列表
     */
    public final String GET_COURSE_EVALUATION_LIST = "Course/commentList";
    /**
     * 获取用户是否评论过该课程
     */
    public final String GET_COURSE_EVALUATION_USER_STATE = "Course/isEvaluate";
    /**
     * 用户评论课程
     */
    public final String USER_EVALUATE_COURSE = "Course/evaluateCourse";

    /**
     * 获取课程支付方式
     */
    public final String GET_COURSE_PAYMENT_METHOD = "Course/payments";
    /**
     * 获取频道支付方式
     */
    public final String GET_CHANNEL_PAYMENT_METHOD = "Channel/payments";
    /**
     * 获取课程订单验证码
     */
    public final String SEND_COURSE_ORDER_AUTH_CODE = "Order/sendVerifyCode";
    /**
     * 获取频道订单验证码
     */
    public final String SEND_CHANNEL_ORDER_AUTH_CODE = "ChannelOrder/sendVerifyCode";
    /**
     * 话费支付课程订单
     */
    public final String PAY_COURSE_ORDER_BY_CALL_CHARGE = "Order/telPay";
    /**
     * 话费支付频道订单
     */
    public final String PAY_CHANNEL_ORDER_BY_CALL_CHARGE = "ChannelOrder/telPay";
    /**
     * 微信支付课程订单
     */
    public final String PAY_COURSE_ORDER_BY_WEIXIN = "Order/unOrder";
    /**
     * 微信支付频道订单
     */
    public final String PAY_CHANNEL_ORDER_BY_WEIXIN = "ChannelOrder/unOrder";
    /**
     * 联合支付课程订单
     */
    public final String PAY_COURSE_ORDER_BY_UNITY_AUTH = "Order/CAPOrder";
    /**
     * 联合支付频道订单
     */
    public final String PAY_CHANNEL_ORDER_BY_UNITY_AUTH = "ChannelOrder/CAPOrder";
    /**
     * 获取课程订单取消原因
     */
    public final String GET_COURSE_CANCEL_REASON = "Order/cancelReasonList";
    /**
     * 获取频道订单取消原因
     */
    public final String GET_CHANNEL_CANCEL_REASON = "ChannelOrder/cancelReasonList";
    /**
     * 取消课程订单
     */
    public final String CANCEL_COURSE_ORDER = "Order/cancelCourse";
    /**
     * 取消频道订单
     */
    public final String CANCEL_CHANNEL_ORDER = "ChannelOrder/cancelChannel";
    /**
     * 购买免费课程
     */
    public final String BUY_FREE_COURSE = "Order/buyFree";
    /**
     * 用户微信支付结果查询课程
     */
    public final String QUERY_WEIXIN_PAYMENT_RESULT = "Order/queryUNOrder";

    /**
     * 课程答疑/问题列表
     */
    public final String GET_COURSE_DOUBT_LIST = "Course/viewList";
    /**
     * 课程我赞过的问题列表
     */
    public final String GET_USER_LIKE_DOUBT_LIST = "Course/viewLikeList";
    /**
     * 课程答疑/问题详情
     */
    public final String GET_COURSE_DOUBT_DETAILS = "View/viewDetail";
    /**
     * 课程答疑/问题回复列表
     */
    public final String GET_DOUBT_REPLY_LIST = "View/replyList";
    /**
     * 课程答疑/问题点赞
     */
    public final String USER_LIKE_DOUBT = "View/viewLike";
    /**
     * 用户提交课程问题
     */
    public final String USER_SUBMIT_DOUBT = "View/viewCreate";
    /**
     * 用户回复课程问题
     */
    public final String USER_SUBMIT_REPLY = "View/replyCreate";

    /**
     * 获取用户收藏
     */
    public final String GET_COLLECTIONS = URL_INDEX + "/user/collections";

    /**
     *获取个人中心的标签项（第一次进入app拿）
     */
    public final String PERSONAL = URL_INDEX + "/page/personal";

    /**
     * 设置个人选择
     */
    public final String SET_PERSONAL = URL_INDEX + "/page/setpersonal";

    /**
     * 获取启动页数据
     */
    public final String GET_SPLASH = URL_INDEX + "/page/splash";

    /**
     *删除播放历史
     */
    public final String DELETE_HISTORY = URL_INDEX + "/history/deletehistory";

    /**
     * 提交意见建议
     */
    public final String FEEDBACK = URL_INDEX + "/user/addopinionfeedback";

    /**
     * 刷新token
     */
    public final String REFRESH_TOKEN = URL_INDEX + "/user/refresh";

    /**
     * 喜欢点赞
     */
    public final String LIKE_COURSE = URL_INDEX + "/good/like";

    /**
     * 上传用户头像
     */
    public final String UPLOAD_USER_LOGO = URL_INDEX + "/user/uploaduserlogo";

    /**
     * 编辑用户信息
     */
    public final String EDIT_USER = URL_INDEX + "/user/edituser";

    /**
     *获取用户相关信息
     */
    public final String GET_USER = URL_INDEX + "/user/getuser";

    /**
     * 发送验证码
     */
    public final String SEND_CODE = "Login/sendCode";
    /**
     * 登录
     */
    public final String CODE_LOGIN = "Login/codeLoginHandle";
    /**
     * 登录
     */
    public final String TOKEN_LOGIN = "Login/tokenLoginHandle";

    /**
     * 免Token验证
     */
    public final String GET_USERINFO = "Login/auth";

    /**
     * 微信登录
     */
    public final String WX_LOGIN = "Login/appWxLoginHandle";

    /**
     * 已购课程
     */
    public final String BUY_LIST = "My/buyList";

    /**
     * 注销
     */
    public final String LOG_OUT = "Login/logout";

    /**
     * 得到用户收藏
     */
    public final String GET_FAV = "My/favoriteCourse";

    /**
     * 得到用户播放记录
     */
    public final String GET_COURSE_HISTORY = "My/courseHistory";

    /**
     * 反馈
     */
    public final String USR_FEEDBACK = "My/feedbackHandle";

    /**
     * 课程兑换
     */
    public final String CHANGE_CODE = "Cdkey/cdkeyHandle";

    /**
     * 兑换记录列表
     */
    public final String CHANGE_LIST = "Cdkey/cdkeyList";

    /**
     * 设置信息
     */
    public final String SET_INFO = "My/setInfo";

    /**
     * 更新头像
     */
    public final String UPLOAD_PROFILE = "My/uploadProfile";

    /**
     * 获取未读消息数量
     */
    public final String GET_NOTIFY_NUM = "Notify/noReadNotify";

    /**
     * 获取所有消息
     */
    public final String PULL_NOTIFY = "Notify/pullNotify";

    /**
     * 课程通知列表
     */
    public final String GET_COURSE_NOTIFY = "Notify/courseNotifyList";

    /**
     * 课程提答列表
     */
    public final String GET_QUEST_LIST = "My/viewList";

    /**
     * 是否为喜欢
     */
    public final String IS_FAV_LIKE = "My/isFavorite";

    /**
     * 标记已读
     */
    public final String MARK_READ = "Notify/markRead";

    /**
     * 将提问消息设置已读
     */
    public final String MARK_TYPE_READ = "Notify/markTypeRead";

    /**
     * 问答通知列表
     */
    public final String GET_QUEST_NOTIFY = "Notify/viewNotifyList";

    /**
     * 发表评论
     */
    public final String REPLY_QUEST = "View/replyCreate";

    /**
     * 添加问题
     */
    public final String ASK_QUEST = "View/viewCreate";

    /**
     * 获取banner
     */
    public final String BANNER_LIST = "https://service.example/wlx/api/banner/bannerList";

    /**
     * 外部跳转登录
     */
    public final String OUTER_LOGIN = "Index/outerLogin";

    /**
     * 判断是否可以登录
     */
    public final String GET_MOBILE_TYPE = "Login/getMobileType";

    /**
     * 更新推送token
     *
     */
    public final String UPDATE_TOKEN = "https://service.example/wlx/api/push/updateToken";

    /**
     * app打开时记录设备激活信息
     */
    public final String READ_PUSH = "https://service.example/wlx/api/push/readPush";

    /**
     * 信鸽推送secrete 正式
     */
    public final String XG_PUSH_SECRET_KEY = "XG_PUSH_SECRET_KEY_PLACEHOLDER";

    /**
     * 信鸽发送appid 正式
     */
    public final String XG_PUSH_APP_ID = "XG_PUSH_APP_ID_PLACEHOLDER";
    /**
     * 检查更新
     */
    public final String CHECK_UPDATE = IS_TEST ?
            "https://service-test.example/wlx/api/update/checkUpdate" :
            "https://service.example/wlx/api/update/checkUpdate";

    /**
     * 新的个人中心获取已购列表接口
     */
    public final String NEW_GET_MY_BOUGHT_ORDERS = IS_TEST ?
            "https://service-test.example/wlx/api/course/myBuyList":
            "https://service.example/wlx/api/course/myBuyList";

    /**
     * 发送订购验证码
     */
    public final String SEND_SUBSCRIBE_ORDER_AUTH_CODE = "PaymentOrder/sendPayVerifyCode";

    /**
     * 发送取消订购验证码
     */
    public final String SEND_UNSUBSCRIBE_ORDER_AUTH_CODE = "PaymentOrder/sendCancelCode";

    /**
     * 获取支付方式
     */
    public final String GET_ORDER_PAY_SCHEME = "PaymentOrder/getPaymentList";

    /**
     * 发送订购
     */
    public final String SUBSCRIBE_ORDER = "PaymentOrder/pay";

    /**
     * 查看订单支付结果
     */
    public final String QUERY_PAYMENT_RESULT = "PaymentOrder/queryOrder";

    /**
     * 取消订购
     */
    public final String UNSUBSCRIBE_ORDER = "PaymentOrder/unsubscribe";

    /**
     * 获取取消订购的原因
     */
    public final String GET_UNSUBSCRIBE_REASONS = "PaymentOrder/unsubscribeReason";

    /**
     * 订购免费课程
     */
    public final String SUBSCRIBE_FREE_COURSE = "PaymentOrder/getFree";


}
