/*
 * Runs the start path once and asserts nothing: it passes unless a step throws, and its only
 * output is the printed line with the page number and the page text.
 */
package com.fenbetor.shabadhazare;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of a start (Robolectric is this app's host): the Application and the launcher
 * activity are created, the splash is tapped, the intent it sends is followed to MainActivity, and
 * what that screen shows is printed. Run by the README's start command, left out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        landingpage splash = Robolectric.buildActivity(landingpage.class).setup().get();
        long now = SystemClock.uptimeMillis();
        // A down and then an up at the same point make the tap that the splash waits for.
        splash.findViewById(R.id.RL).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        splash.findViewById(R.id.RL).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent next = shadowOf(splash).getNextStartedActivity();

        // Built from the splash's intent, as a real start would be.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idles the looper so the pager's pages exist before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.pager);
        TextView text = pager.findViewWithTag("myview" + pager.getCurrentItem()).findViewById(R.id.page1_data);
        // The index is zero-based, so index 0 prints as page 1.
        System.out.println("MainActivity shows page " + (pager.getCurrentItem() + 1) + " of "
                + pager.getAdapter().getCount() + ": " + text.getText());
    }
}
