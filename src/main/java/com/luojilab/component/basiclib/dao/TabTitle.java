package com.luojilab.component.basiclib.dao;

import java.io.Serializable;

/**
 * One home tab (a page of the server's /page/list and /page/userpage), kept in TAB_TITLE so the tabs
 * show before the server answers. Gson fills it by field name: viewPageId, viewPageName, viewPageLogo
 * and isConstant (1: a fixed tab the user cannot remove). id is the local row key; it stays null
 * until the tab is inserted. Serializable because the tab list travels in a Bundle.
 */
public class TabTitle implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private int viewPageId;
    private String viewPageName;
    private String viewPageLogo;
    private int isConstant;

    public TabTitle() {
    }

    public TabTitle(Long id, int viewPageId, String viewPageName, String viewPageLogo, int isConstant) {
        this.id = id;
        this.viewPageId = viewPageId;
        this.viewPageName = viewPageName;
        this.viewPageLogo = viewPageLogo;
        this.isConstant = isConstant;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getViewPageLogo() {
        return viewPageLogo;
    }

    public void setViewPageLogo(String viewPageLogo) {
        this.viewPageLogo = viewPageLogo;
    }

    public int getIsConstant() {
        return isConstant;
    }

    public void setIsConstant(int isConstant) {
        this.isConstant = isConstant;
    }
}
