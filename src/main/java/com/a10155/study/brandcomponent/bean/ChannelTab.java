package com.a10155.study.brandcomponent.bean;

import java.util.List;

/**
 * The label row of a channel page: one name per sub-label.
 */
public class ChannelTab {

    private List<String> tabs;

    public List<String> getTabs() {
        return tabs;
    }

    public void setTabs(List<String> tabs) {
        this.tabs = tabs;
    }
}
