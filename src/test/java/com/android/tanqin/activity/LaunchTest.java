/*
 * Drives the app's launch under Robolectric: each test builds and sets up the welcome screen,
 * reads back the intent it started through the shared StubServerSupport helpers, and opens the
 * next screen from that intent. The helpers are reset before each test and their tasks are
 * finished after it. The first test walks welcome, guide and sign-in in that order. The second
 * sets the first-start flag beforehand, so the guide is skipped.
 */
package com.android.tanqin.activity;

import static com.android.tanqin.StubServerSupport.app;
import static com.android.tanqin.StubServerSupport.open;
import static com.android.tanqin.StubServerSupport.startedFrom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.android.tanqin.StubServerSupport;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash loads the metadata, then the guide on a first start, then sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        StubServerSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        // Finishes whatever work the helpers still hold, so none of it runs on into the next test.
        StubServerSupport.finishTasks();
    }

    @Test
    public void aFirstStartLoadsTheMetadataAndShowsTheGuideThenSignIn() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = startedFrom(welcome);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The welcome screen finishes itself once it hands over, so going back does not return to
        // it.
        assertTrue(welcome.isFinishing());
        // The metadata must already be stored by the time the guide opens.
        assertNotEquals("", PreferenceUtils.getPrefString(app(), BaseApplication.METADATA, ""));

        GuideActivity guide = open(next, GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guidepager);
        // Moves to the guide's last page before tapping start, as a user reaching the end would.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.startbtn).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Tapping start marks the first start as seen; the second test shows that this flag makes
        // a later start skip the guide.
        assertTrue(PreferenceUtils.getPrefBoolean(app(), "isFirstStart", false));
    }

    @Test
    public void aLaterStartWithoutATokenGoesStraightToSignIn() throws Exception {
        // With the flag set and no one signed in after the reset, the welcome screen goes straight
        // to sign-in.
        PreferenceUtils.setPrefBoolean(app(), "isFirstStart", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), startedFrom(welcome).getComponent().getClassName());
    }
}
