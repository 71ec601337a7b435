/*
 * Builds a themed form whose Send button checks the trimmed text and hands it to a mail app
 * through an ACTION_SENDTO intent, with the app name as subject. Errors for an empty message or a
 * missing mail app appear on the input layout, and the typed text is kept. The colours follow the
 * saved night-mode and theme settings, as on the other screens.
 */
package com.fenbetor.shabadhazare;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

/**
 * The user writes a message and sends it by mail. An empty message is refused with an error on
 * the field. Back returns to MainActivity.
 */
public class feedback extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        setTheme(sp.getInt("Theme", GlobalVariables.MyTheme));
        setContentView(R.layout.feedback);

        final TextInputLayout inputLayout = findViewById(R.id.txtInputLayoutFeedback);
        final EditText message = findViewById(R.id.txtFeedback);
        Button send = findViewById(R.id.btnSend);
        // The same button drawable as MainActivity's controls, from the choice saved by
        // themechanger.
        send.setBackgroundResource(sp.getInt("ButtonDrawable", GlobalVariables.button_drawable));

        LinearLayout layout = findViewById(R.id.layout);
        TextView title = findViewById(R.id.txtTitle);
        if (Objects.requireNonNull(sp.getString("NightMode", "No")).equals("Yes")) {
            layout.setBackgroundColor(getResources().getColor(R.color.blackColor));
            title.setTextColor(getResources().getColor(R.color.offWhite));
            // The hint colour is set on the TextInputLayout, which draws the floating hint, not on
            // the EditText.
            inputLayout.setHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));
            message.setTextColor(getResources().getColor(R.color.offWhite));
        } else {
            layout.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            title.setTextColor(Color.parseColor(sp.getString("txtViewTextColor", GlobalVariables.txtView_TextColor)));
            inputLayout.setHintTextColor(ColorStateList.valueOf(Color.BLACK));
            message.setTextColor(getResources().getColor(R.color.blackColor));
        }

        send.setOnClickListener(v -> {
            // trim makes a message of only spaces or newlines count as empty.
            String text = message.getText().toString().trim();
            if (text.isEmpty()) {
                inputLayout.setError(getString(R.string.feedback_empty));
                return;
            }
            // Clears any error left by an earlier empty send.
            inputLayout.setError(null);
            // Only mail apps answer SENDTO with a mailto: address; the address comes from a string
            // resource.
            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
            mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            mail.putExtra(Intent.EXTRA_TEXT, text);
            try {
                startActivity(mail);
            } catch (ActivityNotFoundException e) {
                // With no app to take the intent, the user stays on the form and the text is kept.
                inputLayout.setError(getString(R.string.no_mail_app));
            }
        });
    }

    void previousActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        previousActivity();
    }
}
