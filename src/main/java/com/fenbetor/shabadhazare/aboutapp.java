/*
 * Shows the about screen with the installed version, a company line carrying the current year,
 * text colors taken from the saved theme or night mode, a navigation drawer to the other screens,
 * and a banner ad. onCreate applies the stored theme, inflates the layout and starts a Google
 * banner through loadGoogleBannerAd. If that ad fails to load, loadFacebookBannerAd puts a
 * Facebook banner in the same container. Both ad views are kept in fields so onDestroy can release
 * them. Leaving by the back key or a drawer item usually starts another activity and finishes this
 * one.
 */
package com.fenbetor.shabadhazare;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;

import java.util.Calendar;
import java.util.Objects;

public class aboutapp extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Assigned by loadGoogleBannerAd, which onCreate always calls, so it is set by the time
     * onDestroy runs; facebookAdView stays null unless the Google ad fails to load.
     */
    private AdView googleAdView;
    private com.facebook.ads.AdView facebookAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // setTheme must run before setContentView so the inflated views use it; with no saved
        // "Theme" the default is GlobalVariables.MyTheme.
        int theme = sp.getInt("Theme", GlobalVariables.MyTheme);
        setTheme(theme);

        setContentView(R.layout.aboutapp);


        // The completion listener is empty, and the banner request is made right away without
        // waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        loadGoogleBannerAd();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's menu icon; syncState makes the icon match whether the
        // drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The header image is pushed down by the platform's status bar height so it is not drawn
        // under the status bar; if the dimension is not found, resourceId is 0 and the margin
        // stays 0.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //status bar height
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        ImageView imageView = navigationView.getHeaderView(0).findViewById(R.id.imageView);
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        marginLayoutParams.topMargin = statusBarHeight;
        imageView.setLayoutParams(marginLayoutParams);


        TextView text1 = findViewById(R.id.txt1);
        TextView text2 = findViewById(R.id.txt2);
        TextView txt3 = findViewById(R.id.txt3);

        // The current calendar year is formatted into the CompanyName string resource as its
        // argument.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        txt3.setText(getString(R.string.CompanyName, year));
        TextView[] textViews = {text1, text2, txt3};

        //Get App Version
        try {
            // The version comes from the package manager; if the package lookup fails, the
            // compiled VERSION_NAME "1.2.2" is shown.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            text2.setText(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            text2.setText(BuildConfig.VERSION_NAME);
        }

        // The saved value goes to Color.parseColor, so it must be a color string that method
        // accepts, as the default "#7465b4" is.
        String theme_text_clr = sp.getString("txtViewTextColor", GlobalVariables.txtView_TextColor);
        // Change text_clr according User choice
        for (TextView txt : textViews) {
            if (Objects.requireNonNull(sp.getString("NightMode", "No")).equals("Yes")) {
                CoordinatorLayout mainCoordinateLayout = findViewById(R.id.mainCoordinateLayout);
                mainCoordinateLayout.setBackgroundColor(getResources().getColor(R.color.blackColor));
                txt.setTextColor(getResources().getColor(R.color.offWhite));
                navigationView.setBackgroundColor(getResources().getColor(R.color.blackColor));
                navigationView.setItemTextColor(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));
                navigationView.setItemIconTintList(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));
            } else {
                txt.setTextColor(Color.parseColor(theme_text_clr));
                navigationView.setBackgroundColor(getResources().getColor(R.color.whiteColor));
                navigationView.setItemTextColor(ColorStateList.valueOf(Color.BLACK));
                navigationView.setItemIconTintList(ColorStateList.valueOf(Color.BLACK));
            }
        }

    }

    /**
     * Builds a Google banner, using the unit id saved under "GoogleBannerAdIdFromWebApi" or the
     * built-in resource id. The container is shown when an ad loads and hidden when it closes. A
     * load failure hands over to loadFacebookBannerAd.
     */
    void loadGoogleBannerAd() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String bannerId = sp.getString("GoogleBannerAdIdFromWebApi", getString(R.string.google_live_banner_ad_unit_id));

        final LinearLayout adContainer = findViewById(R.id.banner_container);
        final AdView adView = new AdView(this);
        googleAdView = adView;
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adContainer.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // The Facebook banner replaces this one in the same container.
                loadFacebookBannerAd();
            }
        });
    }

    /**
     * Builds a 50-dp-high Facebook banner, using the id saved under "BannerAdIdFromWebApi" or the
     * built-in resource id.
     */
    void loadFacebookBannerAd() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String bannerId = sp.getString("BannerAdIdFromWebApi", getString(R.string.facebook_live_banner_ad_unit_id));

        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, bannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        facebookAdView = adView;
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Clears the failed Google view from the container first so the Facebook banner is the
        // only child; googleAdView still refers to it, so onDestroy still destroys it.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Every callback is empty, so the container's visibility is not changed by this ad's load
        // result.
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Starts MainActivity and finishes this screen, so pressing back there does not return here.
     */
    void previousActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check is needed only for the Facebook view, which exists only after the Google
        // ad fails.
        googleAdView.destroy();
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press and closes; only a closed drawer leads back to
        // MainActivity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            previousActivity();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu, so the toolbar shows no options items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Most items start their screen and finish this one. The language item opens a dialog over
     * this screen, and the rate and more-apps items open store pages. The drawer is closed
     * whatever was chosen, and returning true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.home) {
            previousActivity();

        } else if (id == R.id.aboutus) {
            startActivity(new Intent(this, aboutus.class));
            finish();
        } else if (id == R.id.language) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Any dialog already under the "dialog" tag is removed in the same transaction, so
            // only one language dialog shows; addToBackStack lets the back key dismiss it.
            Fragment prev_dialog = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev_dialog != null) {
                ft.remove(prev_dialog);
            }
            ft.addToBackStack(null);
            DialogFragment languageSelection = language_selection.newInstance(null);
            languageSelection.show(ft, "dialog");
        } else if (id == R.id.theme) {
            startActivity(new Intent(this, themechanger.class));
            finish();
        } else if (id == R.id.feedback) {
            startActivity(new Intent(this, feedback.class));
            finish();
        } else if (id == R.id.rateus) {
            // The market: link opens the store app; if no activity can handle it,
            // ActivityNotFoundException is caught and the same page opens as a web URL.
            try {
                Intent launchNewIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.fenbetor.shabadhazare"));
                launchNewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchNewIntent);
            } catch (ActivityNotFoundException e) {
                Intent launchNewIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.fenbetor.shabadhazare"));
                launchNewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchNewIntent);
            }
        } else if (id == R.id.aboutapp) {
            // Choosing this screen again starts a new copy and finishes the current one.
            startActivity(new Intent(this, aboutapp.class));
            finish();
        } else if (id == R.id.moreapps) {
            try {
                Intent launchNewIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pub:Example+Publisher"));
                launchNewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchNewIntent);
            } catch (ActivityNotFoundException e) {
                Intent launchNewIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/search?q=example+publisher&c=apps"));
                launchNewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchNewIntent);
            }
        } else if (id == R.id.privacypolicy) {
            //Privacy Policy
            startActivity(new Intent(this, privacypolicy.class));
            finish();
        }
        // Runs after every branch, including those that have already called finish.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
