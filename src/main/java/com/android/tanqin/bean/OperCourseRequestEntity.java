/*
 * Carries the fields of a course create-or-edit request as a plain bean: a boxed Integer id, a
 * token string, a set of descriptive and price strings, and a list of CoursePrice items. Every
 * setter stores its argument as given and every getter returns it, with no checks or conversions.
 * The object therefore holds whatever the caller filled in, and any field never set stays null.
 */
package com.android.tanqin.bean;

import java.util.List;

public class OperCourseRequestEntity extends Entity {
    /**
     * Boxed so it can be null, which it is until setCourseId runs; callers that unbox it must
     * check for that first.
     */
    private Integer courseId;
    private String token;
    private String courseName;
    private String teachType;
    private String teachTypeKey;
    /**
     * Counts, fees and prices from here on are kept as strings, so this class does no number
     * parsing or range checking; any format rule belongs to whoever fills or reads the object.
     */
    private String studentCount;
    private String teachScope;
    private String teachObject;
    private String teachMaterial;
    private String teachModel;
    private String materialFee;
    private String materialOwned;
    private String description;
    private String flag;
    /**
     * The three price strings are separate fields; setting one never changes the others.
     */
    private String unitPrice;
    private String smPrice;
    private String tyPrice;

    public String getTyPrice() {
        return tyPrice;
    }

    public void setTyPrice(String tyPrice) {
        this.tyPrice = tyPrice;
    }

    /**
     * Declared after the tyPrice accessors but part of the same state; null until setCoursePrice
     * runs.
     */
    private List<CoursePrice> coursePrice;
    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public List<CoursePrice> getCoursePrice() {
        return coursePrice;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list are seen through
     * getCoursePrice.
     */
    public void setCoursePrice(List<CoursePrice> coursePrice) {
        this.coursePrice = coursePrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMaterialFee() {
        return materialFee;
    }

    public void setMaterialFee(String materialFee) {
        this.materialFee = materialFee;
    }

    public String getMaterialOwned() {
        return materialOwned;
    }

    public void setMaterialOwned(String materialOwned) {
        this.materialOwned = materialOwned;
    }

    public String getSmPrice() {
        return smPrice;
    }

    public void setSmPrice(String smPrice) {
        this.smPrice = smPrice;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }

    public String getTeachMaterial() {
        return teachMaterial;
    }

    public void setTeachMaterial(String teachMaterial) {
        this.teachMaterial = teachMaterial;
    }

    public String getTeachModel() {
        return teachModel;
    }

    public void setTeachModel(String teachModel) {
        this.teachModel = teachModel;
    }

    public String getTeachObject() {
        return teachObject;
    }

    public void setTeachObject(String teachObject) {
        this.teachObject = teachObject;
    }

    public String getTeachScope() {
        return teachScope;
    }

    public void setTeachScope(String teachScope) {
        this.teachScope = teachScope;
    }

    public String getTeachType() {
        return teachType;
    }

    public void setTeachType(String teachType) {
        this.teachType = teachType;
    }

    public String getTeachTypeKey() {
        return teachTypeKey;
    }

    public void setTeachTypeKey(String teachTypeKey) {
        this.teachTypeKey = teachTypeKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

}
