/*
 * Binds homework entries to list rows, each showing the student's avatar and name (fetched on a
 * background thread), the submission time, the title, sticker and comment icons, and an inline
 * video player. createView reuses a row's ViewHolder through the view tag. bindData resets all
 * per-row state, then wires click handlers that open the detail screen (request code 45), the
 * sticker picker (request code 50) or the hosting activity's share panel. Tapping play starts the
 * VideoView; its prepared listener starts a timer that posts message 1 every second to the
 * holder's Handler, which updates the time and seek bar. Horizontal swipes on the video seek, and
 * a tap toggles the control bar.
 */
package com.android.tanqin.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.tanqin.activity.HomeWorkActivity;
import com.android.tanqin.activity.HomeWorkDetailActivity;
import com.android.tanqin.activity.HomeWorkSticksSelectedActivity;
import com.android.tanqin.activity.R;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.Entity;
import com.android.tanqin.bean.HomeWorksEntity;
import com.android.tanqin.bean.StudentEntity;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.utils.Utility;
import com.android.tanqin.widget.CustomHorizontalScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMVideo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：家庭作业adapter
 */
public class HomeWorkAdapter extends MyBaseAdapter {

	/**
	 * The constructor's list, cast without a check to its element type; the setter reassigns only
	 * this reference.
	 */
	List<HomeWorksEntity> mHomeWorksEntities;

	private HomeWorkActivity mHomeWorkActivity;

	public HomeWorkAdapter(BaseApplication application, Context context, List<? extends Entity> list, HomeWorkActivity homeworkActivity) {
		super(application, context, list);
		this.mHomeWorkActivity = homeworkActivity;
		mHomeWorksEntities = (List<HomeWorksEntity>) list;

		// Gray shows while loading, for an empty URL and on failure; images are cached in memory
		// and on disk, and RGB_565 uses 2 bytes per pixel instead of 4. The thumbnail and the
		// avatar both use these options.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.color.graywhite).showImageForEmptyUri(R.color.graywhite).showImageOnFail(R.color.graywhite).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public List<HomeWorksEntity> getmHomeWorksEntities() {
		return mHomeWorksEntities;
	}

	public void setmHomeWorksEntities(List<HomeWorksEntity> mHomeWorksEntities) {
		this.mHomeWorksEntities = mHomeWorksEntities;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {

		return createView(position, view);
	}

	/**
	 * A null view gets a new holder, whose constructor inflates the row and tags it. Any other
	 * view must be one made here, since its tag is cast to ViewHolder. Every call rebinds the
	 * whole row.
	 */
	protected View createView(int position, View view) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.bindData(position);
		return holder.view;
	}

	/**
	 * Holds one row's views and playback state. The state outlives each bind, so bindData must
	 * reset it for the new item.
	 */
	public class ViewHolder {

		/**
		 * Milliseconds before the control bar hides after it is shown, after the first tap, or
		 * after a seek-bar drag ends.
		 */
		private static final int HIDE_TIME = 3000;
		/**
		 * Shorter hide delay, posted once the video is prepared.
		 */
		private static final int HIDE_TIME_FIRST = 500;
		private RelativeLayout homeworkdetailcontainer;
		public View view;
		private ImageView parentheader;
		private TextView parentname;
		private TextView homeworksubmittime;
		private ImageView commenticon;
		private RelativeLayout stickercontainer;
		private ImageView stickicon;
		private TextView homeworkdescrip;
		private RelativeLayout sharecontainer;
		/**
		 * True when the bound homework has at least one sticker; the sticker click reads it to
		 * refuse a second award.
		 */
		boolean stickStatus = false;
		private ImageView shareicon;
		public ProgressBar mProgressBar;
		private VideoView mVideoView;
		public ImageView videoImage;
		public ImageButton videoPlayBtn;
		String videoUrl,videoImageUrl;
		String videoTitle;
		private TextView mPlayTime;
		private SeekBar mSeekBar;
		private TextView mDurationTime;
		private View mBottomView;
		private CustomHorizontalScrollView horizontalScrollView;
		/**
		 * Touch slop in pixels; movement must exceed it to count as a drag.
		 */
		private int threshold;
		/** The student of the homework bound last, whose fetch alone may fill the row. */
		private String shownStudentId;
		/** Posts the progress updates of the video prepared last. */
		private Timer timer;

