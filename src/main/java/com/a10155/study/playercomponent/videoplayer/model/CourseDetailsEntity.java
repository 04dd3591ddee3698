/*
 * Data holder for a course's descriptive details and per-course int values such as isPay,
 * isCollected, isJoinStudying and isGood, with one getter and setter per field. Setters store
 * values as given: no field is checked, derived from another or interpreted here.
 */
package com.a10155.study.playercomponent.videoplayer.model;

public class CourseDetailsEntity {

    private String detailName;
    private String teacherName;
    /**
     * Two separate image URLs are kept, and the class does not choose between them.
     */
    private String detailImgUrl;
    private String detailPlayimgUrl;
    /**
     * Price is held as text next to an int price type, and nothing here parses or formats it.
     */
    private String resourcePrice;
    private int resourcePriceType;
    private int resourceIsEnd;
    /**
     * The learner count is a String, unlike the int counters, so whatever text the source supplies
     * is kept unchanged.
     */
    private String resourceLearnNumber;
    /**
     * The lesson count is stored on its own and is not checked against any chapter or lesson list.
     */
    private int resourceLessonNumber;
    private String detailBrief;
    /**
     * Update time is kept as an unparsed String.
     */
    private String resourceUpdateTime;
    /**
     * Collection and good counts are ints stored as set. Changing isCollected or isGood does not
     * adjust them here.
     */
    private int detailCollectionNum;
    /**
     * The four is-prefixed values are ints, not booleans, and are returned exactly as set, so a
     * caller comparing them must know the encoding its source uses.
     */
    private int isPay;
    private int isCollected;
    private int isJoinStudying;
    private int detailGoodNum;
    private int isGood;
    /**
     * A long ID that is 0 until set.
     */
    private long resourceId;

    public int getIsGood() {
        return isGood;
    }

    public void setIsGood(int isGood) {
        this.isGood = isGood;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public int getIsJoinStudying() {
        return isJoinStudying;
    }

    public void setIsJoinStudying(int isJoinStudying) {
        this.isJoinStudying = isJoinStudying;
    }

    public String getDetailBrief() {
        return detailBrief;
    }

    public void setDetailBrief(String detailBrief) {
        this.detailBrief = detailBrief;
    }

    public int getDetailCollectionNum() {
        return detailCollectionNum;
    }

    public void setDetailCollectionNum(int detailCollectionNum) {
        this.detailCollectionNum = detailCollectionNum;
    }

    public int getDetailGoodNum() {
        return detailGoodNum;
    }

    public void setDetailGoodNum(int detailGoodNum) {
        this.detailGoodNum = detailGoodNum;
    }

    public String getDetailImgUrl() {
        return detailImgUrl;
    }

    public void setDetailImgUrl(String detailImgUrl) {
        this.detailImgUrl = detailImgUrl;
    }

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public String getDetailPlayimgUrl() {
        return detailPlayimgUrl;
    }

    public void setDetailPlayimgUrl(String detailPlayimgUrl) {
        this.detailPlayimgUrl = detailPlayimgUrl;
    }

    public int getResourceIsEnd() {
        return resourceIsEnd;
    }

    public void setResourceIsEnd(int resourceIsEnd) {
        this.resourceIsEnd = resourceIsEnd;
    }

    public String getResourceLearnNumber() {
        return resourceLearnNumber;
    }

    public void setResourceLearnNumber(String resourceLearnNumber) {
        this.resourceLearnNumber = resourceLearnNumber;
    }

    public int getResourceLessonNumber() {
        return resourceLessonNumber;
    }

    public void setResourceLessonNumber(int resourceLessonNumber) {
        this.resourceLessonNumber = resourceLessonNumber;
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

    public String getResourceUpdateTime() {
        return resourceUpdateTime;
    }

    public void setResourceUpdateTime(String resourceUpdateTime) {
        this.resourceUpdateTime = resourceUpdateTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
