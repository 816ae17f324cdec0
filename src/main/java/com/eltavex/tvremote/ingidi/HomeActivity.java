/*
 * Hosts the remote screen: it reads shared preferences for the first-launch rate prompt, the
 * rotation lock and vibration, loads a banner and an interstitial ad, and routes every button
 * click through buttonClick. init must run before anything reads sharedPreferences or vibrator.
 * Clicks on buttons other than settings and cancel count toward showing the interstitial, which is
 * replaced with a freshly loaded one after each display. Settings are edited in SettingsActivity
 * and picked up again in onResume.
 */
package com.eltavex.tvremote.ingidi;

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
    private ProgressDialog progressDialog;
    private boolean isVibrate;
    private Vibrator vibrator;
    private ImageView imgSettings, imgCancel;

    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    /**
     * Counts remote-button clicks; the interstitial is only tried when this is 0 or at least 9.
     */
    private int count=0;
    private AdView mGoogleAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.layout_remote);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        init();
        // Defaults to true, so the rate prompt appears on every launch until the user answers with
        // button index 1, which stores false.
        boolean isFirstTime = sharedPreferences.getBoolean("FirstLaunch", true);
        if (isFirstTime) {
            showRateDialog(getString(R.string.rate_alert));
        }
    }

    private void init() {
        mGoogleAdView = findViewById(R.id.adView);
        MobileAds.initialize(this, "");
        // Uses the same preference file name as SettingsActivity, so the "Rotation" and "Vibrate"
        // keys written there are read here.
        sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mInterstitialAd = new InterstitialAd(this);

        adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(adRequest);

        loadAdView();
    }

    private void loadAdView(){
       
        mGoogleAdView.setFocusable(false);
        AdRequest adRequest = new AdRequest.Builder().build();
        mGoogleAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        // Reread on every resume, so changes made in SettingsActivity apply on return without
        // recreating this activity.
        boolean isRotationDisabled = sharedPreferences.getBoolean("Rotation", false);
        isVibrate = sharedPreferences.getBoolean("Vibrate", false);
        if (isRotationDisabled) {
            // True locks the screen to portrait; false lets the device choose.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onResume();
    }

    /**
     * Starts the Android Market by sending an intent to view the application's
     * details page. This is used in {@link #showRateDialog(String)}.
     */
    private void launchAppStoreToRate() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // If no app handles the market: URI, a toast is shown instead of letting the exception
            // escape.
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Google play app not found!", Toast.LENGTH_LONG).show();
        }

    }

    public void buttonClick(View view) {
        // Buzzes for 50 ms on each click, only when vibration is enabled in settings and the
        // device reports a vibrator.
        if (isVibrate) {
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
            Intent intentSettings = new Intent(HomeActivity.this, SettingsActivity.class);
            startActivity(intentSettings);
        } else if (view.getId() == R.id.btn_cancel) {
        } else {
            if( (count == 0 || count >= 9) && mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
                count = 0;
                adRequest = new AdRequest.Builder().build();
                // An interstitial instance can only be shown once, so a new one is created and
                // loaded for the next display.
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                mInterstitialAd.loadAd(adRequest);
            }
            count++;
        }
    }

    private void showRateDialog(String message) {
        DialogUtility.showInteractiveAlertDialog(HomeActivity.this, message, "Help This App", "YES", "NO", new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int buttonIndex, String returnValue) {
                // Only button index 1 opens the store and clears the first-launch flag; any other
                // answer leaves the flag true, so the prompt returns on the next launch.
                if (buttonIndex == 1) {
                    launchAppStoreToRate();
                    sharedPreferences.edit().putBoolean("FirstLaunch", false).commit();

                }
            }
        });
    }
}
