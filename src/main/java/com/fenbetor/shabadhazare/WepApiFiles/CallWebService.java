/*
 * A single shared object starts one background download for each GetAllData call. The download
 * reads the whole response, parses it as a JSON object and writes two of its string fields into
 * the default preferences in one edit. getInstance must be called before GetAllData, because it
 * sets the context the download uses.
 */
package com.fenbetor.shabadhazare.WepApiFiles;

import android.content.Context;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.fenbetor.shabadhazare.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the app's settings from its web API, whose base address is the string resource
 * web_api_base_url, and stores the banner unit ids that aboutapp and privacypolicy read. On any
 * failure nothing is stored and the bundled ids stay in use.
 */
public class CallWebService {

    private static CallWebService instance;
    /**
     * The application context, so the static instance holds no activity; replaced on every
     * getInstance call.
     */
    private Context context;

    private CallWebService() {
    }

    /**
     * One instance per process; it keeps the latest application context it is given.
     */
    public static synchronized CallWebService getInstance(Context context) {
        if (instance == null) {
            instance = new CallWebService();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Runs off the main thread, so a slow or absent server never holds up the start.
     */
    public void GetAllData() {
        // Copied before the thread starts, so a later getInstance that changes the field can't
        // affect a download already running.
        final Context appContext = context;
        new Thread(() -> {
            try {
                // The resource must end with "/", since the path is appended without one.
                URL url = new URL(appContext.getString(R.string.web_api_base_url) + "api/settings");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Each limit is 5000 ms; a server that doesn't connect, or stalls mid-read, throws
                // and ends in the catch below.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    // The body is decoded as UTF-8; a reply that isn't a JSON object throws here.
                    JSONObject settings = new JSONObject(body.toString("UTF-8"));
                    // getString throws when either key is missing or null, before apply runs, so
                    // both ids are stored or neither.
                    PreferenceManager.getDefaultSharedPreferences(appContext).edit()
                            .putString("GoogleBannerAdIdFromWebApi", settings.getString("GoogleBannerAdId"))
                            .putString("BannerAdIdFromWebApi", settings.getString("FacebookBannerAdId"))
                            .apply();
                } finally {
                    // Runs after success or failure, so the connection is always released.
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.w("CallWebService", "Settings not fetched: " + e);
            }
        }).start();
    }
}
