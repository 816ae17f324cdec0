/*
 * Hosts the remote's main screen. onCreate inflates the layout and calls init, which sets up ads,
 * the preferences store and the vibrator before anything reads them. Every remote button goes
 * through buttonClick, which may buzz, then opens settings or counts presses to pace full-screen
 * ads. onResume rereads the Rotation and Vibrate flags that SettingsActivity writes into the same
 * preferences file, so changes apply when the user returns. On each launch a rating prompt is
 * offered until the user accepts it once.
 */
package com.eltavex.tvremote.stsat;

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
    private ImageView imgSettings, imgCancel;
    /**
     * Cached from preferences in onResume, so buttonClick does not query preferences on every
     * press.
     */
    private boolean isVibrate;
    private Vibrator vibrator;
    private SharedPreferences sharedPreferences;
    private ProgressDialog progressDialog;
    /**
     * Counts ad-eligible presses; buttonClick shows an interstitial only when this is 0 or at
     * least 9 at click time.
     */
    private int count = 0;
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    private AdView mGoogleAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_remote);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // Must run before sharedPreferences is read on the next line, because init is where that
        // field is assigned.
        init();
        // Defaults to true, so the prompt appears until the YES path in showRateDialog stores
        // false; answering NO leaves it true and the prompt returns on the next launch.
        boolean isFirstTime = sharedPreferences.getBoolean("FirstLaunch", true);
        if (isFirstTime) {
            showRateDialog(getString(R.string.rate_alert));
        }
    }


    private void init() {
        mGoogleAdView = findViewById(R.id.adView);
        MobileAds.initialize(this, "");
        sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        mInterstitialAd = new InterstitialAd(this);
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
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
        // Read on every resume rather than once in onCreate, so toggles changed in
        // SettingsActivity take effect as soon as the user comes back.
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
        // The market scheme targets a store app by package name; when no activity handles it,
        // startActivity throws and the toast is shown instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Google play app not found!", Toast.LENGTH_LONG).show();
        }
    }
    public void buttonClick(View view) {
        if (isVibrate && vibrator.hasVibrator()) {
            // The 50 ms vibration runs on its own thread, started before the click is routed to
            // settings or the ad logic.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    vibrator.vibrate(50);
                }
            }).start();
        }
        if (view.getId() == R.id.btn_settings) {
            Intent intentSettings = new Intent(HomeActivity.this, SettingsActivity.class);
            startActivity(intentSettings);
        } else if (view.getId() == R.id.btn_cancel) {
        } else {
            // Trace: the first press has count 0, so a loaded ad shows and count ends at 1.
            // Presses two to nine raise it to 9, and the tenth press shows an ad again and leaves
            // count at 1. If no ad is loaded, nothing is shown and count still advances; from 9
            // on, every press tries again.
            if ((count == 0 || count >= 9) && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                count = 0;
                adRequest = new AdRequest.Builder().build();
                // A fresh instance is built and loaded after showing, so a later press has its own
                // ad request pending.
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                mInterstitialAd.loadAd(adRequest);
            }
            count++;
        }
    }

    private void showRateDialog(String message) {
        DialogUtility.showInteractiveAlertDialog(this, message, "Help This App", "YES", "NO", new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int buttonIndex, String returnValue) {
                // Only button index 1 opens the store and clears FirstLaunch; any other index
                // leaves the flag set.
                if (buttonIndex == 1) {
                    launchAppStoreToRate();
                    sharedPreferences.edit().putBoolean("FirstLaunch", false).commit();
                }
            }
        });
    }
}
