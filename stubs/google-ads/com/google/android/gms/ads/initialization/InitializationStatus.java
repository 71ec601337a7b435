// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: only the
// members that aboutapp and privacypolicy call. No ad service is reachable, so no ad ever loads.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
