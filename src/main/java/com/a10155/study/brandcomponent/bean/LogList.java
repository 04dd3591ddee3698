/*
 * Holds a list of log records plus a separate list of strings in ocList. The two lists are
 * independent, so nothing here keeps their sizes or contents in step. Both start as null, and the
 * getters return the stored references themselves, so changes made through them alter this bean.
 */
package com.a10155.study.brandcomponent.bean;

import java.util.List;

public class LogList {

    private List<ListBean> list;
    /**
     * Set and read independently of list; no entry's fsl_oc_id is checked against the values held
     * here.
     */
    private List<String> ocList;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<String> getOcList() {
        return ocList;
    }

    public void setOcList(List<String> ocList) {
        this.ocList = ocList;
    }

    /**
     * Every field is a String, including those whose names end in id, day or time. Numeric or date
     * use therefore needs parsing by the caller, which can fail on null or malformed text.
     */
    public static class ListBean {
        private String fsl_id;
        private String fsl_relavite_id;
        private String fsl_oc_id;
        private String fsl_free_day;
        private String fsl_code;
        private String fsl_user_id;
        private String fsl_user_phone;
        private String fsl_user_name;
        private String fsl_create_time;
        /**
         * The upper-case name is kept as is, so its accessors are getSTATUS and setSTATUS rather
         * than the usual camel case.
         */
        private String STATUS;

        public String getFsl_id() {
            return fsl_id;
        }

        public void setFsl_id(String fsl_id) {
            this.fsl_id = fsl_id;
        }

        public String getFsl_relavite_id() {
            return fsl_relavite_id;
        }

        public void setFsl_relavite_id(String fsl_relavite_id) {
            this.fsl_relavite_id = fsl_relavite_id;
        }

        public String getFsl_oc_id() {
            return fsl_oc_id;
        }

        public void setFsl_oc_id(String fsl_oc_id) {
            this.fsl_oc_id = fsl_oc_id;
        }

        public String getFsl_free_day() {
            return fsl_free_day;
        }

        public void setFsl_free_day(String fsl_free_day) {
            this.fsl_free_day = fsl_free_day;
        }

        public String getFsl_code() {
            return fsl_code;
        }

        public void setFsl_code(String fsl_code) {
            this.fsl_code = fsl_code;
        }

        public String getFsl_user_id() {
            return fsl_user_id;
        }

        public void setFsl_user_id(String fsl_user_id) {
            this.fsl_user_id = fsl_user_id;
        }

        public String getFsl_user_phone() {
            return fsl_user_phone;
        }

        public void setFsl_user_phone(String fsl_user_phone) {
            this.fsl_user_phone = fsl_user_phone;
        }

        public String getFsl_user_name() {
            return fsl_user_name;
        }

        public void setFsl_user_name(String fsl_user_name) {
            this.fsl_user_name = fsl_user_name;
        }

        public String getFsl_create_time() {
            return fsl_create_time;
        }

        public void setFsl_create_time(String fsl_create_time) {
            this.fsl_create_time = fsl_create_time;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }
    }
}
