/*
 * Holds one result set: a pn value, a size count and a list of records, where each record is a
 * flat set of String fields with matching getters and setters. Nothing here computes or checks
 * anything, so size is whatever its setter last received and is not tied to list.size(). Callers
 * that page or count must decide which of the two to rely on. Reference fields start as null and
 * size as 0, and every getter returns the stored value or reference as is.
 */
package com.a10155.study.brandcomponent.bean;

import java.util.List;

public class SearchList {

    /**
     * Kept as a String while size is an int, so any arithmetic on pn, such as stepping to the next
     * value, needs parsing first; Integer.parseInt throws NumberFormatException for null or
     * non-numeric text.
     */
    private String pn;
    /**
     * Defaults to 0 and is not updated by setList, so with size set to 20 and a list of 5 entries,
     * both values read back unchanged.
     */
    private int size;
    /**
     * Null until set; getList returns this same list, so removing an element through it also
     * changes what later getList calls see.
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
     * One record whose 46 fields are all Strings, even those named for counts, prices and times.
     * There is no constructor, so each field is null until its setter runs.
     */
    public static class ListBean {
        private String oc_id;
        private String oc_cpc_id;
        private String oc_name;
        private String oc_media_type;
        /**
         * Identifiers such as oc_id, oc_cpc_id and oc_cl_id are Strings, so equality checks need
         * equals rather than ==, which compares object identity.
         */
        private String oc_cl_id;
        private String oc_crowd;
        private String oc_grade;
        private String oc_goal;
        private String oc_level;
        private String oc_position;
        private String oc_update_intro;
        private String oc_teacher;
        private String oc_slogan;
        /**
         * The name is spelled oc_breif, and its accessors follow the same spelling, getOc_breif
         * and setOc_breif, so lookups by name must match it exactly.
         */
        private String oc_breif;
        private String oc_cate;
        private String oc_img;
        private String oc_vertical_img;
        /**
         * oc_chapter_num and oc_section_num are text, so adding them needs parsing first;
         * concatenating "3" and "5" as Strings gives "35" rather than 8.
         */
        private String oc_chapter_num;
        private String oc_section_num;
        /**
         * oc_free_try, oc_isPEpay and oc_payType are Strings, not booleans or ints, so tests on
         * them compare text. Calling equals on a null field throws NullPointerException, so put
         * the literal on the left.
         */
        private String oc_free_try;
        private String oc_isPEpay;
        private String oc_payType;
        private String oc_pp_id;
        private String oc_pp_un_id;
        private String oc_pp_ct_id;
        /**
         * oc_price, oc_lower_price and oc_real_price are separate fields with no link between
         * them. Setting one never updates the others, and comparing them as Strings orders "100"
         * before "99".
         */
        private String oc_price;
        private String oc_lower_price;
        /**
         * oc_discount_begin and oc_discount_end are stored as given, with no check that the begin
         * value comes before the end value.
         */
        private String oc_discount_begin;
        private String oc_discount_end;
        private String oc_real_price;
        private String oc_period;
        /**
         * Counts such as oc_buy_num, oc_evaluate_num and oc_share_num are Strings too, so raising
         * one means parsing it, adding, and storing the result back through the setter.
         */
        private String oc_buy_num;
        private String oc_evaluate_num;
        private String oc_evaluate;
        /**
         * oc_detail, oc_detail_status and oc_model_detail are independent; setting a detail never
         * changes its status field.
         */
        private String oc_detail;
        private String oc_detail_status;
        private String oc_model_detail;
        private String oc_share_num;
        /**
         * oc_recommend, oc_recommend_img, oc_recommend_order and oc_recommend_home are set
         * separately. An order value kept as text sorts "10" ahead of "2" unless it is parsed.
         */
        private String oc_recommend;
        private String oc_recommend_img;
        private String oc_recommend_order;
        private String oc_recommend_home;
        private String oc_status;
        /**
         * oc_createtime and oc_updatetime are kept as raw text, so the bean does no date parsing
         * and accepts any format.
         */
        private String oc_createtime;
        private String oc_updatetime;
        /**
         * The upper-case name is kept as is, which makes its accessors getSTATUS and setSTATUS; it
         * sits beside oc_status, and neither is derived from the other.
         */
        private String STATUS;

        /**
         * Every accessor below reads or writes its field directly, with no trimming, defaults or
         * null checks.
         */
        public String getOc_id() {
            return oc_id;
        }

