package com.android.tanqin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test support: the stand-in server (one copy per JVM, loaded by the system class loader, so it
 * outlives the Robolectric sandboxes), its SMS log, signing a teacher in through the app's own
 * AppManager, and waiting on the main looper. Seed accounts: APPROVED (uid 1001) and AWAITING
 * (uid 1002, not yet approved).
 */
public final class StubServerSupport {

    public static final String APPROVED = "13800000001";
    public static final String AWAITING = "13800000002";

    private StubServerSupport() {
    }

    private static Class<?> server() throws ReflectiveOperationException {
        return Class.forName("stubserver.StubServer", true, ClassLoader.getSystemClassLoader());
    }

    /** Starts the server if it is not running and puts its data back to the seed; call it before each test. */
    public static void reset() {
        try {
            server().getMethod("start").invoke(null);
            server().getMethod("reset").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Changes a field of the server's data, as the platform's staff would (e.g. approving a teacher). */
    public static void set(String table, String idField, String id, String field, String value) {
        try {
            server().getMethod("set", String.class, String.class, String.class, String.class, String.class)
                    .invoke(null, table, idField, id, field, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last SMS code the server sent to the phone (from target/stub-server.log). */
    public static String smsCode(String phone) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get("target/stub-server.log"), StandardCharsets.UTF_8);
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith("SMS " + phone + " ")) {
                return lines.get(i).substring(("SMS " + phone + " ").length());
            }
        }
        throw new AssertionError("no SMS code for " + phone);
    }

    public static BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    /** Signs the teacher in as the app does: asks for a code, reads it from the SMS log, logs in. */
    public static void signIn(String phone) throws AppException, IOException {
        AppManager.getVerticode(phone, app());
        AppManager.login(app(), phone, smsCode(phone), app());
    }

    /** Runs the main looper until the condition holds; fails after timeoutMillis. */
    public static void idleUntil(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMillis + " ms");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper (its clock too, so animations and delays end) until the activity starts another; returns that intent. */
    public static Intent startedFrom(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null;
        }, 10000);
        return next[0];
    }

    /** Opens the screen the intent names, as Android would (created, started, resumed, visible). */
    public static <T extends Activity> T open(Intent intent, Class<T> screen) {
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + screen.getName());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Lets the screens' AsyncTasks (they run one after another) end and their results reach the main
     * looper; each test ends with it, so no late result of one test lands in the next.
     */
    public static void finishTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("background tasks still running");
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text a screen shows in the TextView of that id. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text shown in the TextView of that id under the view (a row, a dialog's content). */
    public static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }
}
