/*
 * Shows the bundled privacy policy page in a WebView, inside a screen with a toolbar, a navigation
 * drawer and a banner ad. onCreate applies the saved theme, starts the ad SDK, requests a Google
 * banner and wires up the drawer. It then loads the local HTML and colours the page, drawer and
 * text according to the saved night mode. If the Google banner fails to load, the same container
 * is handed to a Facebook banner; both ad views are kept in fields so onDestroy can release them.
 * Most drawer items leave this screen by starting another activity and finishing this one.
 */
package com.fenbetor.shabadhazare;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

public class privacypolicy extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set on every onCreate by loadGoogleBannerAd, so onDestroy destroys it without a null check.
     */
    private AdView googleAdView;
    /**
     * Stays null unless the Google banner failed and the fallback ran; onDestroy checks for that.
     */
    private com.facebook.ads.AdView facebookAdView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences mprefs;
        mprefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme must be applied before setContentView, since views inflated afterwards take
        // their styling from it.
        setTheme(mprefs.getInt("Theme", GlobalVariables.MyTheme));

        setContentView(R.layout.privacypolicy);

        // The initialisation result is ignored; the banner request below is made straight away
        // without waiting for this callback.
        MobileAds.initialize(this, initializationStatus -> {
        });
        loadGoogleBannerAd();

        Toolbar toolbar;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer;
        drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation button to the drawer; syncState sets its icon
        // to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView;
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        int statusBarHeight = 0;
        int resourceId;
        // Looks up the platform status bar height by name; if the resource is absent the id is 0
        // and the margin below stays 0.
        resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        View mheaderView;
        mheaderView = navigationView.getHeaderView(0);
        ImageView imageView;
        imageView = mheaderView.findViewById(R.id.imageView);
        ViewGroup.MarginLayoutParams params;
        params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        // Moves the drawer header image down by the status bar height, in pixels.
        params.topMargin = statusBarHeight;
        imageView.setLayoutParams(params);

        final WebView webView;
        webView = findViewById(R.id.webView);
        // Loads the policy page from the app's assets folder; its text colour is set once loading
        // finishes, by the client below.
        webView.loadUrl("file:///android_asset/privacypolicyhtml.html");

        String nightMode;
        nightMode = mprefs.getString("NightMode", "No");

        // JavaScript must be on for the javascript: URLs run in onPageFinished to take effect.
        webView.getSettings().setJavaScriptEnabled(true);
        // Transparent so the layout background, set to black in night mode below, shows through
        // the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClient() {
            // Sets the body text colour by loading a javascript: URL: a light grey in night mode
            // and black otherwise. nightMode is read from the enclosing method, so it must stay
            // effectively final.
            public void onPageFinished(WebView view, String url) {
                if (Objects.requireNonNull(nightMode).equals("Yes")) {
                    String setWhite = "javascript:document.body.style.setProperty(\"color\", \"#c2c2c2\");";
                    webView.loadUrl(setWhite);
                } else {
                    String setBlack = "javascript:document.body.style.setProperty(\"color\", \"black\");";
                    webView.loadUrl(setBlack);
                }

            }
        });

        // Night mode darkens the main layout and the drawer and lightens the drawer's item text
        // and icons; day mode gives a white drawer with black items.
        if (Objects.requireNonNull(nightMode).equals("Yes")) {
            CoordinatorLayout mainCoordinateLayout;
            mainCoordinateLayout = findViewById(R.id.mainCoordinateLayout);
            mainCoordinateLayout.setBackgroundColor(getResources().getColor(R.color.blackColor));
            navigationView.setBackgroundColor(getResources().getColor(R.color.blackColor));
            navigationView.setItemTextColor(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));
            navigationView.setItemIconTintList(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));
        } else {
            navigationView.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.BLACK));
            navigationView.setItemIconTintList(ColorStateList.valueOf(Color.BLACK));
        }

    }

    void loadGoogleBannerAd() {
        SharedPreferences mprefs;
        mprefs = PreferenceManager.getDefaultSharedPreferences(this);

        String bannerAdUnitId;
        // The ad unit id comes from the GoogleBannerAdIdFromWebApi preference, falling back to the
        // id in string resources when none is stored.
        bannerAdUnitId = mprefs.getString("GoogleBannerAdIdFromWebApi", getString(R.string.google_live_banner_ad_unit_id));

        final LinearLayout googleBannerAdContainer;
        googleBannerAdContainer = findViewById(R.id.banner_container);

        AdView mAdView;
        mAdView = new AdView(this);
        googleAdView = mAdView;
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(bannerAdUnitId);
        mAdView.loadAd(new AdRequest.Builder().build());
        LinearLayout.LayoutParams layoutParams;
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mAdView.setLayoutParams(layoutParams);
        // The container is made visible only once an ad loads, and hidden again when an opened ad
        // is closed.
        googleBannerAdContainer.addView(mAdView);

        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                googleBannerAdContainer.setVisibility(View.VISIBLE);
            }

            // On failure the Facebook banner takes over the same container; the Google request is
            // not retried.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                loadFacebookBannerAd();
            }

            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdImpression() {

            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            // Hides the whole banner container until a later onAdLoaded shows it again.
            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                googleBannerAdContainer.setVisibility(View.GONE);
            }
        });
    }

    void loadFacebookBannerAd() {
        SharedPreferences mprefs;
        mprefs = PreferenceManager.getDefaultSharedPreferences(this);

        String bannerAdUnitId;
        // Uses its own preference key and resource fallback, separate from the Google ad unit id.
        bannerAdUnitId = mprefs.getString("BannerAdIdFromWebApi", getString(R.string.facebook_live_banner_ad_unit_id));

        com.facebook.ads.AdView mAdView;
        mAdView = new com.facebook.ads.AdView(this, bannerAdUnitId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        facebookAdView = mAdView;
        final LinearLayout facebookBannerAdContainer;
        facebookBannerAdContainer = findViewById(R.id.banner_container);

        LinearLayout.LayoutParams layoutParams;
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mAdView.setLayoutParams(layoutParams);

        // Add the ad view to your activity layout
        facebookBannerAdContainer.removeAllViews();
        // removeAllViews drops the failed Google AdView from the container first, so only this
        // banner occupies it; the Google view is still held in googleAdView and destroyed in
        // onDestroy.
        facebookBannerAdContainer.addView(mAdView);

        // Every callback is empty, so a Facebook load or error changes nothing else on screen.
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request an ad
        mAdView.loadAd(mAdView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    protected void onDestroy() {
        // Both ad views are released before super.onDestroy; the Facebook one only exists if the
        // fallback ran.
        googleAdView.destroy();
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Goes to MainActivity and finishes this activity so it does not stay on the back stack.
     */
    void previousActivity() {
        Intent intent;
        intent = new Intent(privacypolicy.this, MainActivity.class);
        startActivity(intent);
        privacypolicy.this.finish();
    }

    /**
     * Back first closes an open drawer; otherwise it leads to MainActivity.
     */
    public void onBackPressed() {
        DrawerLayout drawer;
        drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // previousActivity already finishes this activity; the default back handling then runs
            // as well.
            previousActivity();
            super.onBackPressed();
        }
    }

    /**
     * Returns true without inflating anything, so no option items are added to the toolbar.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Most items open another activity and finish this one. Language opens a dialog, and the two
     * store items open an external page while this activity keeps running. Every branch then
     * closes the drawer and returns true so the item shows as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    public boolean onNavigationItemSelected(MenuItem item) {
        int id;
        id = item.getItemId();

        if (id == R.id.home) {
            Intent intent;
            intent = new Intent(privacypolicy.this, MainActivity.class);
            startActivity(intent);
            privacypolicy.this.finish();
        } else if (id == R.id.aboutus) {
            Intent intent;
            intent = new Intent(privacypolicy.this, aboutus.class);
            startActivity(intent);
            privacypolicy.this.finish();
        } else if (id == R.id.language) {
            FragmentTransaction transaction;
            transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragmentlang;
            // A dialog already shown under the "dialog" tag is removed in the same transaction, so
            // repeated taps don't stack language dialogs; addToBackStack lets the back key dismiss
            // the new one.
            fragmentlang = getSupportFragmentManager().findFragmentByTag("dialog");
            if (fragmentlang != null) {
                transaction.remove(fragmentlang);
            }
            transaction.addToBackStack(null);
            DialogFragment langscreen;
            langscreen = language_selection.newInstance(null);
            langscreen.show(transaction, "dialog");
        } else if (id == R.id.theme) {
            Intent intent;
            intent = new Intent(privacypolicy.this, themechanger.class);
            startActivity(intent);
            privacypolicy.this.finish();
        } else if (id == R.id.feedback) {
            Intent intent;
            intent = new Intent(privacypolicy.this, feedback.class);
            startActivity(intent);
            privacypolicy.this.finish();
        } else if (id == R.id.rateus) {
            // Tries the store app's market: link first; if no app can handle it,
            // ActivityNotFoundException sends the user to the same listing on the Play Store
            // website, in a new task.
            try {
                Intent marketIntent;
                marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fenbetor.shabadhazare"));
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(marketIntent);
            } catch (android.content.ActivityNotFoundException anfe) {
                Intent googlePlayIntent;
                googlePlayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fenbetor.shabadhazare"));
                googlePlayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(googlePlayIntent);
            }
        } else if (id == R.id.aboutapp) {
            Intent intent;
            intent = new Intent(privacypolicy.this, aboutapp.class);
            startActivity(intent);
            privacypolicy.this.finish();
        } else if (id == R.id.moreapps) {
            // Same fallback as the rate-us item, but for a store search of the publisher's apps.
            try {
                Intent marketIntent;
                marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Developer"));
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(marketIntent);
            } catch (android.content.ActivityNotFoundException anfe) {
                Intent googlePlayIntent;
                googlePlayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=example+developer&c=apps"));
                googlePlayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(googlePlayIntent);
            }
        } else if (id == R.id.privacypolicy) {
            // Starts a fresh instance of this same screen and finishes the current one.
            Intent intent;
            intent = new Intent(privacypolicy.this, privacypolicy.class);
            startActivity(intent);
            privacypolicy.this.finish();
        }

        DrawerLayout drawer;
        drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
