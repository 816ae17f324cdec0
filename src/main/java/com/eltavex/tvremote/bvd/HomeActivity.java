/*
 * Runs the main remote screen. onCreate builds the toolbar, then init sets up the shared
 * preferences, the vibrator, a banner ad and an interstitial ad. onCreate then asks for a store
 * rating until the user accepts it once. The Rotation and Vibrate flags come from the same
 * preferences file that SettingsActivity writes, and onResume reads them again so changes made
 * there apply on return. buttonClick handles button views: it may vibrate, it opens settings, or
 * it counts presses to pace interstitial ads.
 */
package com.eltavex.tvremote.bvd;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class HomeActivity extends AppCompatActivity {
    private SharedPreferences sharedPreferences;
    private AdRequest adRequest;
    private ProgressDialog progressDialog;
    private AdView mGoogleAdView;
    private InterstitialAd mInterstitialAd;
    private Vibrator vibrator;
    private int count = 0;
    private boolean isVibrate;
    private ImageView imgSettings, imgCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_remote);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        init();
        // The flag defaults to true, so the rating prompt appears on every launch until the user
        // picks the positive button, which stores false. Any other choice leaves it true.
        boolean isFirstTime = sharedPreferences.getBoolean("FirstLaunch", true);
        if (isFirstTime) {
            showRateDialog(getString(R.string.rate_alert));
        }
    }


    /**
     * @method init
     * @description :to initialize ads, preferences and vibrator
     */

    private void init() {
        mGoogleAdView = findViewById(R.id.adView);
        MobileAds.initialize(this, "");
        // The file name (app_name) and private mode match SettingsActivity, so both screens read
        // and write the same Rotation, Vibrate and index keys.
        sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // interstitial ad
        mInterstitialAd = new InterstitialAd(this);
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Loading starts at creation so an ad may be ready by the first press; buttonClick only
        // calls show when isLoaded is true.
        mInterstitialAd.loadAd(adRequest);
        loadAdView();
    }

    /**
     * @method loadAdView
     * @description : to load google ad view
     */

    private void loadAdView() {
        mGoogleAdView.setFocusable(false);
        AdRequest adRequest = new AdRequest.Builder().build();
        mGoogleAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        // true locks the screen to portrait, and the default false leaves orientation to the
        // system. This runs on every resume, so a toggle made in SettingsActivity applies when the
        // user comes back.
        boolean isRotationDisabled = sharedPreferences.getBoolean("Rotation", false);
        isVibrate = sharedPreferences.getBoolean("Vibrate", false);
        if (isRotationDisabled) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onResume();
    }

    private void launchAppStoreToRate() {
        // The market scheme opens the store listing for this package. If no app handles it,
        // startActivity throws ActivityNotFoundException, which is caught and shown as a toast.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Google play app not found!", Toast.LENGTH_LONG).show();
        }
    }// end of  rate intent

    /**
     * on button clicked in activity
     */
    public void buttonClick(View view) {
        if (isVibrate) {
            // The hasVibrator check skips devices with no motor; the pulse lasts 50 ms.
            if (vibrator.hasVibrator()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        vibrator.vibrate(50);
                    }
                }).start();
            }
        }
        if (view.getId() == R.id.btn_settings) {
            Intent intentSettings = new Intent(this, SettingsActivity.class);
            startActivity(intentSettings);
        } else if (view.getId() != R.id.btn_cancel) {
            // Trace: count starts at 0, so the first press shows a loaded ad, resets count to 0
            // and then increments it to 1. Presses two to nine raise it to 9, and the tenth press
            // sees 9 and shows the next ad.
            if (count == 0 || count >= 9) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    count = 0;
                    adRequest = new AdRequest.Builder().build();
                    // The shown ad object is replaced by a new instance with a fresh request, so
                    // the next ad loads in the background.
                    mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    mInterstitialAd.loadAd(adRequest);
                }
            }
            count++;
        }
    }

    /**
     * show the rating dialog when activity starts
     *
     * @param message
     */
    private void showRateDialog(String message) {
        DialogUtility.showInteractiveAlertDialog(this, message,
                "Help This App", "YES", "NO", new DialogUtility.IDialogButtonClickListener() {
                    @Override
                    public void onButtonClick(int buttonIndex, String s) {
                        // Only index 1, the YES button, opens the store and clears FirstLaunch;
                        // commit writes synchronously.
                        if (buttonIndex == 1) {
                            launchAppStoreToRate();
                            sharedPreferences.edit().putBoolean("FirstLaunch", false).commit();
                        }
                    }
                });
    }
}