		public ViewHolder() {
			// The tag lets createView find this holder when the view is reused.
			view = LayoutInflater.from(mContext).inflate(R.layout.list_homework_item, null);
			view.setTag(this);
			parentheader = (ImageView) view.findViewById(R.id.parentheader);
			parentname = (TextView) view.findViewById(R.id.parentname);
			homeworksubmittime = (TextView) view.findViewById(R.id.homeworksubmittime);
			homeworkdescrip = (TextView) view.findViewById(R.id.homeworkdescrip);
			
			stickicon = (ImageView) view.findViewById(R.id.stickiconstatus);

			commenticon = (ImageView) view.findViewById(R.id.commenticon);
			shareicon = (ImageView) view.findViewById(R.id.shareicon);
			homeworkdetailcontainer = (RelativeLayout) view.findViewById(R.id.homeworkdetailcontainer);
			stickercontainer = (RelativeLayout) view.findViewById(R.id.stickercontainer);

			sharecontainer = (RelativeLayout) view.findViewById(R.id.sharecontainer);
			
			videoImage = (ImageView)view.findViewById(R.id.video_image);
			videoPlayBtn = (ImageButton)view.findViewById(R.id.video_play_btn);
			mProgressBar = (ProgressBar)view.findViewById(R.id.progressbar);
			
			
			mSeekBar = (SeekBar) view.findViewById(R.id.seekbar);
			mPlay = (ImageView) view.findViewById(R.id.play_btn);
			mPlayTime = (TextView) view.findViewById(R.id.play_time);
			mDurationTime = (TextView) view.findViewById(R.id.total_time);
			mBottomView = view.findViewById(R.id.bottom_layout);
			mVideoView = (VideoView)view.findViewById(R.id.videoview);
			// Swipe-seek takes the drag as a fraction of the screen width; moves within the touch
			// slop count as a tap.
			width = mContext.getResources().getDisplayMetrics().widthPixels;
			threshold = ViewConfiguration.get(mContext).getScaledTouchSlop();
		}

		private void setViewGone() {

			videoPlayBtn.setVisibility(View.INVISIBLE);
			videoImage.setVisibility(View.INVISIBLE);
			
		}
		
		private void setViewVisible() {

			videoPlayBtn.setVisibility(View.VISIBLE);
			videoImage.setVisibility(View.VISIBLE);
		}
		
