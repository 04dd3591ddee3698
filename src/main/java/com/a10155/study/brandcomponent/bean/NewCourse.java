/*
 * Holds a list of three-field String records that are set and read through plain accessors, with
 * no checks.
 */
package com.a10155.study.brandcomponent.bean;

import java.util.List;

public class NewCourse {

    /**
     * Null until setList; the getter returns the same list object, so changes made through it
     * alter this bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String oc_id;
        /**
         * Held as text, so sorting by this value with String comparison puts "10" before "9"
         * unless it is parsed first.
         */
        private String oc_order;
        private String oc_img;

        public String getOc_id() {
            return oc_id;
        }

        public void setOc_id(String oc_id) {
            this.oc_id = oc_id;
        }

        public String getOc_order() {
            return oc_order;
        }

        public void setOc_order(String oc_order) {
            this.oc_order = oc_order;
        }

        public String getOc_img() {
            return oc_img;
        }

        public void setOc_img(String oc_img) {
            this.oc_img = oc_img;
        }
    }
}
