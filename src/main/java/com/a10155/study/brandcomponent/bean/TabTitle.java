/*
 * Serializable pair of an int id and a String name, read and written through plain accessors.
 */
package com.a10155.study.brandcomponent.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing fields changes it.
 */
public class TabTitle implements Serializable{

    private int viewPageId;
    private String viewPageName;

    public int getViewPageId() {
        return viewPageId;
    }

    public void setViewPageId(int viewPageId) {
        this.viewPageId = viewPageId;
    }

    public String getViewPageName() {
        return viewPageName;
    }

    public void setViewPageName(String viewPageName) {
        this.viewPageName = viewPageName;
    }
}
