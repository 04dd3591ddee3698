package com.a10155.study.minecomponent.bean;

/**
 * Event carrying the address of the user's new avatar.
 */
public class UserLogo {
    private String imgUrl;

    public UserLogo(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
