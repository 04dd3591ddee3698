/*
 * Result of a user lookup holding an expiry value, a token and a nested user record;
 * getUserInfoData flattens that record into a basiclib UserInfo. The conversion reads the nested
 * beans' private fields directly, which Java allows within one top-level class. It takes the token
 * from this outer object rather than from the user record, and does not carry expiresIn over. A
 * missing user record yields null rather than an empty UserInfo.
 */
package com.luojilab.componentservice.share.bean;

import com.luojilab.component.basiclib.dao.UserInfo;

public class GetUserResult {


    /**
     * A long, so values past the int range fit; no conversion or range check is applied here.
     */
    private long expiresIn;
    /**
     * Copied into UserInfo by getUserInfoData even though it sits outside userInfo; a null token
     * is copied as null.
     */
    private String token;
    private UserInfoBean userInfo;

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Builds a fresh UserInfo on each call, so edits to the returned object never reach this
     * result, and two calls give two distinct objects.
     */
    public UserInfo getUserInfoData() {
        // Allocated before the null check, so when userInfo is null this object is discarded and
        // the method returns null; callers must null-check the result.
        UserInfo info = new UserInfo();
        if (userInfo == null) {
            return null;
        }
        // The four address values are set only when an address exists; otherwise this method
        // leaves those UserInfo fields untouched. For example, a user with no address still gets
        // the token and profile fields but no city or province.
        if (null!=userInfo.address) {
            info.setAddress(userInfo.address.address);
            info.setAddressCode(userInfo.address.addressCode);
            info.setCityName(userInfo.address.cityName);
            info.setProvinceName(userInfo.address.provinceName);
        }

        // Taken from the outer result, because UserInfoBean has no token field.
        info.setToken(this.token);
        info.setUserBirthday(userInfo.userBirthday);
        info.setUserCreateTime(userInfo.userCreateTime);
        info.setUserGrade(userInfo.userGrade);
        // userId is a primitive long, so an unset id copies across as 0, not null.
        info.setUserId(userInfo.userId);
        info.setUserLastloginTime(userInfo.userLastloginTime);
        info.setUserLogo(userInfo.userLogo);
        info.setUserMobile(userInfo.userMobile);
        info.setUserName(userInfo.userName);
        info.setUserQqKey(userInfo.userQqKey);
        info.setUserSex(userInfo.userSex);
        info.setUserStatus(userInfo.userStatus);
        info.setUserUpdateTime(userInfo.userUpdateTime);
        info.setUserWbKey(userInfo.userWbKey);
        info.setUserWxKey(userInfo.userWxKey);
        return info;
    }

    /**
     * Static nested bean for the user record. Every field except userId and address is a String,
     * so unset values arrive as null.
     */
    public static class UserInfoBean {
        private long userId;
        private String userCreateTime;
        private String userStatus;
        private String userQqKey;
        private String userWxKey;
        private String userWbKey;
        private String userName;
        private String userSex;
        private String userGrade;
        private String userMobile;
        private String userBirthday;
        private String userLogo;
        private String userLastloginTime;
        private String userUpdateTime;
        /**
         * Optional: getUserInfoData treats null here as no address and skips all four address
         * setters.
         */
        private AddressBean address;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserCreateTime() {
            return userCreateTime;
        }

        public void setUserCreateTime(String userCreateTime) {
            this.userCreateTime = userCreateTime;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(String userStatus) {
            this.userStatus = userStatus;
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

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserSex() {
            return userSex;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public String getUserGrade() {
            return userGrade;
        }

        public void setUserGrade(String userGrade) {
            this.userGrade = userGrade;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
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

        public String getUserLastloginTime() {
            return userLastloginTime;
        }

        public void setUserLastloginTime(String userLastloginTime) {
            this.userLastloginTime = userLastloginTime;
        }

        public String getUserUpdateTime() {
            return userUpdateTime;
        }

        public void setUserUpdateTime(String userUpdateTime) {
            this.userUpdateTime = userUpdateTime;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        /**
         * Four plain String values, all copied into UserInfo together whenever this object exists,
         * even if some of them are null.
         */
        public static class AddressBean {
            private String cityName;
            private String provinceName;
            private String address;
            private String addressCode;

            public String getAddressCode() {
                return addressCode;
            }

            public void setAddressCode(String addressCode) {
                this.addressCode = addressCode;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }
    }
}
