// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: only the
// members that aboutapp and privacypolicy call. No ad service is reachable, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** Reports the set-up as finished at once: there are no adapters to start. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Runs synchronously, whereas the SDK calls the listener later, asynchronously.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
