/*
 * Helpers that the Robolectric tests share; shownPage and dialog idle the main looper first, so
 * queued work such as fragment transactions has run before they look anything up.
 */
package com.fenbetor.shabadhazare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;

/** What the tests share: the app's preferences, the main looper and what a screen shows. */
final class Screens {
    private Screens() {
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String nextScreen(Activity activity) {
        // Consumes the intent it returns; if nothing was started, or the intent has no component,
        // it throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static TextView shownPage(MainActivity main) {
        idle();
        ViewPager pager = main.findViewById(R.id.pager);
        // Pages are tagged myview plus their index, so page 7 is myview6.
        return pager.findViewWithTag("myview" + pager.getCurrentItem()).findViewById(R.id.page1_data);
    }

    @SuppressWarnings("unchecked")
    static <T> T dialog(AppCompatActivity activity) {
        idle();
        // Unchecked: the caller's variable fixes T, so a wrong type throws ClassCastException at
        // the call site; it gives null when no dialog is shown.
        return (T) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }
}
