/*
 * Builds analytics event records for upload. Static factory methods create a bean and fill it with
 * the build time, page id, click point, screen size, device and install ids, account details,
 * channel and app version. Static fields hold state shared by every bean in the process: the
 * install id, screen size, device id and version name are cached after their first successful
 * lookup, while the user and channel come only from setUser and setChannel. Those two setters must
 * therefore run before a factory call for the account and channel fields to be filled. Callers
 * such as BaseFragment turn the finished bean into JSON with Gson and post it.
 */
package com.luojilab.component.basiclib.wolog;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.luojilab.component.basiclib.dao.UserBean;
import com.luojilab.component.basiclib.utils.DateUtil;

public class LogBean {
    /**
     * Values passed as the operate argument of the factories; BaseFragment sends CLICK_PAGEIN and
     * CLICK_PAGEOUT when a page is entered and left.
     */
    public static final String CLICK_PAGEIN = "click_pagein";
    public static final String CLICK_PAGEOUT = "click_pageout";
    public static final String CLICK = "click";
    public static final String CLICK_BANNER = "click_banner";
    public static final String CLASS_GET = "class_get";
    public static final String CLICK_LESN = "click_lesn";
    public static final String CLICK_CHNL = "click_chnl";
    public static final String RING_OPTMISED = "ring_optimised";
    public static final String STUDY = "study";
    public static final String DOWNLOAD = "download";
    public static final String COLLECTION = "collection";
    public static final String LOGIN = "login";
    public static final String LOGIN_CON = "login_con";
    public static final String BROADCAST = "broadcast";
    public static final String SHARE = "share";
    public static final String SMS_VER = "sms_ver";
    public static final String ORDER_PAY = "order_pay";
    public static final String ORDER_CON = "order_con";


    /**
     * Install id cached in memory for the process; getUuid fills it from preferences or genUUID
     * creates it, and every bean built by the first two factories shares it.
     */
    private static String sUUID;
    /**
     * Set only through setChannel and copied into channelId by every factory, so beans built
     * before the first setChannel call carry null.
     */
    private static String channel;
    /**
     * Filled lazily by getVerName and left null if the package lookup fails; the account factory
     * reads this field directly, so it relies on an earlier getVerName call having filled it.
     */
    private static String versionName;

    /**
     * Set by the factories to the moment the bean is built, not to when the page was actually
     * entered.
     */
    private String enterTime;


    private String pageId;
    /**
     * Click coordinates stored as text; BaseFragment passes a view's centre, or empty strings for
     * page and duration events.
     */
    private String pointX;
    private String pointY;
    private String resolutionX;
    private String resolutionY;
    private String currentUrl;
    private String referUrl;
    private String title;

    private String operate;
    /**
     * Typed as Object so callers can pass a map of details or null; it is serialized as given.
     */
    private Object operateDesc;

    private String account;
    private String accountType;

    private String phone;
    private String imeiOrIdfa;
    /**
     * Per-bean copy of the install id, or the caller's own value in the account factory.
     */
    private String UUID;
    private String operateSystem;
    private String phoneBrand;
    private String phoneType;

    private String serialNumber;
    private String duration;


    /**
     * Every factory sets this to the fixed string "XLL_APP".
     */
    private String dataScource;
    private String channelId;
    private String appVersion;
    /**
     * Current signed-in user shared by all beans; while it is null the first two factories leave
     * account, accountType and phone unset.
     */
    private static UserBean user;

    public String getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPointX() {
        return pointX;
    }

    public void setPointX(String pointX) {
        this.pointX = pointX;
    }

    public String getPointY() {
        return pointY;
    }

    public void setPointY(String pointY) {
        this.pointY = pointY;
    }

    public String getResolutionX() {
        return resolutionX;
    }

    public void setResolutionX(String resolutionX) {
        this.resolutionX = resolutionX;
    }

    public String getResolutionY() {
        return resolutionY;
    }

