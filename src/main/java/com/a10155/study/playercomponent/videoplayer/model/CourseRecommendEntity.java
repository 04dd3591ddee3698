/*
 * Data holder for one recommended course entry: its ID, learner count, logo URL, name, price,
 * price type and teacher. Each field has a getter and setter, and the class has no logic.
 */
package com.a10155.study.playercomponent.videoplayer.model;

public class CourseRecommendEntity {

    /**
     * A long ID that defaults to 0 until set.
     */
    private long resourceId;
    /**
     * Learner count and price are Strings, so they pass through as text without parsing.
     */
    private String resourceLearnNumber;
    private String resourceLogoUrl;
    private String resourceName;
    private String resourcePrice;
    /**
     * Price type is an int kept alongside the price text, and this class gives no meaning to its
     * values.
     */
    private int resourcePriceType;
    private String teacherName;

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceLearnNumber() {
        return resourceLearnNumber;
    }

    public void setResourceLearnNumber(String resourceLearnNumber) {
        this.resourceLearnNumber = resourceLearnNumber;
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

    public int getResourcePriceType() {
        return resourcePriceType;
    }

    public void setResourcePriceType(int resourcePriceType) {
        this.resourcePriceType = resourcePriceType;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
