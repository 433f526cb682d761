/*
 * Holds home data: a list of HeadResource items; score, star and perfect values; student and class
 * counts; an update time; a view count; and total revenue. Numbers use boxed Float, Integer and
 * Long, so any value never set stays null instead of zero. Setters store values unchanged.
 */
package com.android.tanqin.bean;

import java.util.List;

public class HomeDataEntity extends Entity {
private List<HeadResource> resource;
/**
 * Unboxing a null throws NullPointerException, e.g. int s = getStar() before setStar is called, so
 * check for null first.
 */
private Float score;
private Integer star;
private Integer perfect;

/**
* Prepare for experience class
* 拟在体验课的学生人数
**/
private Integer experienceClassCount;

/**
* Normal experience class
* 拟正常课的学生人数
**/
private Integer normalClassCount;

/**
* Current number of student
* 当前学生人数
**/
private Integer currentStudentsCount;

/**
* Number of teaching lessons
* 教学课时数
**/
private Integer teachLessonCount;

/**
* Last update time
* 数据更新到什么时候
**/
private Long updateTime;
 
/**
* page view count
* 浏览次数
 * 
**/
private Integer viewCount;

/**
* Total teaching income 总计已收教学收入
 * 
**/
private Integer totalRevenue;
 





 

public List<HeadResource> getResource() {
return resource;
}

public void setResource(List<HeadResource> resource) {
this.resource = resource;
}

public Float getScore() {
return score;
}

public void setScore(Float score) {
this.score = score;
}

public Integer getStar() {
return star;
}

public void setStar(Integer star) {
this.star = star;
}

public Integer getPerfect() {
return perfect;
}

public void setPerfect(Integer perfect) {
this.perfect = perfect;
}

public Integer getExperienceClassCount() {
return experienceClassCount;
}

public void setExperienceClassCount(Integer experienceClassCount) {
this.experienceClassCount = experienceClassCount;
}


public Integer getCurrentStudentsCount() {
return currentStudentsCount;
}

public void setCurrentStudentsCount(Integer currentStudentsCount) {
this.currentStudentsCount = currentStudentsCount;
}


public Integer getTeachLessonCount() {
return teachLessonCount;
}

public void setTeachLessonCount(Integer teachLessonCount) {
this.teachLessonCount = teachLessonCount;
}


/**
 * updateTime is a Long whose unit is not stated here; it is stored and returned unchanged.
 */
public Long getUpdateTime() {
return updateTime;
}

public void setUpdateTime(Long updateTime) {
this.updateTime = updateTime;
}


public Integer getViewCount() {
return viewCount;
}

public void setViewCount(Integer viewCount) {
this.viewCount = viewCount;
}


/**
 * Revenue is a whole-number Integer, so it cannot hold a fractional amount.
 */
public Integer getTotalRevenue() {
return totalRevenue;
}

public void setTotalRevenue(Integer totalRevenue) {
this.totalRevenue = totalRevenue;
}


public Integer getNormalClassCount() {
return normalClassCount;
}

public void setNormalClassCount(Integer normalClassCount) {
this.normalClassCount = normalClassCount;
}

}
