/*
 * Dialog for choosing the display language from three radio buttons, which map to the codes pa, hi
 * and en. It preselects the stored Language preference. When the selection changes, it records the
 * choice in GlobalVariables and in the default shared preferences, then restarts MainActivity.
 * Colours follow the NightMode preference.
 */
package com.fenbetor.shabadhazare;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import java.util.Objects;

public class language_selection extends DialogFragment {

    /**
     * Attaches the caller's bundle as the fragment arguments. onCreateView never reads them.
     */
    public static language_selection newInstance(Bundle args) {
        language_selection f = new language_selection();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.language_selection, container, false);
        RadioGroup radioGroup = layout.findViewById(R.id.radioGroup);
        layout.findViewById(R.id.avi).setVisibility(View.INVISIBLE);
        RadioButton RB1 = radioGroup.findViewById(R.id.RB1);
        RadioButton RB2 = radioGroup.findViewById(R.id.RB2);
        RadioButton RB3 = radioGroup.findViewById(R.id.RB3);
        // Only RB1 gets an asset font and a text here. RB2 and RB3 keep the text and font set by
        // the layout.
        RB1.setTypeface(Typeface.createFromAsset(requireActivity().getAssets(),GlobalVariables.path));
        RB1.setText(getString(R.string.language1));
        SharedPreferences _mypref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        LinearLayout linearLayout = layout.findViewById(R.id.layout);
        TextView Title = layout.findViewById(R.id.txtTitle);
        if (Objects.requireNonNull(_mypref.getString("NightMode", "No")).equals("Yes")) {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.blackColor));
            Title.setTextColor(getResources().getColor(R.color.offWhite));
            RB1.setTextColor(getResources().getColor(R.color.offWhite));
            RB2.setTextColor(getResources().getColor(R.color.offWhite));
            RB3.setTextColor(getResources().getColor(R.color.offWhite));
        } else {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            Title.setTextColor(getResources().getColor(R.color.blackColor));
            RB1.setTextColor(getResources().getColor(R.color.blackColor));
            RB2.setTextColor(getResources().getColor(R.color.blackColor));
            RB3.setTextColor(getResources().getColor(R.color.blackColor));
        }

        // A missing preference defaults to pa, and any unknown value also checks RB1. This runs
        // before the listener is attached, so the preselection does not trigger a save and
        // restart.
        switch (Objects.requireNonNull(_mypref.getString("Language", "pa"))) {
            case "pa":
                RB1.setChecked(true);
                break;
            case "hi":
                RB2.setChecked(true);
                break;
            case "en":
                RB3.setChecked(true);
                break;
            default:
                RB1.setChecked(true);
                break;
        }

        // Only the pa choice resets GlobalVariables.path to the Gurmukhi font file, while hi and
        // en leave path as it was. Each branch calls saveLanguage, which starts MainActivity and
        // finishes the host.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            layout.findViewById(R.id.avi).setVisibility(View.VISIBLE);
            if (checkedId == R.id.RB1) {
                GlobalVariables.path = "fonts/gurblipi.ttf";
                GlobalVariables.locale = "pa";
                saveLanguage("pa");
            } else if (checkedId == R.id.RB2) {
                GlobalVariables.locale = "hi";
                saveLanguage("hi");
            } else if (checkedId == R.id.RB3) {
                GlobalVariables.locale = "en";
                saveLanguage("en");
            } else {
                GlobalVariables.path = "fonts/gurblipi.ttf";
                GlobalVariables.locale = "pa";
                saveLanguage("pa");
            }
            // The global flag is set after saveLanguage returns. The stored localechanged flag was
            // already written inside saveLanguage.
            GlobalVariables.localechanged = true;
        });
        return layout;
    }

    /**
     * Writes the language code and localechanged=true in one apply(), then restarts MainActivity
     * and finishes the host activity. requireContext and requireActivity throw if the dialog is no
     * longer attached.
     */
    private void saveLanguage(String language) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(requireContext()).edit();
        editor.putString("Language", language);
        editor.putBoolean("localechanged", true);
        editor.apply();
        startActivity(new Intent(getActivity(), MainActivity.class));
        requireActivity().finish();
    }
}
