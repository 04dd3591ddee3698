/*
 * Holds one page of entries: pn and size sit beside a list of nested ListBean records, each a flat
 * set of fields prefixed oc_ and uf_, plus a few upper-case ones. Every field is private and is
 * reached only through its matching getter and setter, with no logic, checks or defaults. No field
 * is initialised, so a new instance holds 0 for numbers and null for strings and the list until
 * something fills it.
 */
package com.a10155.study.minecomponent.collection;

import java.util.List;

public class ChildItem {

    /**
     * Nothing ties pn or size to the list, so size need not equal list.size().
     */
    private int pn;
    private int size;
    /**
     * Null until set, so callers of getList must handle null.
     */
    private List<ListBean> list;

    public int getPn() {
        return pn;
    }

    public void setPn(int pn) {
        this.pn = pn;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Returns the stored reference itself, so callers share the list and can change it.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list, not a copy, so later changes to that list show through getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so instances can be built without an outer ChildItem; it carries only
     * fields and accessors.
     */
    public static class ListBean {

        /**
         * Ids and time values are long while most flags and counts are int; all default to 0, so
         * an unset id cannot be told apart from an id of 0.
         */
        private long oc_id;
        private long oc_visit;
        private long oc_cpc_id;
        private String oc_name;
        /**
         * oc_media_type is a String, so comparisons must use equals rather than ==, which compares
         * references.
         */
        private String oc_media_type;
        private long oc_cl_id;
        private String oc_crowd;
        private String oc_grade;
        private String oc_goal;
        private int oc_level;
        private int oc_position;
        private String oc_update_intro;
        private int oc_teacher;
        private String oc_slogan;
        private String oc_breif;
        private long oc_cate;
        private String oc_img;
        private String oc_vertical_img;
        private int oc_chapter_num;
        private int oc_section_num;
        private int oc_free_try;
        private int oc_isPEpay;
        private int oc_payType;
        private long oc_pp_id;
        private long oc_pp_un_id;
        private long oc_pp_ct_id;
        /**
         * oc_price is text while oc_lower_price and oc_real_price are float, so comparing them
         * needs oc_price parsed first; float also holds decimal amounts only approximately.
         */
        private String oc_price;
        private float oc_lower_price;
        /**
         * The begin and end values are plain longs, and nothing here keeps begin before end.
         */
        private long oc_discount_begin;
        private long oc_discount_end;
        private float oc_real_price;
        private int oc_period;
        private int oc_buy_num;
        /**
         * oc_evaluate_num is a String even though oc_buy_num and oc_share_num are int, so it
         * cannot be summed or compared as a number without parsing.
         */
        private String oc_evaluate_num;
        private String oc_evaluate;
        private String oc_detail;
        private int oc_detail_status;
        private String oc_model_detail;
        private int oc_share_num;
        private int oc_recommend;
        private String oc_recommend_img;
        private int oc_recommend_order;
        private int oc_recommend_home;
        private int oc_status;
        private long oc_createtime;
        private long oc_updatetime;
        /**
         * TP_ID, CP_ID and STATUS keep upper-case names, and their accessors repeat that spelling,
         * so renaming one of these fields means renaming its getter and setter too.
         */
        private long TP_ID;
        private long CP_ID;
        private long uf_favor_id;
        private int STATUS;
        private int uf_type;
        private long uf_user_id;
        private long uf_id;
        private long uf_create_time;
        private long uf_update_time;

        /**
         * Each accessor below reads or overwrites one field directly, with no range or null check;
         * setters accept negative ids and null strings alike.
         */
        public long getUf_id() {
            return uf_id;
        }

        public void setUf_id(long uf_id) {
            this.uf_id = uf_id;
        }

        public long getUf_user_id() {
            return uf_user_id;
        }

        public void setUf_user_id(long uf_user_id) {
            this.uf_user_id = uf_user_id;
        }

        public long getUf_favor_id() {
            return uf_favor_id;
        }

        public void setUf_favor_id(long uf_favor_id) {
            this.uf_favor_id = uf_favor_id;
        }

        public int getUf_type() {
            return uf_type;
        }

        public void setUf_type(int uf_type) {
            this.uf_type = uf_type;
        }

        public long getUf_create_time() {
            return uf_create_time;
        }

        public void setUf_create_time(long uf_create_time) {
            this.uf_create_time = uf_create_time;
        }

        public long getUf_update_time() {
            return uf_update_time;
        }

        public void setUf_update_time(long uf_update_time) {
            this.uf_update_time = uf_update_time;
        }

        public int getSTATUS() {
            return STATUS;
        }

        /**
         * The parameter shadows the field of the same name, so the this. prefix is what makes the
         * assignment reach the field.
         */
        public void setSTATUS(int STATUS) {
            this.STATUS = STATUS;
        }

        public long getOc_id() {
            return oc_id;
        }

        public void setOc_id(long oc_id) {
            this.oc_id = oc_id;
        }

        public long getOc_visit() {
            return oc_visit;
        }

        public void setOc_visit(long oc_visit) {
            this.oc_visit = oc_visit;
        }

        public long getOc_cpc_id() {
            return oc_cpc_id;
        }

        public void setOc_cpc_id(long oc_cpc_id) {
            this.oc_cpc_id = oc_cpc_id;
        }

        public String getOc_name() {
            return oc_name;
        }

        public void setOc_name(String oc_name) {
            this.oc_name = oc_name;
        }

        /**
         * Returns the raw string, which stays null if never set.
         */
        public String getOc_media_type() {
            return oc_media_type;
        }

        public void setOc_media_type(String oc_media_type) {
            this.oc_media_type = oc_media_type;
        }

        public long getOc_cl_id() {
            return oc_cl_id;
        }

        public void setOc_cl_id(long oc_cl_id) {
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

        public int getOc_level() {
            return oc_level;
        }

        public void setOc_level(int oc_level) {
            this.oc_level = oc_level;
        }

        public int getOc_position() {
            return oc_position;
        }

        public void setOc_position(int oc_position) {
            this.oc_position = oc_position;
        }

        /**
         * May be null or empty; no default is substituted here.
         */
        public String getOc_update_intro() {
            return oc_update_intro;
        }

        public void setOc_update_intro(String oc_update_intro) {
            this.oc_update_intro = oc_update_intro;
        }

        public int getOc_teacher() {
            return oc_teacher;
        }

        public void setOc_teacher(int oc_teacher) {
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

        public long getOc_cate() {
            return oc_cate;
        }

        public void setOc_cate(long oc_cate) {
            this.oc_cate = oc_cate;
        }

        public String getOc_img() {
            return oc_img;
        }

        public void setOc_img(String oc_img) {
            this.oc_img = oc_img;
        }

        /**
         * Two image strings exist, oc_img and oc_vertical_img, and each is returned exactly as
         * stored.
         */
        public String getOc_vertical_img() {
            return oc_vertical_img;
        }

        public void setOc_vertical_img(String oc_vertical_img) {
            this.oc_vertical_img = oc_vertical_img;
        }

        public int getOc_chapter_num() {
            return oc_chapter_num;
        }

        public void setOc_chapter_num(int oc_chapter_num) {
            this.oc_chapter_num = oc_chapter_num;
        }

        public int getOc_section_num() {
            return oc_section_num;
        }

        public void setOc_section_num(int oc_section_num) {
            this.oc_section_num = oc_section_num;
        }

        public int getOc_free_try() {
            return oc_free_try;
        }

        public void setOc_free_try(int oc_free_try) {
            this.oc_free_try = oc_free_try;
        }

        public int getOc_isPEpay() {
            return oc_isPEpay;
        }

        public void setOc_isPEpay(int oc_isPEpay) {
            this.oc_isPEpay = oc_isPEpay;
        }

        /**
         * An int with no range limit here, so any value, including ones other than 0 and 1,
         * round-trips unchanged.
         */
        public int getOc_payType() {
            return oc_payType;
        }

        public void setOc_payType(int oc_payType) {
            this.oc_payType = oc_payType;
        }

        public long getOc_pp_id() {
            return oc_pp_id;
        }

        public void setOc_pp_id(long oc_pp_id) {
            this.oc_pp_id = oc_pp_id;
        }

        public long getOc_pp_un_id() {
            return oc_pp_un_id;
        }

        public void setOc_pp_un_id(long oc_pp_un_id) {
            this.oc_pp_un_id = oc_pp_un_id;
        }

        public long getOc_pp_ct_id() {
            return oc_pp_ct_id;
        }

        public void setOc_pp_ct_id(long oc_pp_ct_id) {
            this.oc_pp_ct_id = oc_pp_ct_id;
        }

        /**
         * Returns the price text as stored; no parsing or formatting happens here.
         */
        public String getOc_price() {
            return oc_price;
        }

        public void setOc_price(String oc_price) {
            this.oc_price = oc_price;
        }

        /**
         * Float getters return the stored value, where 0.0 is both the default and a possible real
         * amount.
         */
        public float getOc_lower_price() {
            return oc_lower_price;
        }

        public void setOc_lower_price(float oc_lower_price) {
            this.oc_lower_price = oc_lower_price;
        }

        public long getOc_discount_begin() {
            return oc_discount_begin;
        }

        public void setOc_discount_begin(long oc_discount_begin) {
            this.oc_discount_begin = oc_discount_begin;
        }

        public long getOc_discount_end() {
            return oc_discount_end;
        }

        public void setOc_discount_end(long oc_discount_end) {
            this.oc_discount_end = oc_discount_end;
        }

        public float getOc_real_price() {
            return oc_real_price;
        }

        public void setOc_real_price(float oc_real_price) {
            this.oc_real_price = oc_real_price;
        }

        public int getOc_period() {
            return oc_period;
        }

        public void setOc_period(int oc_period) {
            this.oc_period = oc_period;
        }

        /**
         * Held as an int, so counts above 2147483647 cannot be stored.
         */
        public int getOc_buy_num() {
            return oc_buy_num;
        }

        public void setOc_buy_num(int oc_buy_num) {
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

        public int getOc_detail_status() {
            return oc_detail_status;
        }

        public void setOc_detail_status(int oc_detail_status) {
            this.oc_detail_status = oc_detail_status;
        }

        public String getOc_model_detail() {
            return oc_model_detail;
        }

        public void setOc_model_detail(String oc_model_detail) {
            this.oc_model_detail = oc_model_detail;
        }

        public int getOc_share_num() {
            return oc_share_num;
        }

        public void setOc_share_num(int oc_share_num) {
            this.oc_share_num = oc_share_num;
        }

        public int getOc_recommend() {
            return oc_recommend;
        }

        public void setOc_recommend(int oc_recommend) {
            this.oc_recommend = oc_recommend;
        }

        public String getOc_recommend_img() {
            return oc_recommend_img;
        }

        public void setOc_recommend_img(String oc_recommend_img) {
            this.oc_recommend_img = oc_recommend_img;
        }

        public int getOc_recommend_order() {
            return oc_recommend_order;
        }

        public void setOc_recommend_order(int oc_recommend_order) {
            this.oc_recommend_order = oc_recommend_order;
        }

        public int getOc_recommend_home() {
            return oc_recommend_home;
        }

        public void setOc_recommend_home(int oc_recommend_home) {
            this.oc_recommend_home = oc_recommend_home;
        }

        public int getOc_status() {
            return oc_status;
        }

        public void setOc_status(int oc_status) {
            this.oc_status = oc_status;
        }

        public long getOc_createtime() {
            return oc_createtime;
        }

        public void setOc_createtime(long oc_createtime) {
            this.oc_createtime = oc_createtime;
        }

        public long getOc_updatetime() {
            return oc_updatetime;
        }

        public void setOc_updatetime(long oc_updatetime) {
            this.oc_updatetime = oc_updatetime;
        }

        /**
         * Upper-case accessor names follow the field spelling exactly.
         */
        public long getTP_ID() {
            return TP_ID;
        }

        public void setTP_ID(long TP_ID) {
            this.TP_ID = TP_ID;
        }

        public long getCP_ID() {
            return CP_ID;
        }

        public void setCP_ID(long CP_ID) {
            this.CP_ID = CP_ID;
        }
    }
}
