/*
 * Shows the TV remote screen with a banner ad and an interstitial ad, and handles taps on the
 * layout's buttons through buttonClick. onCreate calls init, which opens the preferences file
 * named after the app, and then checks the "FirstLaunch" flag to decide whether to offer the
 * rating prompt. onResume reads the "Rotation" and "Vibrate" preferences again each time the
 * screen returns, so changes saved by SettingsActivity take effect without a restart. The count
 * field keeps its value across taps and decides when the interstitial may be shown.
 */
package com.eltavex.tvremote.dsvt;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

/**
 * This class is used to handle TV Remote
 *
 */
public class HomeActivity extends AppCompatActivity {

    private ImageView imgSettings, imgCancel;
    private ProgressDialog progressDialog;
    private SharedPreferences sharedPreferences;
    private Vibrator vibrator;
    private boolean isVibrate;

    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;

    /**
     * Counts taps on remote buttons, meaning any button other than settings or cancel; it is reset
     * to 0 only when an interstitial is actually shown.
     */
    private int count = 0;
    private AdView mGoogleAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_remote);

        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // init must run before the getBoolean call below because it is what assigns
        // sharedPreferences.
        init();

        // The default is true, so a fresh install sees the prompt; the flag is cleared only in the
        // showRateDialog callback, so any other answer leaves the prompt in place for the next
        // launch.
        boolean isFirstTime = sharedPreferences.getBoolean("FirstLaunch", true);
        if(isFirstTime){
            showRateDialog(getString(R.string.rate_alert));
        }
    }

    private void init() {
        mGoogleAdView = findViewById(R.id.adView);
        MobileAds.initialize(HomeActivity.this, "");

        sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        mInterstitialAd = new InterstitialAd(this);
        adRequest = new AdRequest.Builder().build();

        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Loading starts here so that isLoaded can already be true when buttonClick checks it.
        mInterstitialAd.loadAd(adRequest);

        loadAdView();
    }

    private void loadAdView() {
        mGoogleAdView.setFocusable(false);
        AdRequest adRequest = new AdRequest.Builder().build();
        mGoogleAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        // Read here rather than in onCreate so that returning from SettingsActivity picks up the
        // new values.
        boolean isRotationDisabled = sharedPreferences.getBoolean("Rotation", false);
        isVibrate = sharedPreferences.getBoolean("Vibrate", false);
        if (isRotationDisabled) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onResume();
    }

    /**
     * This method will launch google play store to 'Rate' the app
     */
    private void launchAppStoreToRate() {
        // The market scheme is handled by the Play Store app; if no activity can handle it,
        // startActivity throws ActivityNotFoundException, which is caught below and reported with
        // a toast.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Google play app not found!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Button click handler
     *
     * @param view the clicked view
     */
    public void buttonClick(View view) {

        if (isVibrate) {
            if (vibrator.hasVibrator()) {
                // The 50 ms pulse is started on a separate thread, and only when vibration is
                // enabled in settings and the device reports that it has a vibrator.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        vibrator.vibrate(50);
                    }
                }).start();
            }
        }

        if (view.getId() == R.id.btn_settings) {
            Intent intentSettings = new Intent(HomeActivity.this, SettingsActivity.class);
            startActivity(intentSettings);
        } else if (view.getId() == R.id.btn_cancel) {
        } else {
            // After an ad is shown, count is set to 0 and then incremented to 1, so the next eight
            // taps skip this check and the ninth tap (count 9) may show an ad again.
            if (count == 0 || count >= 9) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    count = 0;
                    adRequest = new AdRequest.Builder().build();
                    // A new instance is created and loaded so that a later isLoaded check can
                    // succeed again.
                    mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                    mInterstitialAd.loadAd(adRequest);
                }
            }

            count++;
        }
    }

    /**
     * This method will show dialog on App Launch window
     *
     * @param text for display
     */
    private void showRateDialog(String text) {
        DialogUtility.showInteractiveAlertDialog(HomeActivity.this, text, "Help This App", "YES", "NO", new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int buttonIndex, String returnValue) {
                // Only buttonIndex 1 opens the store and clears the flag; commit writes it
                // synchronously before the callback returns.
                if(buttonIndex == 1){
                    launchAppStoreToRate();
                    sharedPreferences.edit().putBoolean("FirstLaunch", false).commit();
                }
            }
        });
    }
}
