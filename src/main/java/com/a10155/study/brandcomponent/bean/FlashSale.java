/*
 * Holds one flash-sale payload as plain mutable objects: an InfoBean describing the sale as a
 * whole and a list of ListBean entries, each mixing course fields (oc_ prefix) with per-entry sale
 * fields (fsc_ prefix). Every value except the FlashSaleState slot is a String kept exactly as
 * set, so counts, prices and times must be parsed by whoever reads them, and each field reads as
 * null until its setter runs. The FlashSaleState enum pairs each display state with a description,
 * a toast text and an integer code from 0 to 4, and its static getDesc maps a code back to a
 * description.
 */
package com.a10155.study.brandcomponent.bean;

import java.util.List;

/**
 * Top-level holder; info and list both start null and stay null until set, so readers must check
 * them before dereferencing.
 */
public class FlashSale {

    private InfoBean info;
    /**
     * setList stores the caller's List reference rather than a copy, so items the caller adds or
     * removes later show up through getList.
     */
    private List<ListBean> list;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Sale-wide header; every field is an unvalidated String, so fs_start_time and fs_end_time
     * carry whatever text was set, and fs_status and STATUS are separate fields that nothing here
     * keeps in agreement.
     */
    public static class InfoBean {

        private String fs_id;
        private String fs_name;
        private String fs_title;
        private String fs_img;
        private String fs_style;
        private String fs_code;
        private String fs_start_time;
        private String fs_end_time;
        private String fs_create_time;
        private String fs_update_time;
        private String fs_status;
        private String STATUS;
        private String fs_home_show;
        /**
         * ListBean has its own fs_only_one field; setting this one leaves that one unchanged.
         */
        private String fs_only_one;
        public String getFs_id() {
            return fs_id;
        }

        public void setFs_id(String fs_id) {
            this.fs_id = fs_id;
        }

        public String getFs_name() {
            return fs_name;
        }

        public void setFs_name(String fs_name) {
            this.fs_name = fs_name;
        }
        public String getFs_home_show() {
            return fs_home_show;
        }

        public void setFs_home_show(String fs_home_show) {
            this.fs_home_show = fs_home_show;
        }


        public String getFs_only_one() {
            return fs_only_one;
        }

        public void setFs_only_one(String fs_only_one) {
            this.fs_only_one = fs_only_one;
        }
        public String getFs_title() {
            return fs_title;
        }

        public void setFs_title(String fs_title) {
            this.fs_title = fs_title;
        }

        public String getFs_img() {
            return fs_img;
        }

        public void setFs_img(String fs_img) {
            this.fs_img = fs_img;
        }

        public String getFs_style() {
            return fs_style;
        }

        public void setFs_style(String fs_style) {
            this.fs_style = fs_style;
        }

        public String getFs_code() {
            return fs_code;
        }

        public void setFs_code(String fs_code) {
            this.fs_code = fs_code;
        }

        public String getFs_start_time() {
            return fs_start_time;
        }

        public void setFs_start_time(String fs_start_time) {
            this.fs_start_time = fs_start_time;
        }

        public String getFs_end_time() {
            return fs_end_time;
        }

        public void setFs_end_time(String fs_end_time) {
            this.fs_end_time = fs_end_time;
        }

        public String getFs_create_time() {
            return fs_create_time;
        }

        public void setFs_create_time(String fs_create_time) {
            this.fs_create_time = fs_create_time;
        }

        public String getFs_update_time() {
            return fs_update_time;
        }

        public void setFs_update_time(String fs_update_time) {
            this.fs_update_time = fs_update_time;
        }

        public String getFs_status() {
            return fs_status;
        }

        public void setFs_status(String fs_status) {
            this.fs_status = fs_status;
        }

