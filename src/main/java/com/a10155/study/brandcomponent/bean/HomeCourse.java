/*
 * Holds one home-page course section: a CourseTitle header with a clId and a title, and a list of
 * ListBean course entries. Each entry is a flat set of String fields grouped by prefix: oc_ fields
 * with the same names as those in FlashSale.ListBean, then cl_ fields and cc_ fields. No field is
 * parsed, checked or derived from another, and every field reads as null until its setter runs, so
 * readers must handle null and parse any numbers or times themselves.
 */
package com.a10155.study.brandcomponent.bean;

import java.util.List;

public class HomeCourse {

    /**
     * courseTitle and list are independent, so a section can hold a title with a null or empty
     * list and nothing here prevents it.
     */
    private CourseTitle courseTitle;
    /**
     * setList stores the caller's List reference, so changes the caller makes to that list later
     * are visible through getList.
     */
    private List<ListBean> list;

    public CourseTitle getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(CourseTitle courseTitle) {
        this.courseTitle = courseTitle;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Section header; clId is a String like every id here, so comparing it with ListBean's cl_id
     * or oc_cl_id needs equals rather than ==.
     */
    public static class CourseTitle {

        private String clId;
        private String title;

        public String getClId() {
            return clId;
        }

        public void setClId(String clId) {
            this.clId = clId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One course in the section. Although it repeats the oc_ fields of FlashSale.ListBean, the two
     * classes share no common type, so code that handles both must copy values field by field.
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
         * Prices and counts such as oc_price, oc_buy_num and oc_evaluate_num are Strings, so
         * arithmetic on them needs parsing first, and a null or non-numeric value makes
         * Integer.parseInt or Double.parseDouble throw.
         */
        private String oc_price;
        private String oc_lower_price;
        private String oc_buy_num;
        private String oc_evaluate_num;
        private String oc_evaluate;
        private String oc_share_num;
        /**
         * oc_createtime and oc_updatetime hold whatever time text was set, with no format
         * enforced, so comparing two of them needs parsing in the producer's format.
         */
        private String oc_createtime;
        private String oc_updatetime;
        /**
         * cl_id and oc_cl_id are separate fields; setting one leaves the other unchanged and
         * nothing checks that they agree.
         */
        private String cl_id;
        private String cl_label_type;
        private String cl_label_name;
        private String cl_label_order;
        private String cl_label_parent;
        private String cl_status;
        private String cl_buy_num;
        private String cl_create_time;
        private String cl_update_time;
        /**
         * cc_order is a String, so ordering entries by it needs numeric parsing; compared as text,
         * "10" sorts before "9" because the first characters are compared first.
         */
        private String cc_order;
        private String cc_home_status;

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

        public String getCl_id() {
            return cl_id;
        }

        public void setCl_id(String cl_id) {
            this.cl_id = cl_id;
        }

        public String getCl_label_type() {
            return cl_label_type;
        }

        public void setCl_label_type(String cl_label_type) {
            this.cl_label_type = cl_label_type;
        }

        public String getCl_label_name() {
            return cl_label_name;
        }

        public void setCl_label_name(String cl_label_name) {
            this.cl_label_name = cl_label_name;
        }

        public String getCl_label_order() {
            return cl_label_order;
        }

        public void setCl_label_order(String cl_label_order) {
            this.cl_label_order = cl_label_order;
        }

        public String getCl_label_parent() {
            return cl_label_parent;
        }

        public void setCl_label_parent(String cl_label_parent) {
            this.cl_label_parent = cl_label_parent;
        }

        public String getCl_status() {
            return cl_status;
        }

        public void setCl_status(String cl_status) {
            this.cl_status = cl_status;
        }

        public String getCl_buy_num() {
            return cl_buy_num;
        }

        public void setCl_buy_num(String cl_buy_num) {
            this.cl_buy_num = cl_buy_num;
        }

        public String getCl_create_time() {
            return cl_create_time;
        }

        public void setCl_create_time(String cl_create_time) {
            this.cl_create_time = cl_create_time;
        }

        public String getCl_update_time() {
            return cl_update_time;
        }

        public void setCl_update_time(String cl_update_time) {
            this.cl_update_time = cl_update_time;
        }

        public String getCc_order() {
            return cc_order;
        }

        public void setCc_order(String cc_order) {
            this.cc_order = cc_order;
        }

        /**
         * cc_home_status is kept as raw text, so checking it against a particular status value
         * must use equals and handle null.
         */
        public String getCc_home_status() {
            return cc_home_status;
        }

        public void setCc_home_status(String cc_home_status) {
            this.cc_home_status = cc_home_status;
        }
    }
}
