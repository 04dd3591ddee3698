/*
 * Upload payload holding a list of CourseRecord entries, each of which holds its own list of
 * History entries. Both nested types are inner classes, not static, so every instance is tied to
 * an enclosing UpLoadHistoryBean. createCourseRecord and createHistory build them against this
 * bean, letting outside code obtain them without the outer.new syntax.
 */
package com.luojilab.componentservice.share.bean;

import java.util.List;

public class UpLoadHistoryBean {

    private List<CourseRecord> list;

    public List<CourseRecord> getList() {
        return list;
    }

    public void setList(List<CourseRecord> list) {
        this.list = list;
    }

    /**
     * Same as this.new CourseRecord(). The returned record is not added to list, so the caller
     * must attach it.
     */
    public UpLoadHistoryBean.CourseRecord createCourseRecord(){
        return new UpLoadHistoryBean.CourseRecord();
    }

    /**
     * Built against this bean but attached to nothing; the caller must place it in some
     * CourseRecord's history list.
     */
    public UpLoadHistoryBean.History createHistory(){
        return new UpLoadHistoryBean.History();
    }

    /**
     * Non-static inner class, so each instance keeps a hidden reference to the bean that created
     * it.
     */
    public class CourseRecord {

        private int ocs_id;
        private int realtime;
        private int oc_id;

        private long updatetime;
        /**
         * Stored as given, without copying; null until setHistory is called.
         */
        private List<History> history;

        public long getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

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

        public int getRealtime() {
            return realtime;
        }

        public void setRealtime(int realtime) {
            this.realtime = realtime;
        }

        public List<History> getHistory() {
            return history;
        }

        public void setHistory(List<History> history) {
            this.history = history;
        }
    }

    /**
     * Has the same field names and types as the matching fields of LocalPlayHistory, without the
     * oc_ fields.
     */
    public class History {

        private int ocs_id;
        private int ur_duration;
        private int time;
        private int isEnd;
        private long updatetime;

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

    }
}
