/*
 * Runs the remote screen. onCreate sets the layout and calls init, which opens the preferences
 * file named after the app, gets the vibrator and starts loading a banner and an interstitial ad;
 * only then is the first-launch flag read. onResume rereads the Rotation and Vibrate flags that
 * SettingsActivity writes to the same file, so changes made there apply on return. Every remote
 * key press goes through buttonClick, which gives optional haptic feedback, opens settings, or
 * counts presses to pace interstitials.
 */
package com.eltavex.tvremote.gtlp;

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

    private SharedPreferences sharedPreferences;
    private boolean isVibrate;
    private Vibrator vibrator;
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    private ProgressDialog progressDialog;
    private ImageView imgCancel, imgSettings;
    private AdView mGoogleAdView;
    /**
     * Counts remote key presses since the last shown interstitial; buttonClick tries to show one
     * only when it is 0 or at least 9.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_remote);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // init must run before the preference read below, since it is what assigns
        // sharedPreferences.
        init();
        // The flag defaults to true and is cleared only when the user taps YES in the rate dialog,
        // so the prompt comes back on every launch until then.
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
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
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
        // Read here rather than in onCreate so that toggles saved in SettingsActivity take effect
        // when this screen comes back to the front; true locks portrait, false lets the system
        // choose.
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
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Google play app not found!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Click handler for every remote button; isVibrate holds the value read at the last onResume.
     */
    public void buttonClick(View v) {
        if (isVibrate) {
            if (vibrator.hasVibrator()) {
                // The 50 ms vibration runs on its own short-lived thread, started only when the
                // setting is on and the device reports a vibrator.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        vibrator.vibrate(50);
                    }
                }).start();
            }
        }
        if (v.getId() == R.id.btn_settings) {
            Intent intentSettings = new Intent(this, SettingsActivity.class);
            startActivity(intentSettings);
        } else if (v.getId() == R.id.btn_cancel) {
            // The cancel button only gives vibration feedback
        } else {
            // Show an interstitial on the first press and then every tenth press
            if (count == 0 || count >= 9) {
                // Trace: the first press sees count 0 and, if an ad is loaded, shows it; count is
                // reset to 0 and then incremented to 1, so presses with count 1 to 8 pass, and the
                // ninth press after it, seeing 9, tries again. If no ad is loaded, count keeps
                // rising and each later press tries again until one shows.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    count = 0;
                    // A new InterstitialAd is built and loaded straight after showing, so a later
                    // qualifying press can find one ready.
                    adRequest = new AdRequest.Builder().build();
                    mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    mInterstitialAd.loadAd(adRequest);
                }
            }
            count++;
        }
    }


    private void showRateDialog(String message) {
        DialogUtility.showInteractiveAlertDialog(this, message, "Help This App", "YES", "NO", new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int index, String returnValue) {
                // Index 1 is the positive button; any other answer leaves FirstLaunch true.
                if (index == 1) {//Positive
                    launchAppStoreToRate();
                    // commit writes synchronously, so the flag is stored before the store page
                    // takes over.
                    sharedPreferences.edit().putBoolean("FirstLaunch", false).commit();
                }
            }
        });
    }
}
