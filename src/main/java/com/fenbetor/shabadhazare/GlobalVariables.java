/*
 * Holds app-wide mutable settings and playback state as static fields that any screen can read and
 * change, and starts process-level work when the application is created. The fields live as long
 * as the process, so a value set in one activity is seen by every later one.
 */
package com.fenbetor.shabadhazare;

import android.app.Application;
import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenbetor.shabadhazare.WepApiFiles.CallWebService;

public class GlobalVariables extends Application {

    public static String locale = "pa";

    public static String path = "fonts/gurblipi.ttf";
    public static String pathEnglish = "fonts/RobotoRegularEnglish.ttf";
    public static String pathHindi = "fonts/gurbanihindi.ttf";
    public static Float fontsize = 16f;

    public static MediaPlayer _player = null;
    public static SeekBar seekbar1 = null;
    public static boolean isplaying = false;
    public static boolean isstopped = false;
    public static boolean ispaused = false;
    public static Boolean showSeekbar = false;
    public static TextView _songCurrentDurationLabel = null;
    public static TextView _songTotalDurationLabel = null;
    public static int PathTime = 0;
    public static int counter = 0;

    /**
     * These theme and color defaults are used only when shared preferences have no saved choice;
     * aboutapp reads "Theme" and "txtViewTextColor" with these values as fallbacks.
     */
    public static int MyTheme = R.style.Theme_Purple;
    public static int seekbar_drawable = R.drawable.seekbarprogress_purple;
    public static int button_drawable = R.drawable.button_style_purple;
    public static String txtView_TextColor = "#7465b4";

    public static boolean localechanged = false;
    public static boolean textsizechanged = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process start, before any activity's onCreate, so the data fetch and the
        // AudienceNetworkInitializeHelper setup both begin ahead of the first screen.
        CallWebService.getInstance(getApplicationContext()).GetAllData();
        AudienceNetworkInitializeHelper.initialize(getApplicationContext());
    }
}
