/*
 * Minimal channel holder with only the id, label type and label name strings, each null until its
 * setter runs; ChannelList.ListBean also carries these three fields.
 */
package com.a10155.study.brandcomponent.bean;

public class ChannelNavigationItem {

    private String cl_id;
    private String cl_label_type;
    private String cl_label_name;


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


}
