/*
 * Wraps a PlayHistory for a selectable list, or stands alone as a section title row. Title beans
 * come only from addTitle and carry just a label. History beans compute their group label once, in
 * the constructor, from the history time. The chosen and select-mode flags are plain mutable
 * state, stored for whoever renders the list.
 */
package com.a10155.study.minecomponent.history;

import com.luojilab.component.basiclib.utils.DateUtil;
import com.luojilab.componentservice.share.bean.PlayHistory;

import java.util.Date;

public class HistoryBean {
    private String pastTime;
    private PlayHistory history;
    private boolean isChosen;
    private boolean selectMode;
    private boolean isTitle;


    /**
     * The private constructor leaves history null here. Callers must check isTitle before using
     * getHistory.
     */
    public static HistoryBean addTitle(String time) {
        HistoryBean titleBean = new HistoryBean();
        titleBean.pastTime = time;
        titleBean.isTitle = true;
        return titleBean;
    }

    public HistoryBean(PlayHistory history) {
        this.history = history;
        this.isTitle = false;
        // pastTime is fixed at construction and never recomputed, even if the date later changes.
        setPastTime();
    }

    private HistoryBean() {

    }

    public boolean isChosen() {
        return isChosen;
    }

    public void setChosen(boolean chosen) {
        isChosen = chosen;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public String getPastTime() {
        return pastTime;
    }

    public PlayHistory getHistory() {
        return history;
    }

    /**
     * 设置标头
     */
    private void setPastTime() {
        try {
            String his = DateUtil.formatDate(history.getHistoryTime(), "yyyy-MM-dd HH:mm:ss");
            // Formats the history time, then counts the days between it and now using DateUtil.
            int days = DateUtil.getDaysBetweenTwoDates(his, new Date());
            // Buckets: under 1 day gives "今天", more than 7 gives "更早", and 1 through 7 gives
            // "一周内". For example, 7 days is still "一周内", while 8 is "更早".
            if (days < 1) {
                this.pastTime = "今天";
            } else if (days > 7) {
                this.pastTime = "更早";
            } else {
                this.pastTime = "一周内";
            }
        } catch (Exception e) {
            // Any exception from formatting or day counting leaves the bean with an empty label
            // instead of failing construction.
            pastTime = "";
        }
    }
}
