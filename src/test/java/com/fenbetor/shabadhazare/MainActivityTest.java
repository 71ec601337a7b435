/*
 * Drives MainActivity under Robolectric: reopening at the saved page, language and size, the
 * go-to-page dialog and its checks, the meaning dialog's spans, text size steps, and the drawer's
 * back and menu actions. Each test launches a fresh activity and reads results back from
 * preferences, relying on Robolectric giving every test empty preferences. Pages are stored
 * zero-based and shown one-based.
 */
package com.fenbetor.shabadhazare;

import static com.fenbetor.shabadhazare.Screens.dialog;
import static com.fenbetor.shabadhazare.Screens.idle;
import static com.fenbetor.shabadhazare.Screens.nextScreen;
import static com.fenbetor.shabadhazare.Screens.prefs;
import static com.fenbetor.shabadhazare.Screens.shownPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs create, start and resume, so the views and the pager exist on return.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void opensAtSavedPageInSavedLanguageAndSize() {
        // Saved index 6 is the seventh page, so the text must read page 7.
        prefs().edit().putInt("PageNumberShabadHazare", 6).putString("Language", "en").putFloat("fontsize", 20f).apply();
        MainActivity main = launch();
        TextView page = shownPage(main);
        assertEquals("English page 7 text", page.getText().toString());
        // getTextSize reports pixels; on Robolectric's default density-1 screen they equal the
        // stored value.
        assertEquals(20f, page.getTextSize(), 0.01f);

        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(15, pager.getAdapter().getCount());
        pager.setCurrentItem(7);
        assertEquals(7, prefs().getInt("PageNumberShabadHazare", -1));
    }

    @Test
    public void goToPageReopensAtValidPageAndRejectsOthers() {
        MainActivity main = launch();
        main.findViewById(R.id.btnGoToPage).performClick();
        gotopage go = dialog(main);
        EditText field = go.requireView().findViewById(R.id.txtgoto);
        TextInputLayout input = go.requireView().findViewById(R.id.txtInputLayoutgoto);
        // Empty input gets its own message; 0, 16 and non-numbers all get the 1 to 15 range
        // message.
        String[][] rejected = {{"", "Enter Page Number"}, {"0", "Enter Page Number between 1 to 15"},
                {"16", "Enter Page Number between 1 to 15"}, {"abc", "Enter Page Number between 1 to 15"}};
        for (String[] entry : rejected) {
            field.setText(entry[0]);
            go.requireView().findViewById(R.id.btnGO).performClick();
            assertEquals(entry[0], entry[1], String.valueOf(input.getError()));
            // A rejected entry must save nothing and must keep the activity open.
            assertFalse(prefs().contains("PageNumberShabadHazare"));
            assertFalse(main.isFinishing());
        }
        field.setText("7");
        go.requireView().findViewById(R.id.btnGO).performClick();
        // Typed page 7 is stored as index 6, and MainActivity then restarts itself while the old
        // instance finishes.
        assertEquals(6, prefs().getInt("PageNumberShabadHazare", -1));
        assertEquals(MainActivity.class.getName(), nextScreen(main));
        assertTrue(main.isFinishing());
        // The relaunch reads index 6 and, with no language saved, shows Gurmukhi page 7.
        assertEquals("Gurmukhi page 7 text", shownPage(launch()).getText().toString());
    }

    @Test
    public void meaningShowsShownPageWithMarkedLineInContentFontAndThemeColour() {
        MainActivity main = launch();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        main.findViewById(R.id.btnMeaning).performClick();
        // Pressing meaning stores the current index for the dialog; ScreensTest sets only this key
        // and gets page 15.
        assertEquals(2, prefs().getInt("SelectedMeaningPage", -1));
        pagemeaning meaning = dialog(main);
        TextView text = meaning.requireView().findViewById(R.id.meaning_page1);
        Spanned shown = (Spanned) text.getText();
        assertEquals("Gurmukhi verse 3\nGurmukhi meaning of page 3\n", shown.toString());

        customtypefacespan font = shown.getSpans(0, 1, customtypefacespan.class)[0];
        // The font span must stop at the verse's end, 16 characters here, so the meaning line gets
        // no content font.
        assertEquals("Gurmukhi verse 3".length(), shown.getSpanEnd(font));
        assertEquals(Color.parseColor("#7465b4"), shown.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
        // Offset 20 lies in the meaning line, which starts at 17, after the verse and its newline,
        // and it must be black.
        assertEquals(Color.BLACK, shown.getSpans(20, 21, ForegroundColorSpan.class)[0].getForegroundColor());
        android.text.TextPaint paint = new android.text.TextPaint();
        // Applying the span to a fresh paint must set a typeface other than the default, which
        // shows the font really loaded.
        font.updateDrawState(paint);
        assertTrue(paint.getTypeface() != null && paint.getTypeface() != Typeface.DEFAULT);

        meaning.requireView().findViewById(R.id.CloseButton).performClick();
        // Close must remove the fragment tagged dialog; dialog() idles the looper first, so the
        // removal has already run.
        assertNull(dialog(main));
    }

    @Test
    public void textSizeAppliesAtOnceAndStaysReadable() {
        MainActivity main = launch();
        TextView page = shownPage(main);
        main.findViewById(R.id.btnTextLarger).performClick();
        // One step up from fresh preferences reaches 18, which is saved and applied to the shown
        // page straight away.
        assertEquals(18f, prefs().getFloat("fontsize", 0f), 0.01f);
        assertEquals(18f, page.getTextSize(), 0.01f);
        assertTrue(GlobalVariables.textsizechanged);
        for (int i = 0; i < 10; i++) {
            main.findViewById(R.id.btnTextSmaller).performClick();
        }
        // Ten steps down must end clamped at MIN_FONT_SIZE, not below it.
        assertEquals(MainActivity.MIN_FONT_SIZE, page.getTextSize(), 0.01f);
    }

    @Test
    public void backClosesDrawerThenFinishesAndDrawerOpensScreens() {
        MainActivity main = launch();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is fully open before back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        // One-element array so the anonymous listener can write to it; it starts at idle, so any
        // change shows.
        int[] state = {DrawerLayout.STATE_IDLE};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        main.onBackPressed();
        // Settling means back began closing the drawer instead of finishing the activity.
        assertEquals(DrawerLayout.STATE_SETTLING, state[0]);
        assertFalse(main.isFinishing());

        NavigationView nav = main.findViewById(R.id.nav_view);
        // Rate us opens the store page for this package by its URI.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.rateus));
        assertEquals("market://details?id=com.fenbetor.shabadhazare",
                shadowOf(main).getNextStartedActivity().getData().toString());
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.home));
        assertFalse(main.isFinishing());
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.privacypolicy));
        assertEquals(privacypolicy.class.getName(), nextScreen(main));
        assertTrue(main.isFinishing());

        // A fresh activity with its drawer closed, where back finishes.
        MainActivity other = launch();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
