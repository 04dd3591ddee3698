/*
 * Holds one user record as plain mutable fields that a DAO maps column by column onto a local
 * SQLite table. Rows are turned back into objects through the full constructor, so its parameter
 * order is the table's column order. The setters let an existing object be refilled from a row, or
 * be given its key after an insert. The boxed id is both the row key and the sign of whether the
 * object has been stored. Every other numeric field is primitive, so it can never be absent.
 */
package com.luojilab.component.basiclib.dao;

public class UserBean {
    /**
     * Boxed so it can be null: null means no row has been assigned yet, and on insert the key the
     * database generates is written back here.
     */
    private Long id;//id
    private String mobile;//手机号码
    /**
     * Primitive fields like this one read as 0 on an object built with the no-arg constructor and
     * are stored in NOT NULL columns, so there is no way to record an unknown value for them.
     */
    private long userId;//用户ID
    /**
     * String fields such as this one may be null; a null is left unbound when saving and comes
     * back as null when the row is read.
     */
    private String token;//用户的token
    private long u_id;//用户id
    private String u_name;//用户名
    private String u_phone;//手机号
    private String u_openid;//微信公众号openid
    private String u_app_openid;//微信app的openid
    private String u_xcx_openid;//微信小程序openid
    private String u_wx_unionid;//微信unionid
    private int u_wx_subscribe;//是否关注公众号
    private String u_realname;//用户真实姓名
    private String u_email;//邮箱
    private int u_type;//用户类型
    private int u_sex;//用户性别
    private String u_birth;//出生日期
    private String u_profle;//用户头像
    private String u_signature;//个性签名
    /**
     * Times are plain long values; this class fixes no unit for them, and they are stored
     * unchanged in INTEGER columns.
     */
    private long u_create_time;//注册时间
    private long u_logintime;//最后登录时间
    private String u_loginip;//登录ip
    private int u_islock;//用户状态
    private long u_point;//积分
    private String u_party_id;
    private String u_session_id;
    private String u_verify_code;
    private String u_channel_code;//渠道编号
    private int u_update;
    /**
     * The field, its getter and setter pair, the DAO property and the column all keep the
     * capitalised name STATUS, so a rename has to be carried through every one of them.
     */
    private int STATUS;//状态

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Parameters follow the table's column order exactly, because rows are rebuilt by passing
     * cursor columns positionally. Adding, removing or reordering a parameter must be matched in
     * the DAO's reading code. Otherwise values land in the wrong fields without any compile error
     * wherever neighbouring parameter types agree.
     */
    public UserBean(Long id, String mobile, long userId, String token,
            long u_id, String u_name, String u_phone, String u_openid,
            String u_app_openid, String u_xcx_openid, String u_wx_unionid,
            int u_wx_subscribe, String u_realname, String u_email, int u_type,
            int u_sex, String u_birth, String u_profle, String u_signature,
            long u_create_time, long u_logintime, String u_loginip, int u_islock,
            long u_point, String u_party_id, String u_session_id,
            String u_verify_code, String u_channel_code, int u_update, int STATUS) {
        this.id = id;
        this.mobile = mobile;
        this.userId = userId;
        this.token = token;
        this.u_id = u_id;
        this.u_name = u_name;
        this.u_phone = u_phone;
        this.u_openid = u_openid;
        this.u_app_openid = u_app_openid;
        this.u_xcx_openid = u_xcx_openid;
        this.u_wx_unionid = u_wx_unionid;
        this.u_wx_subscribe = u_wx_subscribe;
        this.u_realname = u_realname;
        this.u_email = u_email;
        this.u_type = u_type;
        this.u_sex = u_sex;
        this.u_birth = u_birth;
        this.u_profle = u_profle;
        this.u_signature = u_signature;
        this.u_create_time = u_create_time;
        this.u_logintime = u_logintime;
        this.u_loginip = u_loginip;
        this.u_islock = u_islock;
        this.u_point = u_point;
        this.u_party_id = u_party_id;
        this.u_session_id = u_session_id;
        this.u_verify_code = u_verify_code;
        this.u_channel_code = u_channel_code;
        this.u_update = u_update;
        this.STATUS = STATUS;
    }

