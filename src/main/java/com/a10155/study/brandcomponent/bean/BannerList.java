/*
 * Plain data holder for a list of banners. Each banner carries an id, title, image, link, ordering
 * and status ints, start and end time strings, and a nested action-data object. The only logic is
 * getters and setters that store and return references as given.
 */
package com.a10155.study.brandcomponent.bean;

import java.util.List;

public class BannerList {


    /**
     * Null until setList runs; getList hands back the same list object, so changes made through it
     * show up here.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One banner entry; its int fields default to 0 and its String and object fields to null when
     * never set.
     */
    public static class ListBean {

        private int bn_id;
        private String bn_title;
        private String bn_img;
        private int bn_link_type;
        private String bn_url;
        private int bn_action_type;
        /**
         * bn_order is stored as given; nothing here sorts the list by it.
         */
        private int bn_order;
        private int bn_type;
        private int bn_status;
        /**
         * Start and end times are kept as raw strings; nothing here parses or compares them.
         */
        private String bn_start_time;
        private String bn_end_time;
        /**
         * Null unless set, so callers reading its oc_id or cl_id must check for null first.
         */
        private BnActionDataBean bn_action_data;

        public int getBn_id() {
            return bn_id;
        }

        public void setBn_id(int bn_id) {
            this.bn_id = bn_id;
        }

        public String getBn_title() {
            return bn_title;
        }

        public void setBn_title(String bn_title) {
            this.bn_title = bn_title;
        }

        public String getBn_img() {
            return bn_img;
        }

        public void setBn_img(String bn_img) {
            this.bn_img = bn_img;
        }

        public int getBn_link_type() {
            return bn_link_type;
        }

        public void setBn_link_type(int bn_link_type) {
            this.bn_link_type = bn_link_type;
        }

        public String getBn_url() {
            return bn_url;
        }

        public void setBn_url(String bn_url) {
            this.bn_url = bn_url;
        }

        public int getBn_action_type() {
            return bn_action_type;
        }

        public void setBn_action_type(int bn_action_type) {
            this.bn_action_type = bn_action_type;
        }

        public int getBn_order() {
            return bn_order;
        }

        public void setBn_order(int bn_order) {
            this.bn_order = bn_order;
        }

        public int getBn_type() {
            return bn_type;
        }

        public void setBn_type(int bn_type) {
            this.bn_type = bn_type;
        }

        public int getBn_status() {
            return bn_status;
        }

        public void setBn_status(int bn_status) {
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

        public BnActionDataBean getBn_action_data() {
            return bn_action_data;
        }

        public void setBn_action_data(BnActionDataBean bn_action_data) {
            this.bn_action_data = bn_action_data;
        }

        /**
         * Nested action payload. Its oc_id and cl_id are ints, whereas ChannelCourse.ListBean
         * keeps oc_id and oc_cl_id as strings, so matching the two needs a conversion.
         */
        public static class BnActionDataBean {

            private int oc_id;
            private int cl_id;
            private String url;
            private int type;

            public int getOc_id() {
                return oc_id;
            }

            public void setOc_id(int oc_id) {
                this.oc_id = oc_id;
            }

            public int getCl_id() {
                return cl_id;
            }

            public void setCl_id(int cl_id) {
                this.cl_id = cl_id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
