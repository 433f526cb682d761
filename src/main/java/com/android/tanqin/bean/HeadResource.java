/*
 * One media item holding an image URL and a video URL, either of which may be null. The nested
 * HeadResource classes in TeacherEntity and UserInfoEntity extend it.
 */
package com.android.tanqin.bean;

/**
 * 图片或视频资源
 */
public class HeadResource extends Entity {
	private String imgUrl;
	private String videoUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
