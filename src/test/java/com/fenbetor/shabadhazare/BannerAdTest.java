/*
 * Robolectric tests for the two screens with a banner container, aboutapp and privacypolicy. They
 * check what the container holds after the Google banner fails, and after a screen is destroyed
 * before that failure arrives.
 */
package com.fenbetor.shabadhazare;

import static com.fenbetor.shabadhazare.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * The Audience Network SDK's code can't load on a JVM, so its AdView here keeps no placement id
 * to read back: these tests see the fallback itself.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    private static void assertFacebookBannerTookOver(ActivityController<? extends Activity> screen) {
        LinearLayout container = screen.get().findViewById(R.id.banner_container);
        idle();
        // Exactly one child: the Audience Network view replaced the Google one rather than being
        // added beside it.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
        // Runs the rest of the lifecycle, so each screen is destroyed before the next one is
        // built.
        screen.pause().stop().destroy();
    }

    @Test
    public void failedGoogleBannerGivesWayToFacebookInTheSameContainer() {
        assertFacebookBannerTookOver(Robolectric.buildActivity(aboutapp.class).setup());
        assertFacebookBannerTookOver(Robolectric.buildActivity(privacypolicy.class).setup());
    }

    @Test
    public void closingTheScreenDestroysItsBannerSoALateFailureLoadsNoOther() {
        for (Class<? extends Activity> type : Arrays.asList(aboutapp.class, privacypolicy.class)) {
            // Destroyed right after create, before idle lets any pending work run.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).create();
            LinearLayout container = screen.get().findViewById(R.id.banner_container);
            screen.destroy();
            idle();
            // The Google view is still the first child: nothing replaced it after destroy.
            assertTrue(container.getChildAt(0) instanceof AdView);
        }
    }
}
