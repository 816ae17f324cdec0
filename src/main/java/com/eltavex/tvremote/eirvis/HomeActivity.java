/*
 * Runs the remote screen. onCreate loads the layout, and init sets up the ads, the vibrator and
 * the preferences file. A rate prompt is shown while the "FirstLaunch" flag is still true.
 * onResume rereads the "Rotation" and "Vibrate" flags that SettingsActivity writes, so changes
 * made there apply when the user comes back. buttonClick handles clicked views by id: it can
 * vibrate, it opens settings, and for other buttons it counts presses to decide when to show an
 * interstitial and load a fresh one.
 */
package com.eltavex.tvremote.eirvis;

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

public class HomeActivity extends AppCompatActivity {

    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    private SharedPreferences sharedPreferences;
    private ImageView imgSettings, imgCancel;
    private ProgressDialog progressDialog;
    private AdView mGoogleAdView;
    private Vibrator vibrator;
    private boolean isVibrate;
    /**
     * Counts clicks on non-settings, non-cancel buttons. It is 0 only before the first such click,
     * and after each shown ad it restarts from 1.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_remote);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        init();
        // Defaults to true, so the prompt appears on every launch until the YES callback stores
        // false.
        boolean isFirstTime = sharedPreferences.getBoolean("FirstLaunch", true);
        if (isFirstTime) showRateDialog(getString(R.string.rate_alert));
    }

    private void init() {
        /*Initiate Ads like banner, interstialAd*/
        mGoogleAdView = findViewById(R.id.adView);
        MobileAds.initialize(this, "");
        // SettingsActivity opens the file under the same name, so both screens share it.
        sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        // Used only from buttonClick, and only when the Vibrate preference is set.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        //interstial ad initialize
        mInterstitialAd = new InterstitialAd(this);
        adRequest = new AdRequest.Builder().build();
        // Requested here so an ad can be ready by the first button press. buttonClick shows it
        // only when isLoaded reports true.
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(adRequest);

        //Load Banner AD
        loadAdView();
    }

    private void loadAdView() {
        // Keeps the banner from taking focus away from the remote's buttons.
        mGoogleAdView.setFocusable(false);
        AdRequest adRequest = new AdRequest.Builder().build();
        mGoogleAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        // Read on every resume rather than once in onCreate, so toggles changed in
        // SettingsActivity take effect on return.
        boolean isRotationDisabled = sharedPreferences.getBoolean("Rotation", false);
        isVibrate = sharedPreferences.getBoolean("Vibrate", false);
        if (isRotationDisabled) {
            // Locks the screen to portrait while the flag is set. The else branch hands
            // orientation back to the system.
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onResume();
    }

    private void launchAppStoreToRate() {
        // The market scheme asks a store app to open this package's own listing. If no app handles
        // it, startActivity throws ActivityNotFoundException, which is caught below with a toast.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Google play app not found!", Toast.LENGTH_LONG).show();
        }
    }

    public void buttonClick(View view) {
        if (isVibrate)
            if (vibrator.hasVibrator())
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        vibrator.vibrate(50);
                    }
                }).start();

        if (view.getId() == R.id.btn_settings) {
            Intent intentSettings = new Intent(this, SettingsActivity.class);
            startActivity(intentSettings);
        } else if (view.getId() == R.id.btn_cancel) {
            // Cancel button does nothing here
        } else {
            // Show interstitial ad on the first click and then every few clicks
            if (count == 0 || count >= 9) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    count = 0;
                    // A shown InterstitialAd is replaced with a new instance and request, so a
                    // fresh ad can load before the next show.
                    adRequest = new AdRequest.Builder().build();
                    mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    mInterstitialAd.loadAd(adRequest);
                }
            }
            count++;
        }

    }

    /*Show rate dialog until the user agrees to rate*/
    private void showRateDialog(String message) {
        // Only button index 1 is treated as YES. Any other index leaves FirstLaunch true, so the
        // dialog returns on the next launch.
        DialogUtility.showInteractiveAlertDialog(this, message, "Help This App", "YES", "NO", new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int buttonIndex, String returnValue) {
                if (buttonIndex == 1) {
                    launchAppStoreToRate();
                    sharedPreferences.edit().putBoolean("FirstLaunch", false).commit(); //change status of flag once
                }
            }
        });
    }

}
