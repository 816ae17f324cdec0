/*
 * Main remote screen: it sets up a banner and an interstitial ad, asks for a store rating on each
 * creation until the user accepts, and handles every remote button press in buttonClick. Settings
 * that SettingsActivity writes to the same preference file, named by app_name, are read again in
 * onResume, so rotation and vibration changes apply on return. buttonClick counts presses to space
 * out interstitial ads and loads a fresh ad after each one is shown.
 */
package com.eltavex.tvremote.videoco;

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
  private ImageView imgSettings;
  private ImageView imgCancel;
  private boolean isVibrate;
  private Vibrator vibrator;
  private ProgressDialog progressDialog;
  private AdView mGoogleAdView;
  /**
   * Presses counted since the last interstitial was shown; 0 means the next counted press may show
   * an ad.
   */
  private int count = 0;
  private InterstitialAd mInterstitialAd;
  private AdRequest adRequest;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_remote);
    Toolbar toolbar = findViewById(R.id.toolBar);
    setSupportActionBar(toolbar);
    // init must run first because it assigns sharedPreferences, which the next line reads.
    init();
    // Defaults to true, so the rating prompt appears on every creation until YES stores false.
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
    // The ad is loaded ahead of time so buttonClick can show it at once when isLoaded reports
    // true.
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
    // Read on every resume rather than once, so toggles made in SettingsActivity take effect when
    // the user comes back.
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
    // The market URI opens the store listing for this package; if no app can handle it, a toast is
    // shown instead of the activity failing.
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
      // The 50 ms pulse runs on its own thread so the click handler does not wait on it.
      new Thread(new Runnable() {
        @Override
        public void run() {
          vibrator.vibrate(50);
        }
      }).start();
    }
    if (view.getId() == R.id.btn_settings) {
      Intent intentSettings = new Intent(this, SettingsActivity.class);
      startActivity(intentSettings);
    } else if (view.getId() != R.id.btn_cancel) {
      // Worked example: the first press (count 0) shows an ad if one is loaded, resets count to 0,
      // and count++ makes it 1. Presses 2 to 9 raise count to 9, so the tenth press shows the next
      // ad. If no ad is loaded, count keeps rising past 9 and each later press tries again.
      if (count == 0 || count >= 9) {
        if (mInterstitialAd.isLoaded()) {
          mInterstitialAd.show();
          count = 0;
          adRequest = new AdRequest.Builder().build();
          // A new instance is created and loaded so that an ad is ready for the next interval.
          mInterstitialAd = new InterstitialAd(this);
          mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
          mInterstitialAd.loadAd(adRequest);
        }
      }
      count++;
    }
  }

  private void showRateDialog(String message) {
    DialogUtility.showInteractiveAlertDialog(this, message, "Help This App", "YES", "NO",
      new DialogUtility.IDialogButtonClickListener() {
        @Override
        public void onButtonClick(int buttonIndex, String returnValue) {
          // Only index 1 (YES) opens the store and clears FirstLaunch; with any other index the
          // flag stays true and the prompt comes back.
          if (buttonIndex == 1) {
            launchAppStoreToRate();
            sharedPreferences.edit().putBoolean("FirstLaunch", false).commit();
          }
        }
      });
  }
}
