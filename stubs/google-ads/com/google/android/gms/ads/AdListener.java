// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: only the
// members that aboutapp and privacypolicy call. No ad service is reachable, so no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdOpened() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
