/*
 * Paged holder for course entries: a pn string, an int size, and a list of entries. Each entry is
 * a flat set of oc_-prefixed fields with getters and setters.
 */
package com.a10155.study.brandcomponent.bean;

import java.util.List;

public class ChannelCourse  {

    /**
     * pn is a String, not a number, so any arithmetic on it needs parsing by the caller.
     */
    private String pn;
    /**
     * size is stored apart from list, so it need not equal list.size(); looping up to a size of 20
     * over a list of 5 would throw IndexOutOfBoundsException.
     */
    private int size;
    /**
     * Null until setList runs; getList returns the same reference, not a copy.
     */
    private List<ListBean> list;

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One course entry whose 22 fields are all Strings, including the _num and price ones, so
     * nothing here checks or converts their content.
     */
    public static class ListBean {

        /**
         * oc_id is a String here but an int in BannerList's action data, so matching the two needs
         * a conversion.
         */
        private String oc_id;
        private String oc_name;
        private String oc_media_type;
        private String oc_cl_id;
        private String oc_update_intro;
        private String oc_slogan;
        private String oc_cate;
        private String oc_vertical_img;
        private String oc_chapter_num;
        private String oc_section_num;
        /**
         * oc_free_try is held as a String, not a boolean, so any yes/no test depends on the exact
         * text the caller compares against.
         */
        private String oc_free_try;
        /**
         * oc_payType mixes camel case into the underscore naming; its accessors keep the same
         * spelling, getOc_payType and setOc_payType.
         */
        private String oc_payType;
        /**
         * Price and lower price are separate strings; comparing them as text would put "100"
         * before "99", so parse them before comparing.
         */
        private String oc_price;
        private String oc_lower_price;
        /**
         * Counts such as oc_buy_num, oc_evaluate_num and oc_share_num need Integer.parseInt or
         * similar, which throws NumberFormatException on null or non-digit text.
         */
        private String oc_buy_num;
        private String oc_evaluate_num;
        private String oc_evaluate;
        private String oc_share_num;
        /**
         * Create and update times are raw strings; nothing here parses them.
         */
        private String oc_createtime;
        private String oc_updatetime;
        private String oc_cpc_id;
        private String oc_visit;

        public String getOc_id() {
            return oc_id;
        }

        public void setOc_id(String oc_id) {
            this.oc_id = oc_id;
        }

        public String getOc_visit() {
            return oc_visit;
        }

        public void setOc_visit(String oc_visit) {
            this.oc_visit = oc_visit;
        }

        public String getOc_cpc_id() {
            return oc_cpc_id;
        }

        public void setOc_cpc_id(String oc_cpc_id) {
            this.oc_cpc_id = oc_cpc_id;
        }

        public String getOc_name() {
            return oc_name;
        }

        public void setOc_name(String oc_name) {
            this.oc_name = oc_name;
        }

        public String getOc_media_type() {
            return oc_media_type;
        }

        public void setOc_media_type(String oc_media_type) {
            this.oc_media_type = oc_media_type;
        }

        public String getOc_cl_id() {
            return oc_cl_id;
        }

        public void setOc_cl_id(String oc_cl_id) {
            this.oc_cl_id = oc_cl_id;
        }

        public String getOc_update_intro() {
            return oc_update_intro;
        }

        public void setOc_update_intro(String oc_update_intro) {
            this.oc_update_intro = oc_update_intro;
        }

        public String getOc_slogan() {
            return oc_slogan;
        }

        public void setOc_slogan(String oc_slogan) {
            this.oc_slogan = oc_slogan;
        }

        public String getOc_cate() {
            return oc_cate;
        }

        public void setOc_cate(String oc_cate) {
            this.oc_cate = oc_cate;
        }

        public String getOc_vertical_img() {
            return oc_vertical_img;
        }

        public void setOc_vertical_img(String oc_vertical_img) {
            this.oc_vertical_img = oc_vertical_img;
        }

        public String getOc_chapter_num() {
            return oc_chapter_num;
        }

        public void setOc_chapter_num(String oc_chapter_num) {
            this.oc_chapter_num = oc_chapter_num;
        }

        public String getOc_section_num() {
            return oc_section_num;
        }

        public void setOc_section_num(String oc_section_num) {
            this.oc_section_num = oc_section_num;
        }

        public String getOc_free_try() {
            return oc_free_try;
        }

        public void setOc_free_try(String oc_free_try) {
            this.oc_free_try = oc_free_try;
        }

        public String getOc_payType() {
            return oc_payType;
        }

        public void setOc_payType(String oc_payType) {
            this.oc_payType = oc_payType;
        }

        public String getOc_price() {
            return oc_price;
        }

        public void setOc_price(String oc_price) {
            this.oc_price = oc_price;
        }

        public String getOc_lower_price() {
            return oc_lower_price;
        }

        public void setOc_lower_price(String oc_lower_price) {
            this.oc_lower_price = oc_lower_price;
        }

        public String getOc_buy_num() {
            return oc_buy_num;
        }

        public void setOc_buy_num(String oc_buy_num) {
            this.oc_buy_num = oc_buy_num;
        }

        public String getOc_evaluate_num() {
            return oc_evaluate_num;
        }

        public void setOc_evaluate_num(String oc_evaluate_num) {
            this.oc_evaluate_num = oc_evaluate_num;
        }

        public String getOc_evaluate() {
            return oc_evaluate;
        }

        public void setOc_evaluate(String oc_evaluate) {
            this.oc_evaluate = oc_evaluate;
        }

        public String getOc_share_num() {
            return oc_share_num;
        }

        public void setOc_share_num(String oc_share_num) {
            this.oc_share_num = oc_share_num;
        }

        public String getOc_createtime() {
            return oc_createtime;
        }

        public void setOc_createtime(String oc_createtime) {
            this.oc_createtime = oc_createtime;
        }

        public String getOc_updatetime() {
            return oc_updatetime;
        }

        public void setOc_updatetime(String oc_updatetime) {
            this.oc_updatetime = oc_updatetime;
        }
    }
}
