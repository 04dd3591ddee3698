/*
 * Mutable record of one history entry for a resource. getPastTime sorts its historyTime into one
 * of three coarse age labels. The timestamp is held as text and parsed through DateUtil on every
 * call to getPastTime, never cached.
 */
package com.luojilab.componentservice.share.bean;

import com.luojilab.component.basiclib.utils.DateUtil;

import java.util.Date;

public class PlayHistory {

    private long historyId;
    private long resourceId;
    private String resourceName;
    private String resourceLogoUrl;
    private String resourcePrice;
    private long resourcePriceType;
    private String episode;
    private String teacherName;
    /**
     * Text timestamp that getPastTime parses with the pattern yyyy-MM-dd HH:mm:ss, so values in
     * any other layout end in the empty-string fallback if DateUtil rejects them.
     */
    private String historyTime;

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public long getHistoryId() {
        return historyId;
    }

    public void setHistoryId(long historyId) {
        this.historyId = historyId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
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

    public long getResourcePriceType() {
        return resourcePriceType;
    }

    public void setResourcePriceType(long resourcePriceType) {
        this.resourcePriceType = resourcePriceType;
    }

    public String getHistoryTime() {
        return historyTime;
    }

    public void setHistoryTime(String historyTime) {
        this.historyTime = historyTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }


    /**
     * Counts the days from historyTime to now and picks a label: below 1 gives 今天, above 7 gives
     * 更早, and 1 to 7 inclusive gives 一周内. For example, 0 days gives 今天, 7 gives 一周内 and 8 gives
     * 更早. A negative count, as for a time in the future, also falls below 1.
     */
    public String getPastTime() {
        try {
            int days = DateUtil.getDaysBetweenTwoDates(DateUtil.formatDate(historyTime,
                    "yyyy-MM-dd HH:mm:ss"), new Date());
            if(days <1){
                return "今天";
            }else if(days>7){
                return "更早";
            }else{
                return "一周内";
            }
        } catch (Exception e) {
            return "";
        }
    }
}
