/*
 * Serializable list of channel entries, each with ten cl_ String fields including a jump URL; the
 * bean only stores and returns values, with no validation.
 */
package com.a10155.study.brandcomponent.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and any field
 * change breaks reading older serialized data.
 */
public class ChannelList implements Serializable {

    /**
     * Null until setList runs; serialization succeeds only if the list assigned here is itself a
     * serializable implementation.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Same nine cl_ fields as ChannelInfo.ListBean plus cl_jump_url, but it is a separate class,
     * so an object of one cannot be assigned to the other.
     */
    public static class ListBean implements Serializable {
        private String cl_id;
        private String cl_label_type;
        private String cl_label_name;
        private String cl_label_order;
        private String cl_label_parent;
        private String cl_status;
        /**
         * cl_jump_url is kept as raw text; nothing here checks its format or that it is non-null.
         */
        private String cl_jump_url;
        /**
         * Like the other cl_ fields, the buy count is a String and needs parsing before
         * arithmetic.
         */
        private String cl_buy_num;
        private String cl_create_time;
        private String cl_update_time;

        public String getCl_jump_url() {
            return cl_jump_url;
        }

        public void setCl_jump_url(String cl_jump_url) {
            this.cl_jump_url = cl_jump_url;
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
    }
}
