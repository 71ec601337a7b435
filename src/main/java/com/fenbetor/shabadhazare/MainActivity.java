/*
 * Builds the reading screen from saved preferences: onCreate reads the theme, the page position,
 * the button and seek-bar drawables and the night-mode colours, and every page change is written
 * back. Audio state is held in GlobalVariables, shared with other screens. playOrPause and
 * stopAudio change the player and the isplaying, ispaused and isstopped flags. showAudioState then
 * derives showSeekbar from those flags, and showProgress paints the bar and labels from it. While
 * playing, updateTimeTask repeats every 500 ms on the main-thread handler and stops itself once
 * isplaying is false. Drawer entries that open another screen finish this one, and those screens'
 * Back starts a new MainActivity.
 */
package com.fenbetor.shabadhazare;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import java.util.Locale;
import java.util.Objects;

/**
 * The reading screen: the 15 pages in a pager, the go-to-page and meaning dialogs, text size,
 * the audio controls and the navigation drawer.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Both the adapter's page count and the range of tags that changeFontSize searches.
     */
    static final int PAGE_COUNT = 15;
    /**
     * In sp, the unit setTextSize is given; each click moves the saved size by this much.
     */
    static final float FONT_STEP = 2f;
    /**
     * Floor for shrinking: from 11, one step down gives max(10, 9) = 10, and from 10 it stays 10.
     * There is no upper limit.
     */
    static final float MIN_FONT_SIZE = 10f;

    ViewPager pager;
    Button btnPlay;
    /**
     * Bound to the main looper, so updateTimeTask runs on the UI thread and may touch the views.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    // Refreshes the bar and the time labels twice a second while the recording plays.
    final Runnable updateTimeTask = new Runnable() {
        @Override
        public void run() {
            // Paints first and reschedules after, so the run after a pause or stop still shows the
            // final position and then ends the loop.
            showProgress();
            if (GlobalVariables.isplaying) {
                handler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be applied before setContentView, as on every screen.
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        setTheme(sp.getInt("Theme", GlobalVariables.MyTheme));

        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle puts the drawer icon on the toolbar and opens and closes the drawer;
        // syncState makes the icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        int statusBarHeight = 0;
        // Looked up by name among the platform's resources; when the id is 0 the height stays 0
        // and the header image keeps its layout position.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        ImageView imageView = navigationView.getHeaderView(0).findViewById(R.id.imageView);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        // Moves the header image down by the status bar's height.
        marginLayoutParams.topMargin = statusBarHeight;
        imageView.setLayoutParams(marginLayoutParams);

        pager = findViewById(R.id.pager);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the shown page. The state adapter
        // destroys pages that leave the pager's reach and keeps their saved state, so only a few
        // pages exist as views at any time.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return new page1().newInstance(position);
            }

            @Override
            public int getCount() {
                return PAGE_COUNT;
            }
        });
        // Zero-based, as gotopage saves it.
        pager.setCurrentItem(sp.getInt("PageNumberShabadHazare", 0), false);
        // Registered after the restore above, so the restore itself writes nothing; every later
        // change, by swipe or by setCurrentItem, is saved.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                sp.edit().putInt("PageNumberShabadHazare", position).apply();
            }
        });

        // The drawable id saved by themechanger, or the default, goes on all six control buttons.
        int buttonDrawable = sp.getInt("ButtonDrawable", GlobalVariables.button_drawable);
        for (int id : new int[]{R.id.btnGoToPage, R.id.btnMeaning, R.id.btnTextSmaller, R.id.btnTextLarger, R.id.btnPlay, R.id.btnStop}) {
            findViewById(id).setBackgroundResource(buttonDrawable);
        }
        findViewById(R.id.btnGoToPage).setOnClickListener(v -> showDialog(gotopage.newInstance(null)));
        findViewById(R.id.btnMeaning).setOnClickListener(v -> {
            // apply updates the in-memory preferences at once, so the zero-based page can already
            // be read when the dialog is created.
            sp.edit().putInt("SelectedMeaningPage", pager.getCurrentItem()).apply();
            showDialog(pagemeaning.newInstance(null));
        });
        findViewById(R.id.btnTextLarger).setOnClickListener(v -> changeFontSize(FONT_STEP));
        findViewById(R.id.btnTextSmaller).setOnClickListener(v -> changeFontSize(-FONT_STEP));

        // The bar and both labels go into shared static fields. Each new MainActivity overwrites
        // them, so showProgress always paints the latest screen's views.
        GlobalVariables.seekbar1 = findViewById(R.id.seekbar1);
        GlobalVariables.seekbar1.setProgressDrawable(ContextCompat.getDrawable(this,
                sp.getInt("SeekbarDrawable", GlobalVariables.seekbar_drawable)));
        GlobalVariables._songCurrentDurationLabel = findViewById(R.id.txtCurrentDuration);
        GlobalVariables._songTotalDurationLabel = findViewById(R.id.txtTotalDuration);
        btnPlay = findViewById(R.id.btnPlay);
        btnPlay.setOnClickListener(v -> playOrPause());
        findViewById(R.id.btnStop).setOnClickListener(v -> stopAudio());
        GlobalVariables.seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // showProgress's own setProgress calls arrive with fromUser false, so only a drag
                // seeks and no feedback loop forms.
                if (fromUser && GlobalVariables._player != null) {
                    GlobalVariables._player.seekTo(progress);
                    showProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The player outlives this screen: a recording already playing keeps its bar moving here.
        if (GlobalVariables.isplaying && GlobalVariables._player != null) {
            // Set again because the earlier lambda calls stopAudio on the screen that started
            // playback, not on this one.
            GlobalVariables._player.setOnCompletionListener(mp -> stopAudio());
            handler.post(updateTimeTask);
        }
        // Sets the button text, the bar's visibility and the labels from the flags, whether or not
        // anything is playing.
        showAudioState();

        int labelColor;
        // Only the exact string "Yes", as themechanger writes it, turns on night mode; anything
        // else uses the theme's text colour.
        if (Objects.requireNonNull(sp.getString("NightMode", "No")).equals("Yes")) {
            CoordinatorLayout mainCoordinateLayout = findViewById(R.id.mainCoordinateLayout);
            mainCoordinateLayout.setBackgroundColor(getResources().getColor(R.color.blackColor));
            labelColor = getResources().getColor(R.color.offWhite);
            navigationView.setBackgroundColor(getResources().getColor(R.color.blackColor));
            navigationView.setItemTextColor(ColorStateList.valueOf(labelColor));
            navigationView.setItemIconTintList(ColorStateList.valueOf(labelColor));
        } else {
            // Color.parseColor throws on a string it can't parse, so the saved value must be a
            // colour such as themechanger's "#7465b4".
            labelColor = Color.parseColor(sp.getString("txtViewTextColor", GlobalVariables.txtView_TextColor));
            navigationView.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.BLACK));
            navigationView.setItemIconTintList(ColorStateList.valueOf(Color.BLACK));
        }
        GlobalVariables._songCurrentDurationLabel.setTextColor(labelColor);
        GlobalVariables._songTotalDurationLabel.setTextColor(labelColor);
    }

    /**
     * Shows a dialog the way aboutapp shows language_selection: one "dialog" at a time, and Back
     * dismisses it.
     */
    void showDialog(DialogFragment dialog) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev_dialog = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev_dialog != null) {
            ft.remove(prev_dialog);
        }
        // Back pops this whole transaction, which removes the new dialog and puts back the one
        // removed above, if there was one.
        ft.addToBackStack(null);
        dialog.show(ft, "dialog");
    }

    /**
     * Saves the new size and applies it at once to the pages the pager holds, found by the tag
     * page1 gives them; later pages and meanings read it from the preference.
     */
    void changeFontSize(float step) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Starts from the saved size rather than from a view's, so the result doesn't depend on
        // which pages exist; e.g. a saved 18 plus 2 gives 20.
        float size = Math.max(MIN_FONT_SIZE, sp.getFloat("fontsize", GlobalVariables.fontsize) + step);
        sp.edit().putFloat("fontsize", size).apply();
        GlobalVariables.textsizechanged = true;
        for (int i = 0; i < PAGE_COUNT; i++) {
            // null for pages the pager doesn't hold right now; only views that are held change
            // here.
            View page = pager.findViewWithTag("myview" + i);
            if (page != null) {
                ((TextView) page.findViewById(R.id.page1_data)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        }
    }

    void playOrPause() {
        // Created on the first play and reused after that, so a play after a pause resumes from
        // the same position.
        if (GlobalVariables._player == null) {
            GlobalVariables._player = MediaPlayer.create(this, R.raw.audiofile);
        }
        // Decides by the player's own state, not by the flags, so one button pauses a playing
        // recording and starts a paused or stopped one.
        if (GlobalVariables._player.isPlaying()) {
            GlobalVariables._player.pause();
            GlobalVariables.isplaying = false;
            GlobalVariables.ispaused = true;
        } else {
            // Set before every start, because the fresh player that stopAudio creates has no
            // listener.
            GlobalVariables._player.setOnCompletionListener(mp -> stopAudio());
            GlobalVariables._player.start();
            GlobalVariables.isplaying = true;
            GlobalVariables.ispaused = false;
            GlobalVariables.isstopped = false;
            // A refresh still queued from before a quick pause would start a second loop.
            handler.removeCallbacks(updateTimeTask);
            handler.post(updateTimeTask);
        }
        showAudioState();
    }

    /**
     * Stops the recording and replaces the player with a fresh one, as landingpage does, so the
     * next play starts from the beginning. Also runs when the recording ends.
     */
    void stopAudio() {
        // Cancels the pending refresh first, so no run paints the old player after it is released.
        handler.removeCallbacks(updateTimeTask);
        if (GlobalVariables._player != null) {
            GlobalVariables._player.stop();
            GlobalVariables._player.release();
            // A released player can't be used again; the new one waits at position 0 for the next
            // play.
            GlobalVariables._player = MediaPlayer.create(this, R.raw.audiofile);
        }
        // The flags are cleared even when there was no player, so the screen shows stopped either
        // way.
        GlobalVariables.isstopped = true;
        GlobalVariables.isplaying = false;
        GlobalVariables.ispaused = false;
        showAudioState();
    }

    void showAudioState() {
        // Must be set before showProgress, called below, reads it.
        GlobalVariables.showSeekbar = GlobalVariables.isplaying || GlobalVariables.ispaused;
        btnPlay.setText(GlobalVariables.isplaying ? R.string.pause : R.string.play);
        GlobalVariables.seekbar1.setVisibility(GlobalVariables.showSeekbar ? View.VISIBLE : View.INVISIBLE);
        showProgress();
    }

    /**
     * Bar and labels follow the player while it plays or is paused, and read 0 when stopped.
     */
    void showProgress() {
        int position = 0;
        int duration = 0;
        if (GlobalVariables.showSeekbar && GlobalVariables._player != null) {
            position = GlobalVariables._player.getCurrentPosition();
            duration = GlobalVariables._player.getDuration();
        }
        // Max is set before progress because a progress above the old max would be clamped to it;
        // when stopped, both are 0.
        GlobalVariables.seekbar1.setMax(duration);
        GlobalVariables.seekbar1.setProgress(position);
        GlobalVariables._songCurrentDurationLabel.setText(formatTime(position));
        GlobalVariables._songTotalDurationLabel.setText(formatTime(duration));
    }

    /**
     * Milliseconds as m:ss, e.g. 75000 gives "1:15".
     */
    static String formatTime(int millis) {
        // Integer division drops the milliseconds: 1999 gives 1 second, "0:01". Minutes aren't
        // capped at 59, so 3600000 gives "60:00".
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDestroy() {
        // Only the refresh loop stops here. The player is static and keeps playing, and the next
        // MainActivity restarts the loop in onCreate.
        handler.removeCallbacks(updateTimeTask);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; the activity's own Back runs only when the drawer is
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Home is this screen: the drawer only closes.
        Class<?> screen = id == R.id.aboutus ? aboutus.class
                : id == R.id.theme ? themechanger.class
                : id == R.id.feedback ? feedback.class
                : id == R.id.aboutapp ? aboutapp.class
                : id == R.id.privacypolicy ? privacypolicy.class
                : null;
        if (screen != null) {
            startActivity(new Intent(this, screen));
            // finish removes this screen. The opened screens' Back starts a new MainActivity,
            // which rebuilds the page, the theme and the audio display from saved state.
            finish();
        } else if (id == R.id.language) {
            // The language dialog opens over this screen, which stays.
            showDialog(language_selection.newInstance(null));
        } else if (id == R.id.rateus) {
            openStore("market://details?id=com.fenbetor.shabadhazare",
                    "https://play.google.com/store/apps/details?id=com.fenbetor.shabadhazare");
        } else if (id == R.id.moreapps) {
            openStore("market://search?q=pub:Example+Publisher",
                    "https://play.google.com/store/search?q=example+publisher&c=apps");
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Opens the store app, or the store's web page when no app handles market: links.
     */
    void openStore(String marketUri, String webUri) {
        try {
            // NEW_TASK starts the store in its own task rather than on top of this screen's task.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
