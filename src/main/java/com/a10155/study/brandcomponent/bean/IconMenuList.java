/*
 * Holds a list of menu entries, each a plain mutable record with an optional nested action record.
 * Nothing here validates, copies or derives values, so every field reads back exactly what its
 * setter last stored. Reference fields start as null and int fields as 0 until set, so a caller
 * cannot tell an unset number from a stored zero.
 */
package com.a10155.study.brandcomponent.bean;

import java.util.List;

public class IconMenuList {

    /**
     * Null until setList is called; the getter hands out this same list object, so changes made
     * through it show up in the bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry: the int fields default to 0 and the String fields to null, so readers should
     * guard String values before using them.
     */
    public static class ListBean {
        private int im_id;
        private String im_title;
        private String im_img;
        private int im_link_type;
        private String im_url;
        private int im_action_type;
        /**
         * Stays null unless a value is set, so code reading getIm_action_data must check it before
         * calling its getters.
         */
        private ImActionDataBean im_action_data;

        public int getIm_id() {
            return im_id;
        }

        public void setIm_id(int im_id) {
            this.im_id = im_id;
        }

        public String getIm_title() {
            return im_title;
        }

        public void setIm_title(String im_title) {
            this.im_title = im_title;
        }

        public String getIm_img() {
            return im_img;
        }

        public void setIm_img(String im_img) {
            this.im_img = im_img;
        }

        public int getIm_link_type() {
            return im_link_type;
        }

        public void setIm_link_type(int im_link_type) {
            this.im_link_type = im_link_type;
        }

        public String getIm_url() {
            return im_url;
        }

        public void setIm_url(String im_url) {
            this.im_url = im_url;
        }

        public int getIm_action_type() {
            return im_action_type;
        }

        public void setIm_action_type(int im_action_type) {
            this.im_action_type = im_action_type;
        }

        public ImActionDataBean getIm_action_data() {
            return im_action_data;
        }

        public void setIm_action_data(ImActionDataBean im_action_data) {
            this.im_action_data = im_action_data;
        }

        /**
         * Nested record with its own url and type, kept apart from the entry's im_url and
         * im_action_type; setting one pair never touches the other.
         */
        public static class ImActionDataBean {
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
