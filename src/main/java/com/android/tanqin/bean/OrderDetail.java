/*
 * Holds the progress and rating state of one order as boxed values, so each field reads null until
 * its setter runs; the accessors store and return values unchanged.
 */
package com.android.tanqin.bean;

public class OrderDetail extends Entity {
    // 状态
    private Integer classStatus;
    // 课了次数
    private Integer classNumber;
    // 备注
    private String otherRemark;
    // 结束时间
    private String endTime;
    // 评分
    private Float score;
    // 是否已评
    private Integer comment;

    public String getOtherRemark() {
        return otherRemark;
    }

    public void setOtherRemark(String otherRemark) {
        this.otherRemark = otherRemark;
    }

    public Integer getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(Integer classNumber) {
        this.classNumber = classNumber;
    }

    public Integer getClassStatus() {
        return classStatus;
    }

    public void setClassStatus(Integer classStatus) {
        this.classStatus = classStatus;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Float rather than float, so an unset score (null) has to be told apart from 0 before
     * unboxing.
     */
    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    /**
     * Returns the Integer flag field, not comment text; compare it as an object or null-check it
     * before unboxing.
     */
    public Integer getComment() {
        return comment;
    }

    public void setComment(Integer comment) {
        this.comment = comment;
    }

}
