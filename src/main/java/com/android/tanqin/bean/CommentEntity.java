/*
 * One comment holding the author's name and picture, a score, a time and the text, set and read
 * through getters and setters.
 */
package com.android.tanqin.bean;

/**
 * 评论
 */
public class CommentEntity extends Entity {
	// 评论人头像
	private String cover;
	// 评论人
	private String name;
	// 评分
	private Float score;
	// 评论时间（毫秒）
	private String commentDate;
	// 内容
	private String contents;

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Boxed, so a missing score is null and unboxing it throws.
	 */
	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public String getCommentDate() {
		return commentDate;
	}

	/**
	 * The time is held as text, so it has to be parsed to a number before it can be formatted as a
	 * date.
	 */
	public void setCommentDate(String commentDate) {
		this.commentDate = commentDate;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}
}
