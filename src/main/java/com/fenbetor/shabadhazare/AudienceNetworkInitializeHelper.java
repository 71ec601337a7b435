/*
 * Sets up the Audience Network SDK through its settings builder, with a fresh instance of this
 * class as the listener. The two checks in initialize make a repeated call, or a call from inside
 * the SDK's ads process, do nothing, and the result is only logged.
 */
package com.fenbetor.shabadhazare;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Starts the Audience Network SDK once per process, outside the SDK's own ads process, and logs
 * how its set-up ended.
 */
public class AudienceNetworkInitializeHelper implements AudienceNetworkAds.InitListener {

    static void initialize(Context context) {
        if (!AudienceNetworkAds.isInAdsProcess(context) && !AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.buildInitSettings(context)
                    .withInitListener(new AudienceNetworkInitializeHelper())
                    .initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        Log.d(AudienceNetworkAds.TAG, result.getMessage());
    }
}
