/*
 * Plain bean for one stored user profile with twenty fields, one per USER_INFO column; UserInfoDao
 * builds it through the full constructor when reading a row and reads it back through the getters
 * when binding. Apart from the boxed id, userId is the only non-String field, and as a primitive
 * long it can never be null and defaults to 0. Dates, times, codes and keys are all kept as text
 * exactly as given, with no parsing or checks here.
 */
package com.luojilab.component.basiclib.dao;

/**
 * Row of USER_INFO: the signed-in user's profile and token. UserData keeps a single row. id is the
 * local row key, set on insert, so the profile can later be updated in place.
 */
public class UserInfo {

    /**
     * Boxed Long so that null can mean no row yet; a primitive would default to 0 and look like a
     * stored key.
     */
    private Long id;
    private String token;
    /**
     * Primitive, so an unset value reads as 0 and the column is NOT NULL; it is a separate value
     * from id, the local row key.
     */
    private long userId;
    private String userName;
    private String userMobile;
    private String userSex;
    private String userBirthday;
    private String userLogo;
    private String userGrade;
    private String userStatus;
    /**
     * The three time fields are plain strings, stored and returned unchanged; ordering or
     * comparing them would need parsing first.
     */
    private String userCreateTime;
    private String userUpdateTime;
    private String userLastloginTime;
    private String userQqKey;
    private String userWxKey;
    private String userWbKey;
    /**
     * The four address fields are independent columns and are not kept consistent with one another
     * here; setting cityName changes nothing in addressCode or provinceName.
     */
    private String address;
    private String addressCode;
    private String cityName;
    private String provinceName;

    public UserInfo() {
    }

    /**
     * Argument order is the USER_INFO column order that UserInfoDao.readEntity relies on; since
     * eighteen of the twenty arguments are String, swapping two of them still compiles and
     * silently puts values in the wrong fields.
     */
    public UserInfo(Long id, String token, long userId, String userName, String userMobile, String userSex, String userBirthday, String userLogo, String userGrade, String userStatus, String userCreateTime, String userUpdateTime, String userLastloginTime, String userQqKey, String userWxKey, String userWbKey, String address, String addressCode, String cityName, String provinceName) {
        this.id = id;
        this.token = token;
        this.userId = userId;
        this.userName = userName;
        this.userMobile = userMobile;
        this.userSex = userSex;
        this.userBirthday = userBirthday;
        this.userLogo = userLogo;
        this.userGrade = userGrade;
        this.userStatus = userStatus;
        this.userCreateTime = userCreateTime;
        this.userUpdateTime = userUpdateTime;
        this.userLastloginTime = userLastloginTime;
        this.userQqKey = userQqKey;
        this.userWxKey = userWxKey;
        this.userWbKey = userWbKey;
        this.address = address;
        this.addressCode = addressCode;
        this.cityName = cityName;
        this.provinceName = provinceName;
    }

    public Long getId() {
        return id;
    }

    /**
     * Called by UserInfoDao.updateKeyAfterInsert with the new row id right after an insert.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns 0 both for a bean whose userId was never set and for one read from a row that stored
     * 0.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(String userGrade) {
        this.userGrade = userGrade;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getUserCreateTime() {
        return userCreateTime;
    }

    public void setUserCreateTime(String userCreateTime) {
        this.userCreateTime = userCreateTime;
    }

    public String getUserUpdateTime() {
        return userUpdateTime;
    }

    public void setUserUpdateTime(String userUpdateTime) {
        this.userUpdateTime = userUpdateTime;
    }

    public String getUserLastloginTime() {
        return userLastloginTime;
    }

    public void setUserLastloginTime(String userLastloginTime) {
        this.userLastloginTime = userLastloginTime;
    }

    public String getUserQqKey() {
        return userQqKey;
    }

    public void setUserQqKey(String userQqKey) {
        this.userQqKey = userQqKey;
    }

    public String getUserWxKey() {
        return userWxKey;
    }

    public void setUserWxKey(String userWxKey) {
        this.userWxKey = userWxKey;
    }

    public String getUserWbKey() {
        return userWbKey;
    }

    public void setUserWbKey(String userWbKey) {
        this.userWbKey = userWbKey;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