		public void bindData(final int position) {

			final HomeWorksEntity mHomeWorksEntity = (HomeWorksEntity) getItem(position);
			videoTitle = mHomeWorksEntity.getTitle();
			// The homework must have at least one resource; an empty list makes get(0) throw
			// IndexOutOfBoundsException.
			videoImageUrl = mHomeWorksEntity.getResource().get(0).getImgUrl();
			videoUrl = mHomeWorksEntity.getResource().get(0).getVideoUrl();
			homeworksubmittime.setText(Utility.getStringDate(mHomeWorksEntity.getCreateTime()));
			homeworkdescrip.setText(videoTitle);
			imageLoader.displayImage(videoImageUrl, videoImage, options, animateFirstListener);
			mVideoView.setOnTouchListener(mTouchListener);
			
			// Both click handlers call workId.toString(), so a null id fails only when clicked.
			final Integer workId = mHomeWorksEntity.getWorkId();
			final String studentId = mHomeWorksEntity.getStudentId();
			// The avatar and name are reset before the async fetch so a recycled row never shows
			// the previous student while loading; a fetch of an earlier bind shows nothing.
			parentheader.setImageResource(R.drawable.head);
			parentname.setText("");
			shownStudentId = studentId;
			getStudent(studentId);
			mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
			/**
			 * 跳转至详情页面
			 */
			homeworkdetailcontainer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					mIntent.setClass(v.getContext(), HomeWorkDetailActivity.class);
					// The position travels with request code 45, so it reaches the caller's
					// onActivityResult together with the result.
					mIntent.putExtra("workId", workId.toString());
					mIntent.putExtra("position", position);
					((Activity) v.getContext()).startActivityForResult(mIntent, 45);

				}
			});
			// A null or empty sticker list counts as no sticker: gray icon, and the picker stays
			// available.
			if (mHomeWorksEntity.getSticks() != null && mHomeWorksEntity.getSticks().isEmpty() == false) {
				stickStatus = true;
				stickicon.setImageResource(R.drawable.icon_stick_red);
			} else {
				stickStatus = false;
				stickicon.setImageResource(R.drawable.icon_stick_gray);
			}
			// A null or zero comment count shows the gray comment icon.
			if (mHomeWorksEntity.getCommentCount() != null && mHomeWorksEntity.getCommentCount() != 0) {
				commenticon.setImageResource(R.drawable.icon_homework_comment_red);
			} else {
				commenticon.setImageResource(R.drawable.icon_homework_comment_gray);
			}
			stickercontainer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the sticker picker with request code 50 only while there is no
					// sticker; otherwise it shows a toast saying a sticker was already awarded.
					if (stickStatus == false) {
						Intent mIntent = new Intent();
						mIntent.setClass(v.getContext(), HomeWorkSticksSelectedActivity.class);
						mIntent.putExtra("workId", workId.toString());
						mIntent.putExtra("position", position);
						((Activity) v.getContext()).startActivityForResult(mIntent, 50);
					} else {
						ToastUtils.showShort(v.getContext(), "已经奖励贴纸!");
					}
				}
			});
			sharecontainer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// videoUrl, videoTitle and videoImageUrl are read when the click happens. They
					// match this row because bindData sets them and this listener together. The
					// RenRen, Douban, Sina and Tencent platforms are removed before the panel
					// opens.
					mHomeWorkActivity.mController.setShareContent("");
					UMVideo mUmVideo = new UMVideo(videoUrl);
					mUmVideo.setTitle(videoTitle);
					mUmVideo.setThumb(videoImageUrl);
					mHomeWorkActivity.mController.setShareMedia(mUmVideo);
					mHomeWorkActivity.mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
					mHomeWorkActivity.mController.getConfig().removePlatform(SHARE_MEDIA.SINA);
					mHomeWorkActivity.mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
					mHomeWorkActivity.mController.openShare(mHomeWorkActivity, false);

				}
			});
			videoPlayBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// One button both pauses and starts. The pause branch only swaps the icon,
					// because after the first start the button is hidden except while the control
					// bar shows it.
					if(mVideoView.isPlaying()){
						mVideoView.pause();
						videoPlayBtn.setImageResource(R.drawable.icon_video_play);
					}else{
						mVideoView.start();
						videoPlayBtn.setImageResource(R.drawable.icon_video_pause);
						videoPlayBtn.setVisibility(View.GONE);
						// isFirstPlay stays true until onPrepared runs and is set back by
						// onCompletion and by each bind. Each first start therefore swaps the
						// thumbnail for the spinner, the video surface and the control bar.
						if(isFirstPlay){
							mProgressBar.setVisibility(View.VISIBLE);
							mVideoView.setVisibility(View.VISIBLE);
							mBottomView.setVisibility(View.VISIBLE);
							mHandler.postDelayed(hideRunnable, HIDE_TIME);
							setViewGone();
						}
					}
				}

			
				
			});
			// Loading this row's URL on every bind replaces whatever the recycled VideoView held
			// before. The play button and thumbnail are shown again.
			mVideoView.requestFocus();
			mVideoView.setVideoPath(videoUrl);
			videoPlayBtn.setVisibility(View.VISIBLE);
			videoPlayBtn.setImageResource(R.drawable.icon_video_play);
			videoImage.setVisibility(View.VISIBLE);
			// A recycled holder starts over as a new row: the next tap is a first play again.
			mVideoView.setVisibility(View.GONE);
			mBottomView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			isFirstPlay = true;
			mVideoView.setOnTouchListener(mTouchListener);
			
			
			// On completion the row returns to its unplayed look: time 00:00, progress 0,
			// thumbnail and play button shown, surface and control bar hidden, and the next tap
			// counts as a first play.
			mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					mPlayTime.setText("00:00");
					mSeekBar.setProgress(0);
					setViewVisible();
					mVideoView.setVisibility(View.GONE);
					mBottomView.setVisibility(View.GONE);
					isFirstPlay = true;
					videoPlayBtn.setImageResource(R.drawable.icon_video_play);
				}
			});
			
			// Runs once the path set in bindData has loaded. The 3000 ms hide posted by the first
			// tap is replaced with a 500 ms one, so the bar briefly shows and then slides away.
			mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				
				@Override
				public void onPrepared(MediaPlayer mp) {
					mProgressBar.setVisibility(View.GONE);
					mVideoView.start();
					isFirstPlay = false;
					mHandler.removeCallbacks(hideRunnable);
				    mHandler.postDelayed(hideRunnable, HIDE_TIME_FIRST);
					// The total time is formatted once, here, because the duration is known only
					// after preparing.
					mDurationTime.setText(formatTime(mVideoView.getDuration()));
					// TimerTask runs on a background thread, so it only posts message 1 every 1000
					// ms. The handler updates the views on the main thread. A holder keeps one timer:
					// the one of its earlier video stops.
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();
					timer.schedule(new TimerTask(){

						@Override
						public void run() {
							mHandler.sendEmptyMessage(1);							
						}
						
					}, 0,1000);
					
				}
			});
		}

		/**
		 * The result is read from mApplication.mStudentEntity, not from a return value. If an
		 * AppException is thrown, the row keeps the default head image and no name.
		 */
		private void getStudent(final String studentId) {
			// The fetch runs off the main thread; only the UI update is posted back, which
			// requires mContext to be an Activity.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					//执行耗时操作
					final StudentEntity student;
					try {
						// Rows fetch at the same time into the one shared field, so each takes its own
						// student out of it before another row's fetch replaces it.
						synchronized (mApplication) {
							AppManager.getStudent(mApplication, mContext, studentId);
							student = mApplication.mStudentEntity;
						}
					} catch (AppException e) {
						e.printStackTrace();	
						return;
					}
					((Activity) mContext).runOnUiThread(new Runnable() {  
		                 public void run() {  
		                	 //需要在主线程执行的代码 
		                	 if (!TextUtils.equals(studentId, shownStudentId)) {
		                		 return;
		                	 }
		             		imageLoader.displayImage(student.getCover(), parentheader, options, animateFirstListener);
							parentname.setText(student.getUsername());	                
		                 }  
		             }); 
				}
			}).start();
		}
		/**
		 * Formats milliseconds as minutes and seconds through a Date. With the default time zone
		 * on a whole-hour offset, 75000 ms gives 01:15; hours are not shown, so an hour or more
		 * wraps.
		 */
		@SuppressLint("SimpleDateFormat")
		private String formatTime(long time) {
			DateFormat formatter = new SimpleDateFormat("mm:ss");

			return formatter.format(new Date(time));
		}
		
		@SuppressLint("HandlerLeak")
		private Handler mHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case  1:
					// A position of 0 (not started or reset) shows 00:00 and avoids dividing by a
					// duration that may not be known yet.
					if(mVideoView.getCurrentPosition() > 0){
						mPlayTime.setText(formatTime(mVideoView.getCurrentPosition()));
						// Integer percent: 30000 ms into a 120000 ms video gives 30000*100/120000
						// = 25.
						int progress = mVideoView.getCurrentPosition() * 100 / mVideoView.getDuration();
						mSeekBar.setProgress(progress);
						// Within the last 100 ms the display already reads 00:00 and 0, matching
						// what onCompletion sets.
						if(mVideoView.getCurrentPosition() > (mVideoView.getDuration() - 100)){
							mPlayTime.setText("00:00");
							mSeekBar.setProgress(0);
						}
						// The secondary track shows how much of the stream has buffered, as a
						// percent.
						mSeekBar.setSecondaryProgress(mVideoView.getBufferPercentage());
					}else{
						mPlayTime.setText("00:00");
						mSeekBar.setProgress(0);
					}
					break;
				case 2:
					showOrHide(mContext);
					break;
				default:
					break;
				}
			}
			
		};
		/**
		 * showOrHide toggles rather than only hiding: if the bar is already hidden when this runs,
		 * it is shown and this runnable is posted again.
		 */
		private Runnable hideRunnable = new Runnable(){

			@Override
			public void run() {
				showOrHide(mContext);
			}
			
		};
		/**
		 * Auto-hide is cancelled while the thumb is dragged and posted again on release. Only user
		 * changes seek, so the timer's setProgress calls never move playback. Example: progress 40
		 * of a 200000 ms video seeks to 200000*40/100 = 80000 ms.
		 */
		private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				mHandler.postDelayed(hideRunnable, HIDE_TIME);
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				mHandler.removeCallbacks(hideRunnable);
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				if (fromUser) {
					int time = mVideoView.getDuration() * progress / 100;
					mVideoView.seekTo(time);
				}
			}
		};
		/**
		 * The drag distance is taken as a fraction of the screen width, times the duration. For
		 * example, 54 px on a 1080 px screen of a 200000 ms video gives 54/1080*200000 = 10000 ms
		 * back. The new time is not clamped to zero.
		 */
		private void backward(float delataX) {
			int current = mVideoView.getCurrentPosition();
			int backwardTime = (int)(delataX / width * mVideoView.getDuration());
			int currentTime = current - backwardTime;
			mVideoView.seekTo(currentTime);
			mSeekBar.setProgress(currentTime * 100 / mVideoView.getDuration());
			mPlayTime.setText(formatTime(currentTime));
		}
		/**
		 * Mirrors backward with the offset added. The seek bar gets the same integer percent as
		 * the timer ticks use.
		 */
		private void forward(float delataX) {
			int current = mVideoView.getCurrentPosition();
			int forwardTime = (int)(delataX / width * mVideoView.getDuration());
			int currentTime = current + forwardTime;
			mVideoView.seekTo(currentTime);
			mSeekBar.setProgress(currentTime * 100 / mVideoView.getDuration());
			mPlayTime.setText(formatTime(currentTime));
		}
		/**
		 * A visible bar slides out and becomes GONE only when the animation ends, and the play
		 * button hides while playing. A hidden bar is shown, slides in, reschedules its own hide
		 * after HIDE_TIME and shows the play button. The parameter shadows the adapter's mContext.
		 */
		private void showOrHide(Context mContext) {
			if (mBottomView.getVisibility() == View.VISIBLE) {
				mBottomView.clearAnimation();
				Animation animation1 = AnimationUtils.loadAnimation(mContext,R.anim.option_leave_from_bottom);
				animation1.setAnimationListener(new AnimationImp() {
					@Override
					public void onAnimationEnd(Animation animation) {
						super.onAnimationEnd(animation);
						mBottomView.setVisibility(View.GONE);
					}
				});
				mBottomView.startAnimation(animation1);
				if (mVideoView != null && mVideoView.isPlaying()) {
					videoPlayBtn.setVisibility(View.INVISIBLE);
				}
			} else {
				mBottomView.setVisibility(View.VISIBLE);
				mBottomView.clearAnimation();
				Animation animation1 = AnimationUtils.loadAnimation(mContext,R.anim.option_entry_from_bottom);
				mBottomView.startAnimation(animation1);
				mHandler.removeCallbacks(hideRunnable);
				mHandler.postDelayed(hideRunnable, HIDE_TIME);
				videoPlayBtn.setVisibility(View.VISIBLE);

			}
		}
		
		/**
		 * A listener with empty methods, so callers override only the one they need, as showOrHide
		 * does with onAnimationEnd.
		 */
		private class AnimationImp implements Animation.AnimationListener {

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}

		}
		
		/**
		 * Cleared on ACTION_UP when the finger ended beyond the slop from the down point; reset
		 * after every up, so each gesture starts as a tap.
		 */
		private boolean isClick = true;
		private boolean isFirstPlay = true;
		/**
		 * Down point of the current gesture, compared on ACTION_UP to tell a tap from a drag.
		 */
		private int startX;
		private int startY;
		private  float mLastMotionX,mLastMotionY;
		/**
		 * Screen width in pixels, set in the constructor; the swipe seek divides by it.
		 */
		private float width,height;
		private int playTime;
		private ImageView mPlay;
		/**
		 * Returns true for every event, so the VideoView keeps receiving the move and up events
		 * after a down.
		 */
		private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float x = event.getX();
				float y = event.getY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mLastMotionX = x;
					mLastMotionY = y;
					startX = (int) x;
					startY = (int) y;
					break;
				case MotionEvent.ACTION_MOVE:
					// Deltas are measured from the last point that caused a seek, so each move
					// seeks only by the new distance.
					float deltaX = x - mLastMotionX;
					float deltaY = y - mLastMotionY;
					float absDeltaX = Math.abs(deltaX);
					float absDeltaY = Math.abs(deltaY);
					boolean isAdjustAudio = false;
					// If both axes pass the slop, the larger one decides. Vertical-only movement
					// sets isAdjustAudio, which leads to no action here. An exact tie with the
					// slop on either axis falls to the final else.
					if (absDeltaX > threshold && absDeltaY > threshold) {
						if (absDeltaX < absDeltaY) {
							isAdjustAudio = true;
						} else {
							isAdjustAudio = false;
						}
					} else if (absDeltaX < threshold && absDeltaY > threshold) {
						isAdjustAudio = true;
					} else if (absDeltaX > threshold && absDeltaY < threshold) {
						isAdjustAudio = false;
					} else {
						// Returning before the last point is updated lets small moves add up. With
						// a slop of 8, moves of 3 px each give deltas of 3, 6, then 9, and only
						// the third triggers forward(9).
						return true;
					}
					if (!isAdjustAudio) {
						if (deltaX > 0) {
							forward(absDeltaX);
						} else if (deltaX < 0) {
							backward(absDeltaX);
						}
					}
					mLastMotionX = x;
					mLastMotionY = y;
					break;
				case MotionEvent.ACTION_UP:
					// Compares the up point with the down point rather than the last move, so a
					// drag that comes back to its start still counts as a tap.
					if (Math.abs(x - startX) > threshold
							|| Math.abs(y - startY) > threshold) {
						isClick = false;
					}
					mLastMotionX = 0;
					mLastMotionY = 0;
					startX = 0;
					if (isClick) {
						showOrHide(mContext);
					}
					isClick = true;
					break;
				default:
					break;
				}
				return true;
			}

		};
	}

}
