/*
 * Settings screen that reads the TV IP, connection mode index, TV model index, rotation flag and
 * vibration flag from the app_name preference file and shows each one. Tapping a row opens a
 * dialog from DialogUtility, whose callback saves the chosen value with commit and updates the
 * label. Checkbox changes are written straight away, and HomeActivity picks them up in its
 * onResume. A loaded interstitial is shown when Back is pressed.
 */
package com.eltavex.tvremote.videoco;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener,
  View.OnClickListener {
  private CheckBox chkRoatation, chkVibrate;
  private SharedPreferences preferences;
  private ProgressDialog progressDialog;
  private TextView tvTvIpValue, tvConnectionMode, tvModel;
  private String ipValue;
  private AdView mGoogleAdView;
  private int currentModeIndex, currentTvModelIndex;
  private InterstitialAd mInterstitialAd;
  private AdRequest adRequest;
  private AdView adView;
  /**
   * Labels are picked by the stored Connection_Index, so a saved index must stay within 0 to 2.
   */
  private final String[] CONNECTION_MODE_DATA = {"IR Port", "IR Blaster", "WiFi"};

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    init();
    // loadInterstatial also loads the banner, so both ad requests start only after init has found
    // the views.
    loadInterstatial();
  }

  private void loadAdBanner() {
    mGoogleAdView = findViewById(R.id.adView);
    mGoogleAdView.setFocusable(false);
    AdRequest adRequest = new AdRequest.Builder().build();
    mGoogleAdView.loadAd(adRequest);
  }

  private void loadInterstatial() {
    adRequest = new AdRequest.Builder().build();
    mInterstitialAd = new InterstitialAd(this);
    mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    mInterstitialAd.loadAd(adRequest);
    loadAdBanner();
  }

  private void init() {
    preferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
    ipValue = preferences.getString("TV_IP", null);
    // Both indices default to 0, so with nothing saved the first entry of each list is shown.
    currentModeIndex = preferences.getInt("Connection_Index", 0);
    currentTvModelIndex = preferences.getInt("TVModel_Index", 0);
    tvTvIpValue = findViewById(R.id.tv_ip_sub_title);
    tvConnectionMode = findViewById(R.id.tv_connection_mode_sub_title);
    tvModel = findViewById(R.id.tv_model_sub_title);
    adView = findViewById(R.id.adView);
    chkRoatation = findViewById(R.id.chk_rotation);
    chkVibrate = findViewById(R.id.chk_vibrate);
    findViewById(R.id.rl_tv_ip).setOnClickListener(this);
    findViewById(R.id.rl_tv_model).setOnClickListener(this);
    findViewById(R.id.rl_connection_mode).setOnClickListener(this);
    tvConnectionMode.setText(CONNECTION_MODE_DATA[currentModeIndex]);
    tvModel.setText(TVModel.TV_MODELS[currentTvModelIndex]);
    // A null or blank IP shows the placeholder sub-title instead of an empty label.
    if (ipValue != null && ipValue.trim().length() > 0) {
      tvTvIpValue.setText(ipValue);
    } else {
      tvTvIpValue.setText(getText(R.string.setting_tv_ip_sub_title));
    }
    boolean isVibrate = preferences.getBoolean("Vibrate", false);
    boolean isRotationDisabled = preferences.getBoolean("Rotation", false);
    chkVibrate.setChecked(isVibrate);
    chkRoatation.setChecked(isRotationDisabled);
    // The listeners are attached after setChecked, so restoring the saved state does not call
    // onCheckedChanged and write the same values back.
    chkRoatation.setOnCheckedChangeListener(this);
    chkVibrate.setOnCheckedChangeListener(this);
  }

  private void showIPAddressDialog() {
    // The current ipValue is passed in as the dialog's starting text.
    DialogUtility.showIPDialog(this, null, "TV IP Address", "OK", "CANCEL", ipValue, new DialogUtility.IDialogButtonClickListener() {
      @Override
      public void onButtonClick(int buttonIndex, String value) {
        if (buttonIndex == 1) {
          ipValue = value;
          if (ipValue != null && ipValue.trim().length() > 0) {
            tvTvIpValue.setText(ipValue);
          } else {
            tvTvIpValue.setText(getText(R.string.setting_tv_ip_sub_title));
          }
          // The value is saved as entered, even when blank, so clearing the field also clears the
          // stored IP.
          preferences.edit().putString("TV_IP", ipValue).commit();
        }
      }
    });
  }

  private void showConnectionModeDialog() {
    DialogUtility.showConnectionModeDialog(this, "Select Connection Mode", "CANCEL", CONNECTION_MODE_DATA, currentModeIndex, new DialogUtility.IDialogButtonClickListener() {
      @Override
      public void onButtonClick(int buttonIndex, String returnValue) {
        if (buttonIndex == 1) {
          // returnValue carries the chosen list position as text. It is parsed, saved, kept as the
          // preselected entry for the next dialog and used to pick the label; for example, "2"
          // selects "WiFi".
          preferences.edit().putInt("Connection_Index", Integer.valueOf(returnValue)).commit();
          currentModeIndex = Integer.valueOf(returnValue);
          tvConnectionMode.setText(CONNECTION_MODE_DATA[Integer.valueOf(returnValue)]);
        }
      }
    });
  }

  private void showTvModelDialog() {
    // Reuses the single-choice dialog from the connection mode with the TV model list, and the
    // same index-as-text callback applies.
    DialogUtility.showConnectionModeDialog(this, "Select TV Model", "CANCEL", TVModel.TV_MODELS, currentTvModelIndex, new DialogUtility.IDialogButtonClickListener() {
      @Override
      public void onButtonClick(int buttonIndex, String returnValue) {
        if (buttonIndex == 1) {
          preferences.edit().putInt("TVModel_Index", Integer.valueOf(returnValue)).commit();
          currentTvModelIndex = Integer.valueOf(returnValue);
          tvModel.setText(TVModel.TV_MODELS[Integer.valueOf(returnValue)]);
        }
      }
    });
  }

  @Override
  public void onBackPressed() {
    // The interstitial is shown only on Back; leaving through the toolbar up arrow finishes
    // without it.
    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
      mInterstitialAd.show();
    }
    super.onBackPressed();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = false;
    // The up arrow enabled in onCreate arrives as android.R.id.home and simply closes this screen.
    if (item.getItemId() == android.R.id.home) {
      finish();
      result = true;
    } else {
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_connection_mode:
        showConnectionModeDialog();
        break;
      case R.id.rl_tv_ip:
        showIPAddressDialog();
        break;
      case R.id.rl_tv_model:
        showTvModelDialog();
        break;
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Each checkbox writes only its own key; the other preferences stay untouched.
    switch (buttonView.getId()) {
      case R.id.chk_rotation:
        preferences.edit().putBoolean("Rotation", isChecked).commit();
        break;
      case R.id.chk_vibrate:
        preferences.edit().putBoolean("Vibrate", isChecked).commit();
        break;
    }
  }

}