        /**
         * The accessor names follow the upper-case field name, so anything mapping by bean
         * property name sees the property as STATUS.
         */
        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }
    }

    /**
     * One entry of the sale list, flattening course data and per-entry sale data into one object.
     * fsc_oc_id and oc_id are separate Strings, and nothing here checks that they match.
     */
    public static class ListBean {

        private String oc_id;
        private String oc_visit;
        private String oc_cpc_id;
        private String oc_name;
        private String oc_media_type;
        private String oc_cl_id;
        private String oc_update_intro;
        private String oc_slogan;
        private String oc_cate;
        private String oc_vertical_img;
        private String oc_chapter_num;
        private String oc_section_num;
        private String oc_free_try;
        private String oc_payType;
        /**
         * Both prices are Strings with no decimal or currency format enforced, so any comparison
         * between oc_price and oc_lower_price needs parsing first.
         */
        private String oc_price;
        private String oc_lower_price;
        private String oc_buy_num;
        private String oc_evaluate_num;
        private String oc_evaluate;
        private String oc_share_num;
        private String oc_createtime;
        private String oc_updatetime;
        private String fsc_id;
        private String fsc_relavite_id;
        private String fsc_home_show;
        private String fsc_oc_id;
        private String fsc_free_day;
        /**
         * fsc_total_num and fsc_remain_num are Strings, so checking for example whether the
         * remaining count has reached zero needs Integer.parseInt or similar first, and that parse
         * throws NumberFormatException on a null or non-numeric value.
         */
        private String fsc_total_num;
        private String fsc_remain_num;
        private String fsc_order;
        private String fsc_code;
        /**
         * fsc_start_time and fsc_end_time are plain text; nothing in this class compares them with
         * the current time or with the sale-wide fs_ times.
         */
        private String fsc_start_time;
        private String fsc_end_time;
        private String fsc_create_time;
        private String fsc_update_time;
        private String fsc_status;
        private String fs_only_one;

        public String getFs_only_one() {
            return fs_only_one;
        }

        public void setFs_only_one(String fs_only_one) {
            this.fs_only_one = fs_only_one;
        }
        //自定义属性
        private FlashSaleState flashSaleState = FlashSaleState.ONE_CLICK_COLLECTION;

        /**
         * Every newly constructed ListBean starts at ONE_CLICK_COLLECTION, and the value changes
         * only through setFlashSaleState; nothing here derives it from the count or time fields.
         */
        public FlashSaleState getFlashSaleState() {
            return flashSaleState;
        }

        /**
         * The value is a shared enum constant, so it carries no per-item data; passing null is
         * accepted and getFlashSaleState then returns null.
         */
        public void setFlashSaleState(FlashSaleState flashSaleState) {
            this.flashSaleState = flashSaleState;
        }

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

        public String getFsc_id() {
            return fsc_id;
        }

        public void setFsc_id(String fsc_id) {
            this.fsc_id = fsc_id;
        }

        public String getFsc_relavite_id() {
            return fsc_relavite_id;
        }

        public void setFsc_relavite_id(String fsc_relavite_id) {
            this.fsc_relavite_id = fsc_relavite_id;
        }

        public String getFsc_home_show() {
            return fsc_home_show;
        }

        public void setFsc_home_show(String fsc_home_show) {
            this.fsc_home_show = fsc_home_show;
        }

        public String getFsc_oc_id() {
            return fsc_oc_id;
        }

        public void setFsc_oc_id(String fsc_oc_id) {
            this.fsc_oc_id = fsc_oc_id;
        }

        public String getFsc_free_day() {
            return fsc_free_day;
        }

        public void setFsc_free_day(String fsc_free_day) {
            this.fsc_free_day = fsc_free_day;
        }

        public String getFsc_total_num() {
            return fsc_total_num;
        }

        public void setFsc_total_num(String fsc_total_num) {
            this.fsc_total_num = fsc_total_num;
        }

        public String getFsc_remain_num() {
            return fsc_remain_num;
        }

        public void setFsc_remain_num(String fsc_remain_num) {
            this.fsc_remain_num = fsc_remain_num;
        }

        public String getFsc_order() {
            return fsc_order;
        }

        public void setFsc_order(String fsc_order) {
            this.fsc_order = fsc_order;
        }

        public String getFsc_code() {
            return fsc_code;
        }

        public void setFsc_code(String fsc_code) {
            this.fsc_code = fsc_code;
        }

        public String getFsc_start_time() {
            return fsc_start_time;
        }

        public void setFsc_start_time(String fsc_start_time) {
            this.fsc_start_time = fsc_start_time;
        }

        public String getFsc_end_time() {
            return fsc_end_time;
        }

        public void setFsc_end_time(String fsc_end_time) {
            this.fsc_end_time = fsc_end_time;
        }

        public String getFsc_create_time() {
            return fsc_create_time;
        }

        public void setFsc_create_time(String fsc_create_time) {
            this.fsc_create_time = fsc_create_time;
        }

        public String getFsc_update_time() {
            return fsc_update_time;
        }

        public void setFsc_update_time(String fsc_update_time) {
            this.fsc_update_time = fsc_update_time;
        }

        public String getFsc_status() {
            return fsc_status;
        }

        public void setFsc_status(String fsc_status) {
            this.fsc_status = fsc_status;
        }
    }

    /**
     * Five display states, each with a desc, a toast and an integer code; the codes run 0 to 4 in
     * declaration order and are distinct, so getDesc(int) finds at most one match unless setState
     * changes a code.
     */
    public enum FlashSaleState {
        //尚未开始
        NOT_YET_START("尚未开始", "不在活动时间内",0),
        //一键领取
        ONE_CLICK_COLLECTION("一键领取", "",1),
        //已领取
        HAD_COLLECTION("已领取", "您已领取,可到已购查看",2),
        //已领完
        EMPTY("已领完","这门课程被抢光啦",3),
        //已结束
        END("已结束","不在活动时间内",4);

        /**
         * These fields are not final and have public setters, and each enum constant is one shared
         * instance, so a setDesc or setToast call changes the text seen by every holder of that
         * constant for the rest of the process.
         */
        private String desc;
        private String toast;
        private int state;

        FlashSaleState(String desc, String toast, int state) {
            this.desc = desc;
            this.toast = toast;
            this.state = state;
        }

        /**
         * Scans values() in declaration order and returns the desc of the first constant whose
         * state equals the argument; for example getDesc(3) stops at EMPTY and returns its desc.
         */
        public static String getDesc(int state) {
            for (FlashSaleState v : values()) {
                if(v.state == state) {
                    return v.desc;
                }
            }
            // Reached only when no code matched, e.g. getDesc(9) or getDesc(-1): an unknown code
            // yields ONE_CLICK_COLLECTION's desc rather than null or an exception.
            return ONE_CLICK_COLLECTION.desc;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getState() {
            return state;
        }

        /**
         * A code changed at run time applies everywhere the constant is used; if two constants end
         * up with the same code, getDesc(int) returns the one declared first.
         */
        public void setState(int state) {
            this.state = state;
        }

        /**
         * Only stored and returned here; nothing in this class shows the toast text.
         */
        public String getToast() {
            return toast;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }
    }
}
