/*
 * Holds a parsed login response: an access token, its expiresIn value and a nested user record
 * with an optional address. getUserInfoData flattens the token and the user and address fields
 * into a UserInfo from the shared basic library. It reads the raw fields rather than the getters,
 * so name, sex and birthday keep their stored values instead of the getters' empty-string defaults
 * or translated text. It returns null when the response carries no user record.
 */
package com.a10155.study.minecomponent.bean;

import com.luojilab.component.basiclib.dao.UserInfo;

public class LoginResult {
    private String token;

    private int expiresIn;

    private UserInfoBean userInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * User record from the response; the name and birthday getters turn null into an empty string,
     * and the sex getter maps a code to text.
     */
    public static class UserInfoBean {
        private long userId;
        private String userName;
        private String userMobile;
        private String userSex;
        private String userBirthday;
        private String userWxKey;
        private String userWbKey;
        private String userQqKey;
        private String userLogo;
        private String userCreateTime;
        private String userUpdateTime;
        private String userLastloginTime;
        private AddressBean address;
        private String userGrade;
        private String userStatus;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName == null ? "" : userName;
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

        public String getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(String userStatus) {
            this.userStatus = userStatus;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public String getUserGrade() {
            return userGrade;
        }

        public void setUserGrade(String userGrade) {
            this.userGrade = userGrade;
        }

        public String getUserSex() {
            // Comparing from the literal lets a null code fall through without an exception: "1"
            // gives 男 (male), "2" gives 女 (female), and null or any other code gives 未知 (unknown).
            if ("1".equals(userSex)) {
                return "男";
            } else if ("2".equals(userSex)) {
                return "女";
            } else {
                return "未知";
            }
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public String getUserBirthday() {
            return userBirthday == null ? "" : userBirthday;
        }

        public void setUserBirthday(String userBirthday) {
            this.userBirthday = userBirthday;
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

        public String getUserQqKey() {
            return userQqKey;
        }

        public void setUserQqKey(String userQqKey) {
            this.userQqKey = userQqKey;
        }

        public String getUserLogo() {
            return userLogo;
        }

        public void setUserLogo(String userLogo) {
            this.userLogo = userLogo;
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

        /**
         * Optional address part of the user record; only getAddress turns null into an empty
         * string, and the other getters return what was stored.
         */
        public static class AddressBean {
            public String getAddressCode() {
                return addressCode;
            }

            public void setAddressCode(String addressCode) {
                this.addressCode = addressCode;
            }

            /**
             * address :
             * addressCode :
             * cityName :
             * provinceName :
             */

            private String address;
            private String addressCode;
            private String cityName;
            private String provinceName;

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
                return address == null ? "" : address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }
    }

    /**
     * Builds a new UserInfo on every call, or returns null when no user record was parsed. With a
     * user record but no address, the four address fields stay unset on the result.
     */
    public UserInfo getUserInfoData() {
        UserInfo userInfo = new UserInfo();

        if (this.userInfo != null) {
            if (this.userInfo.address != null) {
                // Fields are read directly, so a null address stays null here, unlike getAddress,
                // which returns an empty string.
                userInfo.setAddress(this.userInfo.address.address);
                userInfo.setAddressCode(this.userInfo.address.addressCode);
                userInfo.setCityName(this.userInfo.address.cityName);
                userInfo.setProvinceName(this.userInfo.address.provinceName);
            }

            // The token comes from the outer response; expiresIn is not transferred.
            userInfo.setToken(this.token);
            userInfo.setUserBirthday(this.userInfo.userBirthday);
            userInfo.setUserCreateTime(this.userInfo.userCreateTime);
            userInfo.setUserGrade(this.userInfo.userGrade);
            userInfo.setUserId(this.userInfo.userId);
            userInfo.setUserLastloginTime(this.userInfo.userLastloginTime);
            userInfo.setUserLogo(this.userInfo.userLogo);
            userInfo.setUserMobile(this.userInfo.userMobile);
            userInfo.setUserName(this.userInfo.userName);
            userInfo.setUserQqKey(this.userInfo.userQqKey);
            // Passes the raw sex code, for example "1", not the text that getUserSex returns.
            userInfo.setUserSex(this.userInfo.userSex);
            userInfo.setUserStatus(this.userInfo.userStatus);
            userInfo.setUserUpdateTime(this.userInfo.userUpdateTime);
            userInfo.setUserWbKey(this.userInfo.userWbKey);
            userInfo.setUserWxKey(this.userInfo.userWxKey);
            return userInfo;
        }
        return null;
    }
}
