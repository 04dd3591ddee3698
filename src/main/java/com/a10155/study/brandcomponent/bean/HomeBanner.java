/*
 * Holds a list of home-page banner entries as plain mutable objects, each with String fields
 * prefixed bn_ plus two slots of its own: a BannerLinkType that starts as COURSE and a directId
 * that starts as a non-null String. BannerLinkType pairs each of three link kinds with a
 * description and an integer code from 0 to 2, and FragmentPageId pairs a fragment class name with
 * a page id.
 */
package com.a10155.study.brandcomponent.bean;

import android.util.Log;

import java.util.List;

public class HomeBanner {

    /**
     * Null until setList is called; setList keeps the given reference, not a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String bn_id;
        private String bn_img;
        private String bn_url;
        private String bn_order;
        private String bn_position;
        private String bn_type;
        private String bn_status;
        private String bn_start_time;
        private String bn_end_time;
        private String bn_create_time;
        private String bn_update_time;
        private String STATUS;
        /**
         * Starts as COURSE on every new entry and is not derived from bn_type or bn_url here; it
         * changes only through setBannerLinkType.
         */
        private BannerLinkType bannerLinkType =BannerLinkType.COURSE;
        /**
         * Unlike the bn_ fields, directId starts non-null, so getDirectId returns a String even
         * when setDirectId was never called, unless null is later passed to setDirectId.
         */
        private String directId="";
        public String getDirectId(){
            return directId;
        }
        public void setDirectId(String id){
            directId=id;
        }
        public BannerLinkType getBannerLinkType(){
            return bannerLinkType;
        }

        public void setBannerLinkType(BannerLinkType bannerLinkType) {
            this.bannerLinkType = bannerLinkType;
        }

        public String getBn_id() {
            return bn_id;
        }

        public void setBn_id(String bn_id) {
            this.bn_id = bn_id;
        }

        public String getBn_img() {
            return bn_img;
        }

        public void setBn_img(String bn_img) {
            this.bn_img = bn_img;
        }

        public String getBn_url() {
            return bn_url;
        }

        public void setBn_url(String bn_url) {
            this.bn_url = bn_url;
        }

        public String getBn_order() {
            return bn_order;
        }

        public void setBn_order(String bn_order) {
            this.bn_order = bn_order;
        }

        public String getBn_position() {
            return bn_position;
        }

        public void setBn_position(String bn_position) {
            this.bn_position = bn_position;
        }

        public String getBn_type() {
            return bn_type;
        }

        public void setBn_type(String bn_type) {
            this.bn_type = bn_type;
        }

        public String getBn_status() {
            return bn_status;
        }

        public void setBn_status(String bn_status) {
            this.bn_status = bn_status;
        }

        public String getBn_start_time() {
            return bn_start_time;
        }

        public void setBn_start_time(String bn_start_time) {
            this.bn_start_time = bn_start_time;
        }

        public String getBn_end_time() {
            return bn_end_time;
        }

        public void setBn_end_time(String bn_end_time) {
            this.bn_end_time = bn_end_time;
        }

        public String getBn_create_time() {
            return bn_create_time;
        }

        public void setBn_create_time(String bn_create_time) {
            this.bn_create_time = bn_create_time;
        }

        public String getBn_update_time() {
            return bn_update_time;
        }

        public void setBn_update_time(String bn_update_time) {
            this.bn_update_time = bn_update_time;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }
    }
    /**
     * Codes 0, 1 and 2 follow declaration order, and there is no lookup from a code back to a
     * constant here, so code mapping an int must loop over values() itself; the setters change the
     * single shared constant for every user.
     */
    public enum BannerLinkType{
        COURSE("课程",0),
        CHANNEL("频道",1),
        OUT_LINK("外链",2);
        private String desc;
        private int type;
        BannerLinkType(String desc,int type){
            this.desc=desc;
            this.type=type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
    public enum  FragmentPageId{
        MAINFRAGMENT("mainFragment",0),
        CHANNELFRAGMENT("channelFragment",0),
        COURSEFRAGMENT("courseFragment",1);
        private String className;
        private int pageId;
        /**
         * Runs once per constant, when the enum class is first initialized, storing the name and
         * id and writing className to the Android log at error level.
         */
        FragmentPageId(String className,int pageId){
            this.className=className;
            this.pageId=pageId;
          Log.e("", className);
            HomeBanner.class.getSimpleName();

        }
    }
}
