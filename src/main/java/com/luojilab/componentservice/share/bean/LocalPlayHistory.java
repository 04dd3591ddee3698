/*
 * Flat, mutable play-history record of int, long and String fields, with no logic beyond getters
 * and setters. Its ocs_id, ur_duration, time, isEnd and updatetime fields match the names and
 * types of those in UpLoadHistoryBean.History. The oc_ fields add data that History does not
 * carry.
 */
package com.luojilab.componentservice.share.bean;

public class LocalPlayHistory {

    /**
     * Primitive ints default to 0, so an unset id reads as 0 rather than null.
     */
    private int oc_id;
    private String oc_media_type;
    private String oc_name;
    private String oc_slogan;
    private int oc_section_num;
    private String oc_vertical_img;

    private int ocs_id;

    private int ur_duration;

    private int time;
    /**
     * An int, not a boolean, and nothing here limits it to particular values.
     */
    private int isEnd;
    /**
     * A long, unlike the int fields here, matching the updatetime fields of UpLoadHistoryBean's
     * nested types.
     */
    private long updatetime;

    public int getOc_id() {
        return oc_id;
    }

    public void setOc_id(int oc_id) {
        this.oc_id = oc_id;
    }

    public int getOcs_id() {
        return ocs_id;
    }

    public void setOcs_id(int ocs_id) {
        this.ocs_id = ocs_id;
    }

    public int getUr_duration() {
        return ur_duration;
    }

    public void setUr_duration(int ur_duration) {
        this.ur_duration = ur_duration;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public String getOc_vertical_img() {
        return oc_vertical_img;
    }

    public void setOc_vertical_img(String oc_vertical_img) {
        this.oc_vertical_img = oc_vertical_img;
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

    public String getOc_slogan() {
        return oc_slogan;
    }

    public void setOc_slogan(String oc_slogan) {
        this.oc_slogan = oc_slogan;
    }

    public int getOc_section_num() {
        return oc_section_num;
    }

    public void setOc_section_num(int oc_section_num) {
        this.oc_section_num = oc_section_num;
    }
}