    public void setResolutionY(String resolutionY) {
        this.resolutionY = resolutionY;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public String getReferUrl() {
        return referUrl;
    }

    public void setReferUrl(String referUrl) {
        this.referUrl = referUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public Object getOperateDesc() {
        return operateDesc;
    }

    public void setOperateDesc(Object operateDesc) {
        this.operateDesc = operateDesc;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImeiOrIdfa() {
        return imeiOrIdfa;
    }

    public void setImeiOrIdfa(String imeiOrIdfa) {
        this.imeiOrIdfa = imeiOrIdfa;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getOperateSystem() {
        return operateSystem;
    }

    public void setOperateSystem(String operateSystem) {
        this.operateSystem = operateSystem;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }


    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }


    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDataScource() {
        return dataScource;
    }

    public void setDataScource(String dataScource) {
        this.dataScource = dataScource;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }


    /**
     * 默认上传方式
     */
    public static LogBean getLogBean(String pageId, String pointX, String pointY, String title, String operate, Object operateDesc,
                                     String serialNumber, Context context) {
        // Builds a click or page event; the screen size, device id, install id and version come
        // from the static caches, so only the first call per process does the lookups.
        LogBean logBean = new LogBean();
        // Timestamp comes from DateUtil at construction, so a bean built later than the event
        // records the later time.
        logBean.setEnterTime(DateUtil.getTodayDateTime());
        logBean.setPageId(pageId);
        logBean.setPointX(pointX);
        logBean.setPointY(pointY);
        // Screen size is read once and cached, so later calls report the dimensions seen on the
        // first call even if the display metrics change afterwards.
        logBean.setResolutionX(getWidthPiexels(context));
        logBean.setResolutionY(getHeightPixels(context));
        logBean.setTitle(title);
        logBean.setOperate(operate);
        logBean.setOperateDesc(operateDesc);
        // Account fields are filled only when setUser supplied a user; account and phone both take
        // its mobile number and the type is the fixed "Phone".
        if (user != null) {
            logBean.setAccount(user.getMobile());
            logBean.setAccountType("Phone");
            logBean.setPhone(user.getMobile());
        }
        // Empty string when the phone-state permission is missing or the lookup fails; see
        // getIMEI.
        logBean.setImeiOrIdfa(getIMEI(context));
        logBean.setUUID(getUuid(context));
        logBean.setOperateSystem("Android");
        logBean.setPhoneBrand(Build.BRAND);
        logBean.setSerialNumber(serialNumber);
        logBean.setDataScource("XLL_APP");
        logBean.setChannelId(channel);
        // May be null if the package lookup fails; getVerName retries on each call until it
        // succeeds.
        logBean.setAppVersion(getVerName(context));
        return logBean;
    }

    /**
     * 默认上传方式
     */
    public static LogBean getLogBean(String pageId, String pointX, String pointY, String title, String operate, Object operateDesc,
                                     String serialNumber, String duration, Context context) {
        // Same fields as the factory above, plus duration, used for page-time events.
        LogBean logBean = new LogBean();
        logBean.setEnterTime(DateUtil.getTodayDateTime());
        logBean.setPageId(pageId);
        logBean.setPointX(pointX);
        logBean.setPointY(pointY);
        logBean.setResolutionX(getWidthPiexels(context));
        logBean.setResolutionY(getHeightPixels(context));
        logBean.setTitle(title);
        logBean.setOperate(operate);
        logBean.setOperateDesc(operateDesc);
        if (user != null) {
            logBean.setAccount(user.getMobile());
            logBean.setAccountType("Phone");
            logBean.setPhone(user.getMobile());
        }
        logBean.setImeiOrIdfa(getIMEI(context));
        logBean.setUUID(getUuid(context));
        logBean.setOperateSystem("Android");
        logBean.setPhoneBrand(Build.BRAND);
        logBean.setSerialNumber(serialNumber);
        logBean.setDataScource("XLL_APP");
        logBean.setChannelId(channel);
        // Duration is the only field that differs from the factory above.
        logBean.setDuration(duration);
        logBean.setAppVersion(getVerName(context));
        return logBean;
    }


    /**
     * 登录帐号
     *
     * @param pageId        页面Id
     * @param pointX        点击坐标X
     * @param pointY        点击坐标Y
     * @param title         页面标题
     * @param operate       用户操作
     * @param operateDesc   用户操作的描述
     * @param account       登录帐号
     * @param accountType   帐号类型
     * @param phone         手机号码
     * @param uuid          设备唯一id
     * @param serialNumber  流水号
     * @param context
     * @return
     */
    public static LogBean getLogBean(String pageId, String pointX, String pointY, String title, String operate, Object operateDesc, String account, String accountType, String phone, String uuid,
                                     String serialNumber, Context context) {
        // Login variant: the account, type, phone and install id all come from the caller, so the
        // static user and the stored install id are not consulted.
        LogBean logBean = new LogBean();
        logBean.setEnterTime(DateUtil.getTodayDateTime());
        logBean.setPageId(pageId);
        logBean.setPointX(pointX);
        logBean.setPointY(pointY);
        logBean.setResolutionX(getWidthPiexels(context));
        logBean.setResolutionY(getHeightPixels(context));
        logBean.setTitle(title);
        logBean.setOperate(operate);
        logBean.setOperateDesc(operateDesc);
        logBean.setAccount(account);
        logBean.setAccountType(accountType);
        logBean.setPhone(phone);
        logBean.setImeiOrIdfa(getIMEI(context));
        // The caller's uuid is used as is, so no install id is read from or written to preferences
        // here.
        logBean.setUUID(uuid);
        logBean.setOperateSystem("Android");
        logBean.setPhoneBrand(Build.BRAND);
        logBean.setSerialNumber(serialNumber);
        logBean.setDataScource("XLL_APP");
        logBean.setChannelId(channel);
        // Reads the cached field rather than calling getVerName, so the value is null unless
        // getVerName has already succeeded in this process.
        logBean.setAppVersion(versionName);
        return logBean;
    }

    /**
     * Replaces the user for every bean built afterwards; passing null makes the first two
     * factories skip the account fields.
     */
    public static void setUser(UserBean userBean) {
        user = userBean;
    }


    /**
     * Three-step lookup: the memory cache, then the "uuid" key in the "Phone" preferences, then a
     * newly generated id; an empty string counts as missing at each step.
     */
    private static String getUuid(Context context) {
        if (!TextUtils.isEmpty(sUUID)) {
            return sUUID;
        }
        SharedPreferences preferences = context.getSharedPreferences("Phone", Context.MODE_PRIVATE);
        String str = preferences.getString("uuid", null);
        if (!TextUtils.isEmpty(str)) {
            sUUID = str;
            return sUUID;
        }
        return genUUID(context);
    }

    /**
     * A random UUID has 36 characters in the form 8-4-4-4-12; removing the four dashes leaves 32
     * hex characters.
     */
    private static String genUUID(Context context) {
        String str = java.util.UUID.randomUUID().toString().replaceAll("-", "");
        SharedPreferences preferences = context.getSharedPreferences("Phone", Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, and the memory cache is set right after, so later
        // calls in this process do not wait for the write.
        preferences.edit().putString("uuid", str).apply();
        sUUID = str;
        return sUUID;
    }

    /**
     * Channel copied into channelId of every bean built afterwards; null clears it.
     */
    public static void setChannel(String ch) {
        channel = ch;
    }

    private static String widthPiexels;

    /**
     * Converts the pixel width to text once, for example 1080 becomes "1080", and reuses it for
     * the rest of the process.
     */
    private static String getWidthPiexels(Context context) {
        if (TextUtils.isEmpty(widthPiexels)) {
            widthPiexels = context.getResources().getDisplayMetrics().widthPixels + "";
        }
        return widthPiexels;
    }

    private static String heightPixels;

    /**
     * Same caching as the width: the height is read once and returned as text afterwards.
     */
    private static String getHeightPixels(Context context) {
        if (TextUtils.isEmpty(heightPixels)) {
            heightPixels = context.getResources().getDisplayMetrics().heightPixels + "";
        }
        return heightPixels;
    }

    private static String imei;

    /**
     * Returns the cached device id, or tries the lookup again; because failures store "" and
     * TextUtils.isEmpty treats "" as missing, a failed lookup is retried on the next call instead
     * of being fixed for the process.
     */
    public static final String getIMEI(Context context) {
        if (TextUtils.isEmpty(imei)) {
            try {
                TelephonyManager telephonyManager =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // getDeviceId needs READ_PHONE_STATE and throws a SecurityException without it, so
                // the permission is checked first and "" is stored when it is not granted.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    imei = "";
                } else {
                    imei = telephonyManager.getDeviceId();
                }
                // getDeviceId can return null, for example on devices without telephony; null is
                // turned into "".
                if (imei == null) {
                    imei = "";
                }
            } catch (Exception e) {
                // Any other failure, such as a missing telephony service, also ends with "" so
                // callers never get null.
                e.printStackTrace();
                imei = "";
            }
        }

        return imei;
    }

    /**
     * Reads the versionName from the app's own package info and caches it; on
     * NameNotFoundException the field stays null and the lookup runs again on the next call.
     */
    public static String getVerName(Context context) {
        if (TextUtils.isEmpty(versionName)) {
            try {
                String packageName = context.getPackageName();
                versionName = context.getPackageManager()
                        .getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

}