    /**
     * Leaves id null and every primitive at 0, which is the state of a bean that has not yet been
     * saved.
     */
    public UserBean() {
    }

    public long getU_id() {
        return u_id;
    }

    public void setU_id(long u_id) {
        this.u_id = u_id;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getU_phone() {
        return u_phone;
    }

    public void setU_phone(String u_phone) {
        this.u_phone = u_phone;
    }

    public String getU_openid() {
        return u_openid;
    }

    public void setU_openid(String u_openid) {
        this.u_openid = u_openid;
    }

    public String getU_app_openid() {
        return u_app_openid;
    }

    public void setU_app_openid(String u_app_openid) {
        this.u_app_openid = u_app_openid;
    }

    public String getU_xcx_openid() {
        return u_xcx_openid;
    }

    public void setU_xcx_openid(String u_xcx_openid) {
        this.u_xcx_openid = u_xcx_openid;
    }

    public String getU_wx_unionid() {
        return u_wx_unionid;
    }

    public void setU_wx_unionid(String u_wx_unionid) {
        this.u_wx_unionid = u_wx_unionid;
    }

    public int getU_wx_subscribe() {
        return u_wx_subscribe;
    }

    public void setU_wx_subscribe(int u_wx_subscribe) {
        this.u_wx_subscribe = u_wx_subscribe;
    }

    public String getU_realname() {
        return u_realname;
    }

    public void setU_realname(String u_realname) {
        this.u_realname = u_realname;
    }

    public String getU_email() {
        return u_email;
    }

    public void setU_email(String u_email) {
        this.u_email = u_email;
    }

    public int getU_type() {
        return u_type;
    }

    public void setU_type(int u_type) {
        this.u_type = u_type;
    }

    public int getU_sex() {
        return u_sex;
    }

    public void setU_sex(int u_sex) {
        this.u_sex = u_sex;
    }

    public String getU_birth() {
        return u_birth;
    }

    public void setU_birth(String u_birth) {
        this.u_birth = u_birth;
    }

    public String getU_profle() {
        return u_profle;
    }

    public void setU_profle(String u_profle) {
        this.u_profle = u_profle;
    }

    public String getU_signature() {
        return u_signature;
    }

    public void setU_signature(String u_signature) {
        this.u_signature = u_signature;
    }

    public long getU_create_time() {
        return u_create_time;
    }

    public void setU_create_time(long u_create_time) {
        this.u_create_time = u_create_time;
    }

    public long getU_logintime() {
        return u_logintime;
    }

    public void setU_logintime(long u_logintime) {
        this.u_logintime = u_logintime;
    }

    public String getU_loginip() {
        return u_loginip;
    }

    public void setU_loginip(String u_loginip) {
        this.u_loginip = u_loginip;
    }

    public int getU_islock() {
        return u_islock;
    }

    public void setU_islock(int u_islock) {
        this.u_islock = u_islock;
    }

    public long getU_point() {
        return u_point;
    }

    public void setU_point(long u_point) {
        this.u_point = u_point;
    }

    public String getU_party_id() {
        return u_party_id;
    }

    public void setU_party_id(String u_party_id) {
        this.u_party_id = u_party_id;
    }

    public String getU_session_id() {
        return u_session_id;
    }

    public void setU_session_id(String u_session_id) {
        this.u_session_id = u_session_id;
    }

    public String getU_verify_code() {
        return u_verify_code;
    }

    public void setU_verify_code(String u_verify_code) {
        this.u_verify_code = u_verify_code;
    }

    public String getU_channel_code() {
        return u_channel_code;
    }

    public void setU_channel_code(String u_channel_code) {
        this.u_channel_code = u_channel_code;
    }

    public int getU_update() {
        return u_update;
    }

    public void setU_update(int u_update) {
        this.u_update = u_update;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }

    /**
     * Returns null until the object has been inserted or loaded; the DAO's key checks rest on this
     * null test.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Called by the DAO with the generated row id after an insert, and when refilling from a
     * cursor. Changing it on a stored object makes later updates and deletes by key target a
     * different row.
     */
    public void setId(Long id) {
        this.id = id;
    }

}
