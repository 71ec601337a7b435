/*
 * Robolectric tests of the app's other screens: the splash, language choice, theme and night mode,
 * night meaning colours, about app, privacy policy, about us and feedback. Settings go in through
 * preferences or taps, and results are read back from views, spans, started intents and
 * preferences. assertBackClosesTheDrawerThenReturnsToMainActivity holds the back rule that the
 * drawer screens share.
 */
package com.fenbetor.shabadhazare;

import static com.fenbetor.shabadhazare.Screens.dialog;
import static com.fenbetor.shabadhazare.Screens.nextScreen;
import static com.fenbetor.shabadhazare.Screens.prefs;
import static com.fenbetor.shabadhazare.Screens.shownPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static int color(int resource) {
        // Resolves a colour resource, so night colours are compared by value rather than by
        // hard-coded hex.
        return RuntimeEnvironment.getApplication().getResources().getColor(resource);
    }

    private static int background(View view) {
        // Assumes a plain colour background; any other drawable throws ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void splashShowsTheNameAndATapOpensTheFirstPage() {
        landingpage splash = Robolectric.buildActivity(landingpage.class).setup().get();
        assertEquals("Shabad Hazare", ((TextView) splash.findViewById(R.id.textView3)).getText().toString());
        assertEquals(splash.getString(R.string.app_name_Gurmukhi_Hindi), ((TextView) splash.findViewById(R.id.textView1)).getText().toString());
        assertEquals(Color.BLACK, ((TextView) splash.findViewById(R.id.textView2)).getCurrentTextColor());

        long now = SystemClock.uptimeMillis();
        View root = splash.findViewById(R.id.RL);
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Down alone must start nothing; peek leaves the queue untouched for the read after the
        // up.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // The up completes the tap: the splash starts the next screen and finishes.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        // MainActivity is built from the splash's own intent, as a real tap would start it; fresh
        // preferences give Gurmukhi page 1.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Gurmukhi page 1 text", shownPage(main).getText().toString());
    }

    @Test
    public void languageChoiceIsSavedAndMainActivityRestartsInIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.language));
        language_selection languages = dialog(main);
        // RB2 must save hi and restart MainActivity, whose new instance shows the Hindi text.
        languages.requireView().findViewById(R.id.RB2).performClick();
        assertEquals("hi", prefs().getString("Language", null));
        assertEquals(MainActivity.class.getName(), nextScreen(main));
        assertTrue(main.isFinishing());
        assertEquals("Hindi page 1 text", shownPage(Robolectric.buildActivity(MainActivity.class).setup().get()).getText().toString());
        // GlobalVariables is static and outlives the test, unlike preferences, so the locale is
        // set back to pa for the tests that follow.
        GlobalVariables.locale = "pa";
    }

    @Test
    public void themeAndNightModeAreSavedAndScreensFollowThem() {
        themechanger themes = Robolectric.buildActivity(themechanger.class).setup().get();
        themes.findViewById(R.id.btnGreen).performClick();
        // Green stores four things: the style id, the text colour as hex, and the button and seek
        // bar drawable ids.
        assertEquals(R.style.Theme_Green, prefs().getInt("Theme", 0));
        assertEquals("#2e7d32", prefs().getString("txtViewTextColor", null));
        assertEquals(R.drawable.button_style_green, prefs().getInt("ButtonDrawable", 0));
        assertEquals(R.drawable.seekbarprogress_green, prefs().getInt("SeekbarDrawable", 0));
        assertEquals(MainActivity.class.getName(), nextScreen(themes));
        aboutapp about = Robolectric.buildActivity(aboutapp.class).setup().get();
        // aboutapp colours its text from the stored hex.
        assertEquals(Color.parseColor("#2e7d32"), ((TextView) about.findViewById(R.id.txt1)).getCurrentTextColor());

        // A new themechanger for the night switch; the green choice stays saved.
        themes = Robolectric.buildActivity(themechanger.class).setup().get();
        themes.findViewById(R.id.switchNightMode).performClick();
        // Night mode is saved as the string Yes.
        assertEquals("Yes", prefs().getString("NightMode", null));
        about = Robolectric.buildActivity(aboutapp.class).setup().get();
        assertEquals(color(R.color.blackColor), background(about.findViewById(R.id.mainCoordinateLayout)));
        // Night wins over the saved green: txt1 is off-white on black.
        assertEquals(color(R.color.offWhite), ((TextView) about.findViewById(R.id.txt1)).getCurrentTextColor());
        landingpage splash = Robolectric.buildActivity(landingpage.class).setup().get();
        // The splash follows night mode too.
        assertEquals(color(R.color.blackColor), background(splash.findViewById(R.id.RL)));
    }

    @Test
    public void nightMeaningUsesWhiteForMarkedLinesAndOffWhiteForOthers() {
        // Index 14 is the last page, 15, shown in English at night.
        prefs().edit().putString("NightMode", "Yes").putString("Language", "en").putInt("SelectedMeaningPage", 14).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Shown directly with newInstance(null), yet the page still comes out as 15, from
        // SelectedMeaningPage.
        main.showDialog(pagemeaning.newInstance(null));
        pagemeaning meaning = dialog(main);
        android.text.Spanned shown = (android.text.Spanned) ((TextView) meaning.requireView().findViewById(R.id.meaning_page1)).getText();
        assertEquals("English verse 15\nEnglish meaning of page 15\n", shown.toString());
        // At night the marked verse is white, while offset 20, in the meaning line, is off-white.
        assertEquals(color(R.color.whiteColor), shown.getSpans(0, 1, android.text.style.ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(color(R.color.offWhite), shown.getSpans(20, 21, android.text.style.ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void aboutAppShowsVersionAndThisYear() {
        aboutapp about = Robolectric.buildActivity(aboutapp.class).setup().get();
        assertEquals("1.2.2", ((TextView) about.findViewById(R.id.txt2)).getText().toString());
        String company = ((TextView) about.findViewById(R.id.txt3)).getText().toString();
        // The year is read at run time, so the check never goes stale; on failure the shown text
        // is the message.
        assertTrue(company, company.contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        assertBackClosesTheDrawerThenReturnsToMainActivity(about);
    }

    /**
     * Back with the drawer open must not finish; once the drawer is closed without animation, the
     * next back starts MainActivity and finishes the screen.
     */
    private static void assertBackClosesTheDrawerThenReturnsToMainActivity(android.app.Activity screen) {
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // Without animation, so the drawer is already closed when the second back arrives.
        drawer.closeDrawer(GravityCompat.START, false);
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextScreen(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void privacyPolicyLoadsItsPageAndSetsTheTextColourForNight() {
        prefs().edit().putString("NightMode", "Yes").apply();
        privacypolicy policy = Robolectric.buildActivity(privacypolicy.class).setup().get();
        WebView web = policy.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("file:///android_asset/privacypolicyhtml.html", shadow.getLastLoadedUrl());
        // Robolectric loads nothing, so the page-finished callback is run by hand; the app reacts
        // with a new load whose URL holds the night text colour.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        assertTrue(shadow.getLastLoadedUrl().contains("#c2c2c2"));
        assertBackClosesTheDrawerThenReturnsToMainActivity(policy);
    }

    @Test
    public void aboutUsBackReturnsToMainActivity() {
        aboutus about = Robolectric.buildActivity(aboutus.class).setup().get();
        assertEquals(about.getString(R.string.about_us_text), ((TextView) about.findViewById(R.id.txtAboutUs)).getText().toString());
        // aboutus has no drawer check: one back returns to MainActivity.
        about.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextScreen(about));
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackRefusesAnEmptyMessageAndMailsAWrittenOne() {
        feedback form = Robolectric.buildActivity(feedback.class).setup().get();
        TextInputLayout input = form.findViewById(R.id.txtInputLayoutFeedback);
        // Sending an empty form shows the empty-feedback error and starts nothing.
        form.findViewById(R.id.btnSend).performClick();
        assertEquals(form.getString(R.string.feedback_empty), String.valueOf(input.getError()));
        assertNull(shadowOf(form).getNextStartedActivity());

        ((EditText) form.findViewById(R.id.txtFeedback)).setText("Thank you");
        form.findViewById(R.id.btnSend).performClick();
        Intent mail = shadowOf(form).getNextStartedActivity();
        // A written message goes out as a SENDTO intent to the feedback address, with the text as
        // EXTRA_TEXT.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + form.getString(R.string.feedback_email), mail.getDataString());
        assertEquals("Thank you", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
