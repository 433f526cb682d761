package com.android.tanqin.activity;

import static com.android.tanqin.StubServerSupport.app;
import static com.android.tanqin.StubServerSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.android.tanqin.StubServerSupport;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/** Job 1: the splash loads the metadata, then the guide on a first start, then sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        StubServerSupport.reset();
    }

    /** Runs the splash (its fade-in, then the metadata call) until it starts the next screen. */
    static Intent startFrom(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null;
        }, 10000);
        return next[0];
    }

    @Test
    public void aFirstStartLoadsTheMetadataAndShowsTheGuideThenSignIn() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = startFrom(welcome);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertNotEquals("", PreferenceUtils.getPrefString(app(), BaseApplication.METADATA, ""));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guidepager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.startbtn).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceUtils.getPrefBoolean(app(), "isFirstStart", false));
    }

    @Test
    public void aLaterStartWithoutATokenGoesStraightToSignIn() throws Exception {
        PreferenceUtils.setPrefBoolean(app(), "isFirstStart", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), startFrom(welcome).getComponent().getClassName());
    }
}
