/*
 * Shows one page of meaning text in a dialog. The text and its typeface come from the saved
 * language and page number, and its styling comes from the saved night mode, text colour, font
 * size and button drawable. onCreateView reads those preferences and asks one of the three
 * GetPathString methods for the page's string resource. It then builds a SpannableStringBuilder
 * line by line and sets it on the TextView. A '#' in a line marks where the content typeface ends,
 * while lines without one get only a colour; every view creation rereads all preferences.
 */
package com.fenbetor.shabadhazare;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import java.util.Objects;

public class pagemeaning extends DialogFragment {

    /**
     * Attaches the given bundle as the dialog's arguments; onCreateView takes the page and
     * language from preferences rather than from this bundle.
     */
    public static pagemeaning newInstance(Bundle arguments) {
        pagemeaning f = new pagemeaning();
        f.setArguments(arguments);
        return f;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View meaningscreen = inflater.inflate(R.layout.pagemeaning, container, false);
        TextView txtViewMeaning = meaningscreen.findViewById(R.id.meaning_page1);
        // Resets the view to the default typeface, which then applies to any text outside the
        // content-typeface spans built below.
        txtViewMeaning.setTypeface(null);

        SharedPreferences mprefs;
        mprefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        AssetManager am;
        am = requireActivity().getAssets();

        Typeface typefaceContent;

        String pathString;

        RelativeLayout mainlayout = meaningscreen.findViewById(R.id.layout);
        String nightMode = mprefs.getString("NightMode", "No");
        // requireNonNull throws if the stored value is null, so the later equals calls on
        // nightMode inside the loop can rely on it being non-null.
        if(Objects.requireNonNull(nightMode).equals("Yes"))
        {
            mainlayout.setBackgroundColor(getResources().getColor(R.color.blackColor));
        }

        // Language falls back to GlobalVariables.locale when unset. Only "pa", "hi" and "en" get a
        // typeface and text; any other value leaves the text empty and the typeface null, so the
        // view ends up showing a single newline.
        switch (Objects.requireNonNull(mprefs.getString("Language", GlobalVariables.locale))) {

            case "pa":
                typefaceContent = Typeface.createFromAsset(am, GlobalVariables.path);
                pathString = GetPathString_Gurmukhi(mprefs);
                break;

            case "hi":
                typefaceContent = Typeface.createFromAsset(am, GlobalVariables.pathHindi);
                pathString = GetPathString_Hindi(mprefs);
                break;

            case "en":
                typefaceContent = Typeface.createFromAsset(am, GlobalVariables.pathEnglish);
                pathString = GetPathString_English(mprefs);
                break;

            default:
                pathString = "";
                typefaceContent = null;
                break;
        }

        // String.split drops trailing empty strings but keeps inner ones, so "a\n\nb\n" gives "a",
        // "" and "b", and a page ending in a newline adds no extra blank line here.
        String[] lines = pathString.split("\n");
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        for (String line : lines) {
            // Each line gets its own builder so span indexes count from the start of that line,
            // not of the whole page.
            SpannableStringBuilder builder = new SpannableStringBuilder(line);

            // The text before the last '#' gets the content typeface; the '#' itself is removed
            if (line.contains("#")) {
                // Using lastIndexOf means only the final '#' acts as the marker; any earlier '#'
                // stays in the text and falls inside the content-typeface span.
                int hashIndex = line.lastIndexOf("#");
                // Worked case: "abc#def" gives hashIndex 3, so the content typeface covers "abc"
                // (indexes 0 to 3) and "def" keeps the view's default face.
                builder.setSpan(new customtypefacespan("", typefaceContent), 0, hashIndex, Spanned.SPAN_PRIORITY);

                String tcolor;
                // Read again for every marked line; the stored string must be something
                // Color.parseColor accepts, such as "#RRGGBB" or a colour name, or parseColor
                // throws IllegalArgumentException.
                tcolor = mprefs.getString("txtViewTextColor", GlobalVariables.txtView_TextColor);
                if (nightMode.equals("Yes")) {
                    // Night mode overrides the stored text colour with white for marked lines,
                    // while unmarked lines use offWhite instead.
                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.whiteColor)), 0, line.length(), 0);
                } else {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor(tcolor)), 0, line.length(), 0);
                }

                // Deleting the '#' after the spans are set lets the builder shift them. For
                // "abc#def" the colour span shrinks from 0–7 to 0–6, and the text becomes
                // "abcdef".
                builder.replace(hashIndex, hashIndex + 1, "");
            } else if (nightMode.equals("Yes")) {
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.offWhite)), 0, line.length(), 0);
            } else {
                builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, line.length(), 0);
            }

            ssb.append(builder);
            // A newline follows every line, including the last, so the finished text always ends
            // with one.
            ssb.append('\n');
        }

        txtViewMeaning.setText(ssb);

        // Size is in scaled pixels, so it also follows the system font scale; the default comes
        // from GlobalVariables.fontsize.
        txtViewMeaning.setTextSize(TypedValue.COMPLEX_UNIT_SP, mprefs.getFloat("fontsize", GlobalVariables.fontsize));

        Button btnClose = meaningscreen.findViewById(R.id.CloseButton);
        // The stored int is used as a drawable resource id, defaulting to
        // GlobalVariables.button_drawable.
        btnClose.setBackgroundResource(mprefs.getInt("ButtonDrawable", GlobalVariables.button_drawable));
        btnClose.setOnClickListener(v -> dismiss());

        return meaningscreen;
    }

    /**
     * Maps the saved page number to one of fifteen Gurmukhi string resources: 0 gives page1, 3
     * gives page4 and 14 gives page15. The number defaults to 0 when unset. Anything outside 0 to
     * 14 returns an empty string, which onCreateView renders as a single blank line.
     */
    private String GetPathString_Gurmukhi(SharedPreferences mprefs) {
        String pathstring;
        int selectedPage = mprefs.getInt("SelectedMeaningPage", 0);
        switch (selectedPage) {
            case 0:
                pathstring = getString(R.string.Gurmukhi_meaning_page1);
                break;
            case 1:
                pathstring = getString(R.string.Gurmukhi_meaning_page2);
                break;
            case 2:
                pathstring = getString(R.string.Gurmukhi_meaning_page3);
                break;
            case 3:
                pathstring = getString(R.string.Gurmukhi_meaning_page4);
                break;
            case 4:
                pathstring = getString(R.string.Gurmukhi_meaning_page5);
                break;
            case 5:
                pathstring = getString(R.string.Gurmukhi_meaning_page6);
                break;
            case 6:
                pathstring = getString(R.string.Gurmukhi_meaning_page7);
                break;
            case 7:
                pathstring = getString(R.string.Gurmukhi_meaning_page8);
                break;
            case 8:
                pathstring = getString(R.string.Gurmukhi_meaning_page9);
                break;
            case 9:
                pathstring = getString(R.string.Gurmukhi_meaning_page10);
                break;
            case 10:
                pathstring = getString(R.string.Gurmukhi_meaning_page11);
                break;
            case 11:
                pathstring = getString(R.string.Gurmukhi_meaning_page12);
                break;
            case 12:
                pathstring = getString(R.string.Gurmukhi_meaning_page13);
                break;
            case 13:
                pathstring = getString(R.string.Gurmukhi_meaning_page14);
                break;
            case 14:
                pathstring = getString(R.string.Gurmukhi_meaning_page15);
                break;
            default:
                pathstring = "";
                break;
        }

        return pathstring;
    }

    /**
     * Same mapping as GetPathString_Gurmukhi over the Hindi page resources, keyed by the same
     * SelectedMeaningPage preference, so the saved page carries across a language change.
     */
    private String GetPathString_Hindi(SharedPreferences mprefs) {
        String pathstring;
        int selectedPage = mprefs.getInt("SelectedMeaningPage", 0);
        switch (selectedPage) {
            case 0:
                pathstring = getString(R.string.Hindi_meaning_page1);
                break;
            case 1:
                pathstring = getString(R.string.Hindi_meaning_page2);
                break;
            case 2:
                pathstring = getString(R.string.Hindi_meaning_page3);
                break;
            case 3:
                pathstring = getString(R.string.Hindi_meaning_page4);
                break;
            case 4:
                pathstring = getString(R.string.Hindi_meaning_page5);
                break;
            case 5:
                pathstring = getString(R.string.Hindi_meaning_page6);
                break;
            case 6:
                pathstring = getString(R.string.Hindi_meaning_page7);
                break;
            case 7:
                pathstring = getString(R.string.Hindi_meaning_page8);
                break;
            case 8:
                pathstring = getString(R.string.Hindi_meaning_page9);
                break;
            case 9:
                pathstring = getString(R.string.Hindi_meaning_page10);
                break;
            case 10:
                pathstring = getString(R.string.Hindi_meaning_page11);
                break;
            case 11:
                pathstring = getString(R.string.Hindi_meaning_page12);
                break;
            case 12:
                pathstring = getString(R.string.Hindi_meaning_page13);
                break;
            case 13:
                pathstring = getString(R.string.Hindi_meaning_page14);
                break;
            case 14:
                pathstring = getString(R.string.Hindi_meaning_page15);
                break;
            default:
                pathstring = "";
                break;
        }

        return pathstring;
    }

    /**
     * English counterpart of the two methods above: a saved page of 9 returns
     * English_meaning_page10, while 15 or -1 return an empty string.
     */
    private String GetPathString_English(SharedPreferences mprefs) {
        String pathstring;
        int selectedPage = mprefs.getInt("SelectedMeaningPage", 0);
        switch (selectedPage) {
            case 0:
                pathstring = getString(R.string.English_meaning_page1);
                break;
            case 1:
                pathstring = getString(R.string.English_meaning_page2);
                break;
            case 2:
                pathstring = getString(R.string.English_meaning_page3);
                break;
            case 3:
                pathstring = getString(R.string.English_meaning_page4);
                break;
            case 4:
                pathstring = getString(R.string.English_meaning_page5);
                break;
            case 5:
                pathstring = getString(R.string.English_meaning_page6);
                break;
            case 6:
                pathstring = getString(R.string.English_meaning_page7);
                break;
            case 7:
                pathstring = getString(R.string.English_meaning_page8);
                break;
            case 8:
                pathstring = getString(R.string.English_meaning_page9);
                break;
            case 9:
                pathstring = getString(R.string.English_meaning_page10);
                break;
            case 10:
                pathstring = getString(R.string.English_meaning_page11);
                break;
            case 11:
                pathstring = getString(R.string.English_meaning_page12);
                break;
            case 12:
                pathstring = getString(R.string.English_meaning_page13);
                break;
            case 13:
                pathstring = getString(R.string.English_meaning_page14);
                break;
            case 14:
                pathstring = getString(R.string.English_meaning_page15);
                break;
            default:
                pathstring = "";
                break;
        }

        return pathstring;
    }
}
