/*
 * Tests drive the homework list screen with Robolectric. setUp builds HomeWorkActivity and waits
 * until its first page of 10 rows is shown. Helpers read the adapter, scroll a row into place, tap
 * the footer and read an image's resource id. They also hand a finished screen's result back to
 * the list, because Robolectric does not deliver it by itself. Tests check the app-wide cache
 * (app().mHomeWorksEntities) alongside the screen, and they force failures by writing "expired" to
 * the "systoken" preference.
 */
package com.android.tanqin.activity;

import static com.android.tanqin.StubServerSupport.APPROVED;
import static com.android.tanqin.StubServerSupport.app;
import static com.android.tanqin.StubServerSupport.idleUntil;
import static com.android.tanqin.StubServerSupport.open;
import static com.android.tanqin.StubServerSupport.startedFrom;
import static com.android.tanqin.StubServerSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.tanqin.StubServerSupport;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.utils.PreferenceUtils;
import com.android.tanqin.video.VideoPlayActivity;
import com.android.tanqin.widget.TanQinRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The homework tab (list, video, detail and comment, sticker, share). */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkJobsTest {

    /**
     * Rebuilt in setUp for every test, along with list, so no state carries over between tests.
     */
    private HomeWorkActivity homework;
    private TanQinRefreshListView list;

    @Before
    public void setUp() throws Exception {
        StubServerSupport.reset();
        StubServerSupport.signIn(APPROVED);
        homework = Robolectric.buildActivity(HomeWorkActivity.class).setup().get();
        list = (TanQinRefreshListView) homework.findViewById(R.id.homeworklist);
        // 10 is the size of the first page.
        idleUntil(() -> rows() == 10, 10000);
    }

    @After
    public void tearDown() throws Exception {
        StubServerSupport.finishTasks();
    }

    private int rows() {
        // The two extra items the refresh list adds around the data are left out; for example, 12
        // adapter items mean 10 homeworks. A list without an adapter counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    /** The row showing homework i, laid out on screen. */
    private View row(int i) throws Exception {
        // Homework i sits at list position i + 1 because position 0 is taken by the extra leading
        // item. The wait lasts until that position is first and laid out, so child 0 is its row.
        list.setSelection(i + 1);
        idleUntil(() -> list.getFirstVisiblePosition() == i + 1 && list.getChildAt(0) != null, 5000);
        return list.getChildAt(0);
    }

    /** A tap on the list's footer ("加载更多"). */
    private void loadMore() {
        ((View) list.findViewById(R.id.refresh_footer_more).getParent()).performClick();
    }

    private static int image(View parent, int id) {
        // getCreatedFromResId gives the drawable's resource id, which tests compare with
        // R.drawable constants.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Finishes the screen and hands its result to the one that started it for a result. */
    private void returnFrom(Activity screen, Intent started) throws Exception {
        // The result is only read once the screen is finishing, so it holds what the screen set
        // before closing.
        idleUntil(screen::isFinishing, 10000);
        shadowOf(homework).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idleUntil(() -> true, 0);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < rows(); i++) {
            // Titles come from the app-wide cache, in list order, for as many homeworks as the
            // list shows.
            titles.add(app().mHomeWorksEntities.get(i).getTitle());
        }
        return titles;
    }

    @Test
    public void firstPageThenTheNextOnLoadMoreAndBackToPageOneOnRefresh() throws Exception {
        View first = row(0);
        assertEquals("第13周练习", text(first, R.id.homeworkdescrip));
        idleUntil(() -> text(first, R.id.parentname).equals("小明"), 5000);
        // a page fetched in the background leaves the shown list as it is
        AppManager.getMyWorks(app(), homework, "2");
        assertEquals(10, rows());

        // a failed load-more, tried again, brings the same page
        String token = AppManager.getToken(app());
        PreferenceUtils.setPrefString(app(), "systoken", "expired");
        loadMore();
        // The failed request is finished while the token is still expired; only then is the token
        // restored for the retry.
        StubServerSupport.finishTasks();
        PreferenceUtils.setPrefString(app(), "systoken", token);
        loadMore();
        idleUntil(() -> rows() == 13, 10000);
        List<String> all = titles();
        // With 13 works and the newest, 第13周练习, first, the last index 12 holds the oldest.
        assertEquals("第1周练习", all.get(12));
        // 13 works: the last page held 3, so the list says all are loaded
        assertEquals(View.VISIBLE, list.findViewById(R.id.refresh_footer_full).getVisibility());

        // Refresh drops back to page one (10 rows); loading more must then give the same 13 titles
        // in the same order, with none repeated or lost.
        homework.onRefresh();
        idleUntil(() -> rows() == 10, 10000);
        loadMore();
        idleUntil(() -> rows() == 13, 10000);
        assertEquals(all, titles());
    }

    @Test
    public void aRowPlaysPausesAndSwipeSeeksItsVideoAndTheDetailPlaysItFullScreen() throws Exception {
        View first = row(0);
        VideoView video = (VideoView) first.findViewById(R.id.videoview);
        ShadowVideoView player = shadowOf(video);
        assertEquals("http://media.example/seed/work5001.mp4", player.getVideoPath());

        first.findViewById(R.id.video_play_btn).performClick();
        assertTrue(video.isPlaying());
        assertEquals(View.VISIBLE, video.getVisibility());
        // A duration of 100000 ms is 100 s, shown as "01:40".
        player.setDuration(100000);
        player.getOnPreparedListener().onPrepared(null);
        assertEquals("01:40", text(first, R.id.total_time));

        // a drag over a tenth of the screen's width moves a tenth of the video
        float step = homework.getResources().getDisplayMetrics().widthPixels / 10f;
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10 + step, 50, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10 + step, 50, 0));
        assertEquals(10000, video.getCurrentPosition());
        assertEquals(10, ((SeekBar) first.findViewById(R.id.seekbar)).getProgress());
        assertEquals("00:10", text(first, R.id.play_time));

        // a tap (no drag) brings back the controls; the play button then pauses
        idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return first.findViewById(R.id.bottom_layout).getVisibility() == View.GONE;
        }, 5000);
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        // A 1 px move counts as a tap, not as a drag.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 11, 50, 0));
        assertEquals(View.VISIBLE, first.findViewById(R.id.bottom_layout).getVisibility());
        first.findViewById(R.id.video_play_btn).performClick();
        assertFalse(video.isPlaying());

        first.findViewById(R.id.homeworkdetailcontainer).performClick();
        HomeWorkDetailActivity detail = open(startedFrom(homework), HomeWorkDetailActivity.class);
        idleUntil(() -> text(detail.getWindow().getDecorView(), R.id.worktitle).equals("第13周练习"), 10000);
        detail.findViewById(R.id.video_image).performClick();
        VideoPlayActivity full = open(startedFrom(detail), VideoPlayActivity.class);
        VideoView fullVideo = (VideoView) full.findViewById(R.id.videoview);
        assertEquals("http://media.example/seed/work5001.mp4", shadowOf(fullVideo).getVideoURIString());
        assertTrue(fullVideo.isPlaying());
    }

    /** The live progress timers of the rows' videos. */
    private static long timers() {
        // java.util.Timer threads are named "Timer-" plus a number by default, so counting them
        // counts running timers.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void aRowReusedForAnotherHomeworkPlaysItAsANewRowAndKeepsOneTimer() throws Exception {
        View row = row(0);
        VideoView video = (VideoView) row.findViewById(R.id.videoview);
        row.findViewById(R.id.video_play_btn).performClick();
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        long timers = timers();
        row.findViewById(R.id.video_play_btn).performClick(); // paused, then scrolled on
        // Passing the row as the convert view rebinds the same view to another homework, as list
        // scrolling does.
        list.getAdapter().getView(3, row, list);
        row.findViewById(R.id.video_play_btn).performClick();
        // The rebound row must start like a fresh one: the cover image hidden and the controls
        // shown.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.video_image).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.bottom_layout).getVisibility());
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        // After the rebound video is prepared, the number of timers must return to what it was
        // with one video playing.
        idleUntil(() -> timers() == timers, 5000);
    }

    @Test
    public void theDetailShowsTheHomeworkTakesACommentAndTheRowShowsIt() throws Exception {
        View first = row(0);
        // The icon stays gray while the homework has no comment.
        assertEquals(R.drawable.icon_homework_comment_gray, image(first, R.id.commenticon));
        first.findViewById(R.id.homeworkdetailcontainer).performClick();
        Intent started = startedFrom(homework);
        HomeWorkDetailActivity detail = open(started, HomeWorkDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        idleUntil(() -> text(screen, R.id.worktitle).equals("第13周练习"), 10000);
        ListView comments = (ListView) detail.findViewById(R.id.commentlist);
        // The seeded homework starts without comments.
        assertEquals(0, comments.getAdapter().getCount());

        detail.findViewById(R.id.sendcomment).performClick();
        assertEquals("请输入点评内容", ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.commentcontent)).setText("手型很好，继续保持。");
        detail.findViewById(R.id.sendcomment).performClick();
        idleUntil(() -> comments.getAdapter().getCount() == 1, 10000);
        // A comment item is the teacher's name and the content, joined by "：".
        assertEquals("王老师：手型很好，继续保持。", comments.getAdapter().getItem(0));
        // The input is cleared after a successful send.
        assertEquals("", text(screen, R.id.commentcontent));

        detail.findViewById(R.id.myinfoback).performClick();
        // Going back finishes the detail screen; its result is what turns the row's icon red.
        returnFrom(detail, started);
        assertEquals(R.drawable.icon_homework_comment_red, image(row(0), R.id.commenticon));

        // the server keeps it: a fresh load still counts the comment
        homework.onRefresh();
        idleUntil(() -> rows() == 10 && app().mHomeWorksEntities.get(0).getCommentCount() == 1, 10000);
    }

    @Test
    public void aStickerTurnsTheIconRedAndASecondAwardIsRefused() throws Exception {
        AppManager.getMetaData(app()); // the splash keeps the metadata (stickers) on every start
        View second = row(1);
        assertEquals(R.drawable.icon_stick_gray, image(second, R.id.stickiconstatus));
        second.findViewById(R.id.stickercontainer).performClick();
        Intent started = startedFrom(homework);
        HomeWorkSticksSelectedActivity sticks = open(started, HomeWorkSticksSelectedActivity.class);
        GridView grid = (GridView) sticks.findViewById(R.id.sticksGrid);
        // The grid holds three stickers; the second tile is tapped, which the stick id 2 check
        // below expects.
        idleUntil(() -> grid.getChildCount() == 3, 5000);
        grid.getChildAt(1).findViewById(R.id.stick_container).performClick();
        sticks.findViewById(R.id.myinfoback).performClick();
        returnFrom(sticks, started);

        assertEquals(Integer.valueOf(2), app().mHomeWorksEntities.get(1).getSticks().get(0).getStickId());
        View again = row(1);
        assertEquals(R.drawable.icon_stick_red, image(again, R.id.stickiconstatus));
        again.findViewById(R.id.stickercontainer).performClick();
        assertEquals("已经奖励贴纸!", ShadowToast.getTextOfLatestToast());
        // A second award is refused before any screen is started.
        assertNull(shadowOf(homework).getNextStartedActivity());

        // Homework 5002 is reloaded on its own from the server, which shows that the award was
        // kept.
        AppManager.getMyWork(app(), app(), "5002");
        assertEquals(Integer.valueOf(2), app().mHomeWorksEntity.getSticks().get(0).getStickId());
    }

    @Test
    public void shareOffersTheVideoAndItsTitleLessTheRemovedPlatforms() throws Exception {
        row(0).findViewById(R.id.sharecontainer).performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(panel.isShowing());
        // The panel's message view holds the homework title and its video URL.
        String shown = ((TextView) shadowOf(panel).getView()).getText().toString();
        assertTrue(shown, shown.contains("第13周练习") && shown.contains("http://media.example/seed/work5001.mp4"));
        List<String> platforms = new ArrayList<String>();
        for (int i = 0; i < panel.getListView().getAdapter().getCount(); i++) {
            platforms.add(panel.getListView().getAdapter().getItem(i).toString());
        }
        // Exactly two platforms remain, in this order.
        assertEquals("[微信, 微信朋友圈]", platforms.toString());
    }
}
