/*
 * Covers the settings tab and the screens it leads to: profile and avatar upload, points rules,
 * the notification switch, feedback, about, and logging out. Each test signs in as the approved
 * teacher. Most reach their screen through settings(), which waits for home to load the teacher's
 * profile before switching tabs. Failure paths are driven by overwriting the stored "systoken" or
 * "upToken" preference and then restoring it. Avatar tests write real PNG files; setUp records
 * what the app's head directory held and where its path stopped existing, so tearDown can delete
 * only what the test added, including folders it created.
 */
package com.android.tanqin.activity;

import static com.android.tanqin.StubServerSupport.APPROVED;
import static com.android.tanqin.StubServerSupport.app;
import static com.android.tanqin.StubServerSupport.idleUntil;
import static com.android.tanqin.StubServerSupport.open;
import static com.android.tanqin.StubServerSupport.signIn;
import static com.android.tanqin.StubServerSupport.startedFrom;
import static com.android.tanqin.StubServerSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tanqin.StubServerSupport;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.CourseEntity;
import com.android.tanqin.utils.CropImageUtils;
import com.android.tanqin.utils.PreferenceUtils;
import com.android.tanqin.widget.PointNotificationDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Settings home, my profile, points rules, notification switch, feedback, about, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /** The avatar's round copies go under the app's data directory path, which is on this host here. */
    private static final File HEAD = new File("/data/data/com.android.tanqin.activity/head");
    /** The deepest folder of HEAD's path that was there before the test, and what HEAD held then. */
    private File existed;
    private List<String> held;

    @Before
    public void setUp() throws Exception {
        StubServerSupport.reset();
        signIn(APPROVED);
        // Walks up from HEAD to the nearest ancestor that already exists; that folder is where
        // tearDown stops removing.
        for (existed = HEAD; !existed.exists(); existed = existed.getParentFile()) {
        }
        String[] names = HEAD.list();
        // File.list returns null when HEAD is missing, which counts as holding nothing.
        held = names == null ? List.of() : Arrays.asList(names);
    }

    @After
    public void removeRoundCopies() throws Exception {
        StubServerSupport.finishTasks();
        // Deletes only the files that were not in HEAD before the test, so files already there
        // survive.
        File[] now = HEAD.listFiles();
        for (int i = 0; now != null && i < now.length; i++) {
            if (!held.contains(now[i].getName())) {
                now[i].delete();
            }
        }
        // Removes HEAD and each folder above it up to the recorded one. Deletion stops early at
        // the first folder that is not empty, because delete fails on it.
        for (File dir = HEAD; !dir.equals(existed) && dir.delete(); dir = dir.getParentFile()) {
        }
    }

    /** The settings tab, reached from the main tabs after home has loaded my profile. */
    private static SettingActivity settings() throws Exception {
        MainTabHostActivity tabs = Robolectric.buildActivity(MainTabHostActivity.class).setup().get();
        open(startedFrom(tabs), HomeActivity.class);
        // The teacher's phone number showing up in the app's profile is the sign that home has
        // finished loading it.
        idleUntil(() -> "13800000001".equals(app().mTeacherDetailList.getPhone()), 10000);
        tabs.findViewById(R.id.tab_setting).performClick();
        return open(startedFrom(tabs), SettingActivity.class);
    }

    private static int width(Activity screen, int id) {
        Object image = ((ImageView) screen.findViewById(id)).getDrawable();
        // Returns -1 when the image is not a bitmap, so waits on a width keep polling rather than
        // failing.
        return image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap().getWidth() : -1;
    }

    @Test
    public void settingsShowMeMyPointsAndTheDailySignInBonusForThreeSeconds() throws Exception {
        SettingActivity settings = settings();
        // The points value is shown once it has loaded, and by then the sign-in bonus dialog is
        // up.
        idleUntil(() -> text(settings, R.id.pointvalue).equals("125积分"), 10000);
        assertEquals("王老师", text(settings, R.id.teahcername));
        assertEquals("账号:13800000001", text(settings, R.id.phonenumber));
        Dialog bonus = ShadowDialog.getLatestDialog();
        assertTrue(bonus instanceof PointNotificationDialog && bonus.isShowing());
        assertEquals("获得签到积分奖励", ((TextView) bonus.findViewById(R.id.point_dialog_title)).getText());
        assertEquals("+5", ((TextView) bonus.findViewById(R.id.point_dialog_message)).getText());
        // The bonus dialog closes itself after 3 seconds of main-looper time.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertFalse(bonus.isShowing());
    }

    @Test
    public void aNewAvatarIsCroppedUploadedAndSavedWithMyNameAndAddress() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.teacherinfocontainer).performClick();
        MyInitialSetting profile = open(startedFrom(settings), MyInitialSetting.class);
        assertEquals("上海市浦东新区世纪大道100号", text(profile, R.id.teacheraddress));

        profile.findViewById(R.id.avature).performClick();
        // The avatar tap opens a popup; its album entry starts a pick request for a picture.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.albumselect).performClick();
        IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(profile.getCacheDir(), "photo.png");
        // A 40×30 photo stands as the picked image, so the later 24-pixel width proves the cropped
        // copy is the one shown.
        write(photo, 40, 30);
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(photo), crop.intent.getData());
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop writes its output to the file named in EXTRA_OUTPUT; the test writes a 24×24
        // image there before reporting success.
        write(new File(cropped.getPath()), 24, 24);
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals(24, width(profile, R.id.avature));
        // key is set only once the upload has finished, and it holds the URL of the new cover.
        idleUntil(() -> profile.key != null, 10000);
        String cover = profile.key;
        assertTrue(cover.startsWith("http://media.example/teacher/1001/logo/"));

        ((EditText) profile.findViewById(R.id.teachername)).setText("王文");
        ((EditText) profile.findViewById(R.id.teacheraddress)).setText("");
        profile.findViewById(R.id.myinfonext).performClick();
        idleUntil(profile::isFinishing, 10000);

        assertEquals(cover, app().mTeacherDetailList.getCover());
        // The round copy is listed once the profile has been saved. The fetch below polls up to
        // 100 times, about five seconds in all, until the upload can be fetched, and the bytes
        // served must equal that single copy.
        File[] round = HEAD.listFiles();
        byte[] served = null;
        for (int i = 0; i < 100 && served == null; i++) {
            ShadowLooper.idleMainLooper();
            served = fetch(cover);
        }
        assertEquals(1, round.length);
        assertArrayEquals(Files.readAllBytes(round[0].toPath()), served);
        // A fresh settings screen must load the new 24-pixel avatar.
        SettingActivity shown = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idleUntil(() -> width(shown, R.id.teacherhead) == 24, 10000);
        // Reloading from the server shows the new cover and name are saved. The address that was
        // cleared in the form keeps its old value on the server.
        AppManager.getUserInfo(app(), app(), "1001");
        assertEquals(cover, app().mTeacherDetailList.getCover());
        assertEquals("王文", app().mTeacherDetailList.getUsername());
        assertEquals("上海市浦东新区世纪大道100号", app().mTeacherDetailList.getAddress());
    }

    @Test
    public void aCameraPhotoGoesToTheCropAndACancelledCropOrAFailedUploadLeavesTheCover() throws Exception {
        MyInitialSetting profile = Robolectric.buildActivity(MyInitialSetting.class).setup().get();
        // the camera's own result: no data, the photo is in the file the camera was given
        profile.onActivityResult(0, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(CropImageUtils.fileName, crop.intent.getData().getLastPathSegment());

        // A cancelled crop starts no upload, so key stays null.
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertNull(profile.key);

        // cropped this time, but no fresh upload token comes and the one kept from before has run out
        profile.onActivityResult(0, Activity.RESULT_OK, null);
        crop = shadowOf(profile).getNextStartedActivityForResult();
        write(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 24, 24);
        String token = AppManager.getToken(app());
        // Both tokens are made unusable, so no fresh upload token can be fetched and the kept one
        // fails; the upload ends in a toast.
        PreferenceUtils.setPrefString(app(), "systoken", "expired");
        PreferenceUtils.setPrefString(app(), "upToken", "spent");
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);
        idleUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(profile.key);

        // Saving with the real token restored still works, and the cover on the server stays the
        // seeded one.
        PreferenceUtils.setPrefString(app(), "systoken", token);
        profile.findViewById(R.id.myinfonext).performClick();
        idleUntil(profile::isFinishing, 10000);
        AppManager.getUserInfo(app(), app(), "1001");
        assertEquals("http://media.example/seed/teacher1001.png", app().mTeacherDetailList.getCover());
    }

    @Test
    public void aFailedSaveIsToldAndKeepsTheProfile() throws Exception {
        // Loads the profile first so the form opens filled in and the name has a value to keep.
        AppManager.getUserInfo(app(), app(), "1001");
        MyInitialSetting profile = Robolectric.buildActivity(MyInitialSetting.class).setup().get();
        PreferenceUtils.setPrefString(app(), "systoken", "expired");
        ((EditText) profile.findViewById(R.id.teachername)).setText("王文");
        profile.findViewById(R.id.myinfonext).performClick();
        idleUntil(() -> "保存失败！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(profile.isFinishing());
        // After the failed save the name held in the app is still the old one.
        assertEquals("王老师", app().mTeacherDetailList.getUsername());
    }

    @Test
    public void thePointsRulesPageOpensFromSettings() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.myintegralcontainer).performClick();
        TeacherPointActivity rules = open(startedFrom(settings), TeacherPointActivity.class);
        // The rules page loads its URL into the WebView, and the back button closes the screen.
        assertEquals("http://api.app.example/point/pointRule-teacher.html",
                shadowOf((android.webkit.WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl());
        rules.findViewById(R.id.myinfoback).performClick();
        assertTrue(rules.isFinishing());
    }

    private static SystemSettingActivity system() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.syssetting).performClick();
        return open(startedFrom(settings), SystemSettingActivity.class);
    }

    private static int icon(Activity screen) {
        // Tells which drawable resource the switch icon was built from.
        return shadowOf(((ImageView) screen.findViewById(R.id.notificationicon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theNotificationSwitchFlipsItsIconAndIsKept() throws Exception {
        SystemSettingActivity system = system();
        assertEquals(R.drawable.turnon, icon(system));
        system.findViewById(R.id.notificationicon).performClick();
        assertEquals(R.drawable.turnoff, icon(system));
        // Turning notifications off stores "1" under "switch", and a newly built screen shows the
        // off icon from that value; turning them back on stores "0".
        assertEquals("1", PreferenceUtils.getPrefString(app(), "switch", ""));
        assertEquals(R.drawable.turnoff, icon(Robolectric.buildActivity(SystemSettingActivity.class).setup().get()));
        system.findViewById(R.id.notificationicon).performClick();
        assertEquals(R.drawable.turnon, icon(system));
        assertEquals("0", PreferenceUtils.getPrefString(app(), "switch", ""));
    }

    @Test
    public void feedbackIsSentToTheServerAndAnEmptyOrUnsentOneKeepsTheScreen() throws Exception {
        SystemSettingActivity system = system();
        system.findViewById(R.id.feedbackcontainer).performClick();
        MyCenterSysSettingDetailActivity feedback = open(startedFrom(system), MyCenterSysSettingDetailActivity.class);
        // An empty submission only toasts; nothing is sent and the screen stays open.
        feedback.findViewById(R.id.submitcontent).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.add_content)).setText("希望能按月查看收入。");
        String token = AppManager.getToken(app());
        PreferenceUtils.setPrefString(app(), "systoken", "expired");
        feedback.findViewById(R.id.submitcontent).performClick();
        idleUntil(() -> "提交失败！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(feedback.isFinishing());
        // A failed send leaves the NORMALADDR preference empty. After a successful send it holds
        // the feedback text, and the server's data holds it under the teacher's uid.
        assertEquals("", PreferenceUtils.getPrefString(app(), BaseApplication.NORMALADDR, ""));

        PreferenceUtils.setPrefString(app(), "systoken", token);
        feedback.findViewById(R.id.submitcontent).performClick();
        idleUntil(feedback::isFinishing, 10000);
        assertEquals("希望能按月查看收入。", PreferenceUtils.getPrefString(app(), BaseApplication.NORMALADDR, ""));
        assertTrue(serverData().contains("\"uid\":\"1001\",\"content\":\"希望能按月查看收入。\""));
    }

    @Test
    public void aboutShowsTheVersionAndTheHotlineOpensTheDialer() throws Exception {
        SystemSettingActivity system = system();
        system.findViewById(R.id.aboutuscontainer).performClick();
        MyCenterSysSettingDetailActivity about = open(startedFrom(system), MyCenterSysSettingDetailActivity.class);
        // The version name ends in " v1.0", and the hotline opens the dialer with a tel: number
        // rather than calling it directly.
        assertTrue(text(about, R.id.vesionname).endsWith(" v1.0"));
        about.findViewById(R.id.contactus).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void loggingOutClearsTheSessionAndTheNextStartSignsInAgain() throws Exception {
        SystemSettingActivity system = system();
        String token = AppManager.getToken(app());
        // A course and a user name are set first, so the test can see that logging out clears
        // them.
        app().mCourseList.add(new CourseEntity());
        app().setUserName("teacher1001");
        system.findViewById(R.id.eixtacount).performClick();
        assertEquals(LoginActivity.class.getName(), startedFrom(system).getComponent().getClassName());
        assertTrue(system.isFinishing());
        // Logging out drops the token, empties the course list and removes the stored chat user
        // name.
        assertNull(AppManager.getToken(app()));
        assertTrue(app().mCourseList.isEmpty());
        assertNull(PreferenceUtils.getPrefString(app(), BaseApplication.HXUSERNAME, null));

        PreferenceUtils.setPrefString(app(), "systoken", token);
        // The old token, put back by hand, is rejected by the server, so the call throws
        // AppException.
        assertThrows(AppException.class, () -> AppManager.getMyPoint(app(), app()));
        PreferenceUtils.setPrefString(app(), "systoken", null);
        // With the first start already seen and no token, the next launch goes straight to
        // sign-in.
        PreferenceUtils.setPrefBoolean(app(), "isFirstStart", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), startedFrom(welcome).getComponent().getClassName());
    }

    private static void write(File file, int width, int height) throws Exception {
        // Writes a solid-blue PNG of the given size, creating the parent folders first; it serves
        // both as the picked photo and as the crop output.
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toByteArray();
        } catch (java.io.FileNotFoundException notYet) {
            // A not-yet-served URL answers with FileNotFoundException; this waits 50 ms and
            // returns null so the caller polls again.
            Thread.sleep(50);
            return null;
        }
    }

    /** The stand-in server's data, as JSON text. */
    private static String serverData() throws Exception {
        // The server class is loaded through the system class loader, and its static "db" field is
        // read by reflection; the assert relies on its toString being JSON text.
        java.lang.reflect.Field db = Class.forName("stubserver.StubServer", true, ClassLoader.getSystemClassLoader())
                .getDeclaredField("db");
        db.setAccessible(true);
        return db.get(null).toString();
    }
}
