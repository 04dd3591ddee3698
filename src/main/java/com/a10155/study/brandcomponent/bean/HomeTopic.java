/*
 * Holds the topic strip as a list of ListBean entries, each four strings with getters and setters
 * and no checks of its own.
 */
package com.a10155.study.brandcomponent.bean;

import java.util.List;

/**
 * Index/homeTopic: the topic strip of the home feed.
 */
public class HomeTopic {

    /**
     * Null until setList is called.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One topic entry; every field is a String, so even art_id arrives as text.
     */
    public static class ListBean {
        private String art_id;
        private String art_title;
        private String art_img;
        private String art_link;

        public String getArt_id() {
            return art_id;
        }

        public void setArt_id(String art_id) {
            this.art_id = art_id;
        }

        public String getArt_title() {
            return art_title;
        }

        public void setArt_title(String art_title) {
            this.art_title = art_title;
        }

        public String getArt_img() {
            return art_img;
        }

        public void setArt_img(String art_img) {
            this.art_img = art_img;
        }

        public String getArt_link() {
            return art_link;
        }

        public void setArt_link(String art_link) {
            this.art_link = art_link;
        }
    }
}
