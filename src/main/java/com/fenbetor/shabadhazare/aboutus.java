/*
 * Shows a fixed text screen coloured from the same preferences as the other screens, and replaces
 * itself with a fresh MainActivity on Back.
 */
package com.fenbetor.shabadhazare;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import java.util.Objects;

/**
 * A short text about the app's makers. Back returns to MainActivity.
 */
public class aboutus extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Must come before setContentView, or the layout is inflated with the manifest's theme.
        setTheme(sp.getInt("Theme", GlobalVariables.MyTheme));
        setContentView(R.layout.aboutus);

        LinearLayout layout = findViewById(R.id.layout);
        TextView title = findViewById(R.id.txtTitle);
        TextView text = findViewById(R.id.txtAboutUs);
        // Night mode draws both texts off-white on black; otherwise the title takes the theme
        // colour and the body stays black on white.
        if (Objects.requireNonNull(sp.getString("NightMode", "No")).equals("Yes")) {
            layout.setBackgroundColor(getResources().getColor(R.color.blackColor));
            title.setTextColor(getResources().getColor(R.color.offWhite));
            text.setTextColor(getResources().getColor(R.color.offWhite));
        } else {
            layout.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            title.setTextColor(Color.parseColor(sp.getString("txtViewTextColor", GlobalVariables.txtView_TextColor)));
            text.setTextColor(getResources().getColor(R.color.blackColor));
        }
    }

    void previousActivity() {
        // Starts a new MainActivity rather than returning to one, since MainActivity finished
        // itself when it opened this screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        previousActivity();
    }
}
