/*
 * Serializable holder for one channel's details. It holds an InfoBean with the channel's own
 * fields, an isBuy flag, and a list of ListBean entries that carry a smaller set of the same cl_
 * fields. Every nested class also implements Serializable, so the whole object graph can be
 * written with Java serialization, provided the list objects placed in it are serializable too.
 */
package com.a10155.study.brandcomponent.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * fields makes earlier serialized forms fail to read with InvalidClassException.
 */
public class ChannelInfo implements Serializable {

    private InfoBean info;
    /**
     * isBuy is a boxed Integer, unlike the int fields in the other beans here, so it stays null
     * until set; unboxing it, as in int b = getIsBuy(), then throws NullPointerException.
     */
    private Integer isBuy;
    /**
     * The List interface itself is not Serializable; serializing succeeds only when the runtime
     * list, such as an ArrayList, is.
     */
    private List<ListBean> list;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Returns the boxed value directly, so comparing two results with == compares references;
     * outside the small cached Integer range equal values can then test unequal, which equals or
     * intValue avoids.
     */
    public Integer getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(Integer isBuy) {
        this.isBuy = isBuy;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Full channel record with 18 String fields; the nine it shares with ListBean below have the
     * same names, so both carry cl_id.
     */
    public static class InfoBean implements Serializable {

        /**
         * CP_ID, TP_ID and STATUS keep their upper-case spelling in the accessor names, for
         * example getCP_ID and getSTATUS.
         */
        private String CP_ID;
        private String TP_ID;
        private String cl_id;
        private String cl_label_type;
        private String cl_label_name;
        private String cl_label_order;
        private String cl_label_parent;
        private String cl_status;
        private String cl_img;
        private String cl_pay_type;
        /**
         * Price and the product fields are Strings; nothing here parses them, and text comparison
         * would put "100" before "99".
         */
        private String cl_price;
        private String cl_product_cu;
        private String cl_product_ct;
        private String cl_product_un;
        private String cl_buy_num;
        private String cl_create_time;
        private String cl_update_time;
        private String STATUS;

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

        public String getCl_img() {
            return cl_img;
        }

        public void setCl_img(String cl_img) {
            this.cl_img = cl_img;
        }

        public String getCl_pay_type() {
            return cl_pay_type;
        }

        public void setCl_pay_type(String cl_pay_type) {
            this.cl_pay_type = cl_pay_type;
        }

        public String getCl_price() {
            return cl_price;
        }

        public void setCl_price(String cl_price) {
            this.cl_price = cl_price;
        }

        public String getCl_product_cu() {
            return cl_product_cu;
        }

        public void setCl_product_cu(String cl_product_cu) {
            this.cl_product_cu = cl_product_cu;
        }

        public String getCl_product_ct() {
            return cl_product_ct;
        }

        public void setCl_product_ct(String cl_product_ct) {
            this.cl_product_ct = cl_product_ct;
        }

        public String getCl_product_un() {
            return cl_product_un;
        }

        public void setCl_product_un(String cl_product_un) {
            this.cl_product_un = cl_product_un;
        }

        public String getCl_buy_num() {
            return cl_buy_num;
        }

        public void setCl_buy_num(String cl_buy_num) {
            this.cl_buy_num = cl_buy_num;
        }

        public String getCP_ID() {
            return CP_ID;
        }

        public void setCP_ID(String CP_ID) {
            this.CP_ID = CP_ID;
        }

        public String getTP_ID() {
            return TP_ID;
        }

        public void setTP_ID(String TP_ID) {
            this.TP_ID = TP_ID;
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

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }
    }

    /**
     * Lighter per-entry record. Its nine cl_ fields are a subset of InfoBean's, without the image,
     * pay type, price and product fields or the upper-case ids.
     */
    public static class ListBean implements Serializable {

        private String cl_id;
        private String cl_label_type;
        private String cl_label_name;
        private String cl_label_order;
        private String cl_label_parent;
        private String cl_status;
        /**
         * cl_buy_num is a String, so Integer.parseInt on it throws NumberFormatException for null
         * or non-digit text.
         */
        private String cl_buy_num;
        /**
         * Create and update times are raw strings; nothing in this class parses or orders them.
         */
        private String cl_create_time;
        private String cl_update_time;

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
