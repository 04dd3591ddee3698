/*
 * Holds one row of the FAV_BEAN table. FavBeanDao builds it from a cursor through the full
 * constructor or the setters, and writes it through the getters. id is the table key and stays
 * null until the row is inserted, when the DAO stores the generated row id in it. gen leaves id
 * null so that inserting its result adds a new row.
 */
package com.luojilab.component.basiclib.dao;

public class FavBean {

    /**
     * A boxed Long so that "not inserted yet" can be null. FavBeanDao binds no value then, and
     * SQLite assigns the next AUTOINCREMENT id.
     */
    private Long id;
    private String oc_id;
    private String oc_name;
    private String oc_media_type;
    private String oc_cl_id;
    private String oc_slogan;
    private String oc_vertical_img;

    /**
     * The int fields map to NOT NULL INTEGER columns and are stored as 0 when never set, while the
     * String fields map to nullable TEXT columns.
     */
    private int oc_payType;
    private String oc_price;
    private int oc_buy_name;

    //生成一个
    public static FavBean gen(String oc_id, String oc_name, String oc_media_type, String oc_cl_id, String oc_slogan,
                              String oc_vertical_img, int oc_payType, String oc_price, int oc_buy_name) {
        // id stays null here. Passing a bean that already has an id to insertOrReplace would
        // overwrite that row instead of adding one.
        FavBean favBean = new FavBean();
        favBean.oc_id = oc_id;
        favBean.oc_name = oc_name;
        favBean.oc_media_type = oc_media_type;
        favBean.oc_cl_id = oc_cl_id;
        favBean.oc_slogan = oc_slogan;
        favBean.oc_vertical_img = oc_vertical_img;
        favBean.oc_payType = oc_payType;
        favBean.oc_price = oc_price;
        favBean.oc_buy_name = oc_buy_name;
        return favBean;
    }


    /**
     * The argument order must match the cursor columns 0 to 9 that FavBeanDao.readEntity passes by
     * position; swapping two same-typed arguments silently swaps the fields.
     */
    public FavBean(Long id, String oc_id, String oc_name, String oc_media_type, String oc_cl_id, String oc_slogan,
            String oc_vertical_img, int oc_payType, String oc_price, int oc_buy_name) {
        this.id = id;
        this.oc_id = oc_id;
        this.oc_name = oc_name;
        this.oc_media_type = oc_media_type;
        this.oc_cl_id = oc_cl_id;
        this.oc_slogan = oc_slogan;
        this.oc_vertical_img = oc_vertical_img;
        this.oc_payType = oc_payType;
        this.oc_price = oc_price;
        this.oc_buy_name = oc_buy_name;
    }

    /**
     * Used by gen, which then sets the fields directly.
     */
    public FavBean() {
    }

    public String getOc_id() {
        return oc_id;
    }

    public void setOc_id(String oc_id) {
        this.oc_id = oc_id;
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

    public String getOc_slogan() {
        return oc_slogan;
    }

    public void setOc_slogan(String oc_slogan) {
        this.oc_slogan = oc_slogan;
    }

    public String getOc_vertical_img() {
        return oc_vertical_img;
    }

    public void setOc_vertical_img(String oc_vertical_img) {
        this.oc_vertical_img = oc_vertical_img;
    }

    public int getOc_payType() {
        return oc_payType;
    }

    public void setOc_payType(int oc_payType) {
        this.oc_payType = oc_payType;
    }

    public String getOc_price() {
        return oc_price;
    }

    public void setOc_price(String oc_price) {
        this.oc_price = oc_price;
    }

    public int getOc_buy_name() {
        return oc_buy_name;
    }

    public void setOc_buy_name(int oc_buy_name) {
        this.oc_buy_name = oc_buy_name;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