        public void setOc_id(String oc_id) {
            this.oc_id = oc_id;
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

        public String getOc_crowd() {
            return oc_crowd;
        }

        public void setOc_crowd(String oc_crowd) {
            this.oc_crowd = oc_crowd;
        }

        public String getOc_grade() {
            return oc_grade;
        }

        public void setOc_grade(String oc_grade) {
            this.oc_grade = oc_grade;
        }

        public String getOc_goal() {
            return oc_goal;
        }

        public void setOc_goal(String oc_goal) {
            this.oc_goal = oc_goal;
        }

        public String getOc_level() {
            return oc_level;
        }

        public void setOc_level(String oc_level) {
            this.oc_level = oc_level;
        }

        public String getOc_position() {
            return oc_position;
        }

        public void setOc_position(String oc_position) {
            this.oc_position = oc_position;
        }

        public String getOc_update_intro() {
            return oc_update_intro;
        }

        public void setOc_update_intro(String oc_update_intro) {
            this.oc_update_intro = oc_update_intro;
        }

        public String getOc_teacher() {
            return oc_teacher;
        }

        public void setOc_teacher(String oc_teacher) {
            this.oc_teacher = oc_teacher;
        }

        public String getOc_slogan() {
            return oc_slogan;
        }

        public void setOc_slogan(String oc_slogan) {
            this.oc_slogan = oc_slogan;
        }

        public String getOc_breif() {
            return oc_breif;
        }

        public void setOc_breif(String oc_breif) {
            this.oc_breif = oc_breif;
        }

        public String getOc_cate() {
            return oc_cate;
        }

        public void setOc_cate(String oc_cate) {
            this.oc_cate = oc_cate;
        }

        public String getOc_img() {
            return oc_img;
        }

        public void setOc_img(String oc_img) {
            this.oc_img = oc_img;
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

        public String getOc_isPEpay() {
            return oc_isPEpay;
        }

        public void setOc_isPEpay(String oc_isPEpay) {
            this.oc_isPEpay = oc_isPEpay;
        }

        public String getOc_payType() {
            return oc_payType;
        }

        public void setOc_payType(String oc_payType) {
            this.oc_payType = oc_payType;
        }

        public String getOc_pp_id() {
            return oc_pp_id;
        }

        public void setOc_pp_id(String oc_pp_id) {
            this.oc_pp_id = oc_pp_id;
        }

        public String getOc_pp_un_id() {
            return oc_pp_un_id;
        }

        public void setOc_pp_un_id(String oc_pp_un_id) {
            this.oc_pp_un_id = oc_pp_un_id;
        }

        public String getOc_pp_ct_id() {
            return oc_pp_ct_id;
        }

        public void setOc_pp_ct_id(String oc_pp_ct_id) {
            this.oc_pp_ct_id = oc_pp_ct_id;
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

        public String getOc_discount_begin() {
            return oc_discount_begin;
        }

        public void setOc_discount_begin(String oc_discount_begin) {
            this.oc_discount_begin = oc_discount_begin;
        }

        public String getOc_discount_end() {
            return oc_discount_end;
        }

        public void setOc_discount_end(String oc_discount_end) {
            this.oc_discount_end = oc_discount_end;
        }

        public String getOc_real_price() {
            return oc_real_price;
        }

        public void setOc_real_price(String oc_real_price) {
            this.oc_real_price = oc_real_price;
        }

        public String getOc_period() {
            return oc_period;
        }

        public void setOc_period(String oc_period) {
            this.oc_period = oc_period;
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

        public String getOc_detail() {
            return oc_detail;
        }

        public void setOc_detail(String oc_detail) {
            this.oc_detail = oc_detail;
        }

        public String getOc_detail_status() {
            return oc_detail_status;
        }

        public void setOc_detail_status(String oc_detail_status) {
            this.oc_detail_status = oc_detail_status;
        }

        public String getOc_model_detail() {
            return oc_model_detail;
        }

        public void setOc_model_detail(String oc_model_detail) {
            this.oc_model_detail = oc_model_detail;
        }

        public String getOc_share_num() {
            return oc_share_num;
        }

        public void setOc_share_num(String oc_share_num) {
            this.oc_share_num = oc_share_num;
        }

        public String getOc_recommend() {
            return oc_recommend;
        }

        public void setOc_recommend(String oc_recommend) {
            this.oc_recommend = oc_recommend;
        }

        public String getOc_recommend_img() {
            return oc_recommend_img;
        }

        public void setOc_recommend_img(String oc_recommend_img) {
            this.oc_recommend_img = oc_recommend_img;
        }

        public String getOc_recommend_order() {
            return oc_recommend_order;
        }

        public void setOc_recommend_order(String oc_recommend_order) {
            this.oc_recommend_order = oc_recommend_order;
        }

        public String getOc_recommend_home() {
            return oc_recommend_home;
        }

        public void setOc_recommend_home(String oc_recommend_home) {
            this.oc_recommend_home = oc_recommend_home;
        }

        public String getOc_status() {
            return oc_status;
        }

        public void setOc_status(String oc_status) {
            this.oc_status = oc_status;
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

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }
    }
}
