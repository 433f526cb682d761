/*
 * Plays the video at the address passed in the "videoUrl" extra, and a MediaController gives play,
 * pause and seek controls. start() is called right after the Uri is set, and VideoView begins
 * playback once the source is prepared.
 */
package com.android.tanqin.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.android.tanqin.activity.R;

/**
 * 全屏播放作业视频：播放、暂停和拖动进度
 */
public class VideoPlayActivity extends Activity {

	VideoView mVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);
		mVideoView = (VideoView) findViewById(R.id.videoview);
		// VideoView anchors the controller to itself when it is set this way.
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
		mVideoView.start();
	}
}
