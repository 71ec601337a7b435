// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: only the
// members that aboutapp and privacypolicy call. No ad service is reachable, so no ad ever loads.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
