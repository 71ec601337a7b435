/*
 * Each colour button calls saveTheme with a style, a text colour in "#rrggbb" form and two
 * drawable ids, which are written in one edit; the night switch writes its own key. Both paths
 * then call previousActivity, so the new MainActivity reads the new values before it inflates its
 * layout. This screen's own colours come from the values saved earlier.
 */
package com.fenbetor.shabadhazare;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;

import java.util.Objects;

/**
 * Writes the look that every screen reads: a colour theme ("Theme", "txtViewTextColor",
 * "ButtonDrawable", "SeekbarDrawable") and night mode ("NightMode" as "Yes" or "No"). After a
 * choice MainActivity restarts with it.
 */
public class themechanger extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        setTheme(sp.getInt("Theme", GlobalVariables.MyTheme));
        setContentView(R.layout.themechanger);

        // The hex colour must be one that Color.parseColor accepts, because every screen parses it
        // for its title colour.
        findViewById(R.id.btnPurple).setOnClickListener(v -> saveTheme(R.style.Theme_Purple, "#7465b4",
                R.drawable.button_style_purple, R.drawable.seekbarprogress_purple));
        findViewById(R.id.btnGreen).setOnClickListener(v -> saveTheme(R.style.Theme_Green, "#2e7d32",
                R.drawable.button_style_green, R.drawable.seekbarprogress_green));

        LinearLayout layout = findViewById(R.id.layout);
        TextView title = findViewById(R.id.txtTitle);
        SwitchCompat nightMode = findViewById(R.id.switchNightMode);
        // Only "Yes" counts as on, matching the strings the switch writes.
        boolean night = Objects.requireNonNull(sp.getString("NightMode", "No")).equals("Yes");
        if (night) {
            layout.setBackgroundColor(getResources().getColor(R.color.blackColor));
            title.setTextColor(getResources().getColor(R.color.offWhite));
            nightMode.setTextColor(getResources().getColor(R.color.offWhite));
        } else {
            layout.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            title.setTextColor(Color.parseColor(sp.getString("txtViewTextColor", GlobalVariables.txtView_TextColor)));
            nightMode.setTextColor(getResources().getColor(R.color.blackColor));
        }
        // Set before the listener, so showing the saved state saves nothing.
        nightMode.setChecked(night);
        nightMode.setOnCheckedChangeListener((button, isChecked) -> {
            // apply changes the in-memory preferences at once, so the restarted screen already
            // sees the new mode.
            sp.edit().putString("NightMode", isChecked ? "Yes" : "No").apply();
            previousActivity();
        });
    }

    void saveTheme(int theme, String textColor, int buttonDrawable, int seekbarDrawable) {
        // One apply writes all four keys together, so no screen reads one theme's colour with
        // another theme's drawables.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt("Theme", theme)
                .putString("txtViewTextColor", textColor)
                .putInt("ButtonDrawable", buttonDrawable)
                .putInt("SeekbarDrawable", seekbarDrawable)
                .apply();
        previousActivity();
    }

    /**
     * finish keeps this screen off the back stack; the restart is what makes a choice take effect.
     */
    void previousActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        previousActivity();
    }
}
