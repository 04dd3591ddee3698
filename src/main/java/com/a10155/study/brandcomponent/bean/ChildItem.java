/*
 * Holds a count and a list of resource entries. Each entry has a learning count, author name and
 * id, resource id, item count, logo URL, name and price. The class only stores and returns values.
 */
package com.a10155.study.brandcomponent.bean;

import java.util.List;

public class ChildItem {
    /**
     * count is a separate field and is never derived from list, so a caller may see a count of 10
     * with a list of 3; looping to count instead of list.size() would then throw
     * IndexOutOfBoundsException.
     */
    private int count;

    /**
     * Null until setList runs; getList returns this same reference.
     */
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int learningCount;
        private String resourceAuthor;
        private int resourceAuthorId;
        /**
         * resourceId and resourceAuthorId are ints that default to 0 when never set, so a 0 cannot
         * be told apart from a missing value.
         */
        private int resourceId;
        private int resourceItemNum;
        private String resourceLogoUrl;
        private String resourceName;
        /**
         * resourcePrice is a String while the counts here are ints, so the price needs parsing
         * before arithmetic.
         */
        private String resourcePrice;

        public int getLearningCount() {
            return learningCount;
        }

        public void setLearningCount(int learningCount) {
            this.learningCount = learningCount;
        }

        public String getResourceAuthor() {
            return resourceAuthor;
        }

        public void setResourceAuthor(String resourceAuthor) {
            this.resourceAuthor = resourceAuthor;
        }

        public int getResourceAuthorId() {
            return resourceAuthorId;
        }

        public void setResourceAuthorId(int resourceAuthorId) {
            this.resourceAuthorId = resourceAuthorId;
        }

        public int getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public int getResourceItemNum() {
            return resourceItemNum;
        }

        public void setResourceItemNum(int resourceItemNum) {
            this.resourceItemNum = resourceItemNum;
        }

        public String getResourceLogoUrl() {
            return resourceLogoUrl;
        }

        public void setResourceLogoUrl(String resourceLogoUrl) {
            this.resourceLogoUrl = resourceLogoUrl;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public String getResourcePrice() {
            return resourcePrice;
        }

        public void setResourcePrice(String resourcePrice) {
            this.resourcePrice = resourcePrice;
        }
    }
}
