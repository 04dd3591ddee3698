/*
 * Flat mutable record for one result. The only accessor with logic is getResourceLearnNumber,
 * which substitutes "0" for a null value; the other fields read back exactly as stored, with int
 * fields defaulting to 0.
 */
package com.a10155.study.brandcomponent.bean;

public class SearchResult {

    private int resourceId;
    private String resourceName;
    /**
     * May hold null, so callers should read it through the getter to get the "0" substitute.
     */
    private String resourceLearnNumber;
    private String resourceLogoUrl;
    /**
     * An int kept beside the String resourcePrice; nothing here links the two.
     */
    private int resourcePriceType;
    private String resourcePrice;
    private String teacherName;

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceLearnNumber() {
        // Only null is replaced: after setResourceLearnNumber(null) this returns "0", while an
        // empty string is returned unchanged.
        return resourceLearnNumber==null?"0":resourceLearnNumber;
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

    public int getResourcePriceType() {
        return resourcePriceType;
    }

    public void setResourcePriceType(int resourcePriceType) {
        this.resourcePriceType = resourcePriceType;
    }

    public String getResourcePrice() {
        return resourcePrice;
    }

    public void setResourcePrice(String resourcePrice) {
        this.resourcePrice = resourcePrice;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
