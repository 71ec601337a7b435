// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: only the
// members that aboutapp and privacypolicy call. No ad service is reachable, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** An empty banner view whose every load fails, reported on the main looper as the SDK does. */
public final class AdView extends View {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is ignored here; the SDK keeps it.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Skips the SDK's throw when the size or the unit id is unset.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError("No ad service is reachable for " + adUnitId));
            }
        });
    }

    /** Ends this banner: a load still under way reports to no one. */
    public void destroy() {
        adListener = null;
    }
}
