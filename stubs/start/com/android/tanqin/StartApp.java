// The start command (README): runs the app under Robolectric against the stand-in server; no part of the app.
package com.android.tanqin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.tanqin.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): no part of the app and no test. Android has no device here, so
 * Robolectric hosts the app: it starts BaseApplication and WelcomeActivity against the stand-in
 * server, follows each screen the app opens by itself, and prints the screen reached with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServerSupport.reset();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.out.println("started: " + screen.getClass().getSimpleName());
        while (true) {
            Intent next;
            try {
                next = StubServerSupport.startedFrom(screen);
            } catch (AssertionError waitedInVain) {
                break;
            }
            screen = StubServerSupport.open(next,
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class));
            System.out.println("opened: " + screen.getClass().getSimpleName());
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("screen reached: " + screen.getClass().getSimpleName() + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
