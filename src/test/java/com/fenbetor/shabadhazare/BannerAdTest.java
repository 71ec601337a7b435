package com.fenbetor.shabadhazare;

import static com.fenbetor.shabadhazare.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Audience Network SDK's code can't load on a JVM, so its AdView here keeps no placement id
 * to read back: these tests see the fallback itself.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    private static void assertFacebookBannerTookOver(Activity screen) {
        LinearLayout container = screen.findViewById(R.id.banner_container);
        idle();
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void failedGoogleBannerGivesWayToFacebookInTheSameContainer() {
        assertFacebookBannerTookOver(Robolectric.buildActivity(aboutapp.class).setup().get());
        assertFacebookBannerTookOver(Robolectric.buildActivity(privacypolicy.class).setup().get());
    }
}
