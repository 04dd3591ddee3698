/*
 * Holds one playback progress record: numeric ids, title, image, media type, slogan and several
 * int timing fields. gen builds a new record stamped with the current clock, and the
 * twelve-argument constructor sets every field at once. Unlike FavBean, its id is a primitive
 * long, so it can never be null. gen fills it with the current time in milliseconds instead of
 * leaving it for the database to assign.
 */
package com.luojilab.component.basiclib.dao;

public class PlayHistory {


    /**
     * A primitive long defaults to 0 on the no-argument constructor, so an id that was never set
     * cannot be told apart from one that is 0.
     */
    private long id;
    private int oc_section_num;
    private int oc_id;
    private String oc_name;
    private String oc_vertical_img;
    private String oc_media_type;
    private String oc_slogan;

    private int ocs_id;
    private int ur_duration;
    private int time;
    private int isEnd;
    /**
     * gen stores seconds since the epoch here, while id holds milliseconds. For example, if
     * currentTimeMillis returns 5,000,123, updatetime is 5,000 and id is 5,000,123.
     */
    private long updatetime;

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getUr_duration() {
        return ur_duration;
    }

    public void setUr_duration(int ur_duration) {
        this.ur_duration = ur_duration;
    }

    public int getOcs_id() {
        return ocs_id;
    }

    public void setOcs_id(int ocs_id) {
        this.ocs_id = ocs_id;
    }

    public int getOc_id() {
        return oc_id;
    }

    public void setOc_id(int oc_id) {
        this.oc_id = oc_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * ur_complete is stored as isEnd and num as oc_section_num. The parameter order differs from
     * the constructor's: ocImgUrl is sixth here but oc_vertical_img is eighth there.
     */
    public static PlayHistory gen(int oc_id, int ocs_id, int ur_duration, int time, int ur_complete, String ocImgUrl, String title, String media_type, String slogan, int num) {

        PlayHistory playHistory = new PlayHistory();
        playHistory.oc_id = oc_id;
        playHistory.ocs_id = ocs_id;
        playHistory.ur_duration = ur_duration;
        playHistory.time = time;
        playHistory.isEnd = ur_complete;
        // Integer division drops the milliseconds, so calls within the same second get equal
        // updatetime values.
        playHistory.updatetime = System.currentTimeMillis() / 1000;

        playHistory.oc_vertical_img = ocImgUrl;
        playHistory.oc_name = title;
        playHistory.oc_media_type = media_type;
        playHistory.oc_slogan = slogan;
        playHistory.oc_section_num = num;
        // The clock is read again here, separately from updatetime above, so the two values may
        // come from different instants.
        playHistory.id = System.currentTimeMillis();

        return playHistory;
    }

    public String getOc_slogan() {
        return oc_slogan;
    }

    public void setOc_slogan(String oc_slogan) {
        this.oc_slogan = oc_slogan;
    }

    public String getOc_media_type() {
        return oc_media_type;
    }

    public void setOc_media_type(String oc_media_type) {
        this.oc_media_type = oc_media_type;
    }

    public String getOc_name() {
        return oc_name;
    }

    public void setOc_name(String oc_name) {
        this.oc_name = oc_name;
    }

    public String getOc_vertical_img() {
        return oc_vertical_img;
    }

    public void setOc_vertical_img(String oc_vertical_img) {
        this.oc_vertical_img = oc_vertical_img;
    }

    public int getOc_section_num() {
        return oc_section_num;
    }

    public void setOc_section_num(int oc_section_num) {
        this.oc_section_num = oc_section_num;
    }

    /**
     * The argument order is id, the three ids and timing values, isEnd, updatetime, then the four
     * strings, with oc_section_num last. This differs from the field declaration order, so callers
     * must follow this signature, not the fields.
     */
    public PlayHistory(long id, int oc_id, int ocs_id, int ur_duration, int time, int isEnd, long updatetime,
            String oc_vertical_img, String oc_name, String oc_media_type, String oc_slogan,
            int oc_section_num) {
        this.id = id;
        this.oc_id = oc_id;
        this.ocs_id = ocs_id;
        this.ur_duration = ur_duration;
        this.time = time;
        this.isEnd = isEnd;
        this.updatetime = updatetime;
        this.oc_vertical_img = oc_vertical_img;
        this.oc_name = oc_name;
        this.oc_media_type = oc_media_type;
        this.oc_slogan = oc_slogan;
        this.oc_section_num = oc_section_num;
    }

    public PlayHistory() {
    }
}
