/*
 * One student homework entry with its id, student, title and submit time, the media list, the
 * stickers awarded, a comment count and comments. Every field starts null and is set through its
 * setter. The lists hold whatever instances are passed in.
 */
package com.android.tanqin.bean;

import java.util.List;

/**
 * 学生的作业（视频）
 */
public class HomeWorksEntity extends Entity {
	private Integer workId;
	private String studentId;
	private String title;
	// 提交时间（毫秒）
	private Long createTime;
	/**
	 * Null when no resource list was set, so callers check it before iterating or taking the first
	 * item.
	 */
	private List<HeadResource> resource;
	// 已奖励的贴纸
	private List<Sticks> sticks;
	/**
	 * Boxed, so an unset count is null rather than zero; unboxing it for display would throw.
	 */
	private Integer commentCount;
	// 老师的点评（作业详情才有）
	private List<CommentEntity> comments;

	public Integer getWorkId() {
		return workId;
	}

	public void setWorkId(Integer workId) {
		this.workId = workId;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public List<HeadResource> getResource() {
		return resource;
	}

	public void setResource(List<HeadResource> resource) {
		this.resource = resource;
	}

	public List<Sticks> getSticks() {
		return sticks;
	}

	public void setSticks(List<Sticks> sticks) {
		this.sticks = sticks;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * Null on entries where comments were never set, so a list screen must not assume this is
	 * filled.
	 */
	public List<CommentEntity> getComments() {
		return comments;
	}

	public void setComments(List<CommentEntity> comments) {
		this.comments = comments;
	}
}
