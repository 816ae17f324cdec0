/*
 * Lets the user view and change settings kept in the same preferences file that HomeActivity
 * reads: the TV IP address, the connection mode index, the TV model index, and the rotation and
 * vibrate checkboxes. init loads the stored values into the views. Clicks on the setting rows go
 * through onClick to dialogs from DialogUtility, and their callbacks save the chosen value with
 * commit and update the subtitle. Checkbox changes are saved immediately in onCheckedChanged.
 * onCreate also loads an interstitial, which is shown on back press if it is ready, and a banner.
 */
package com.eltavex.tvremote.dsvt;

import android.app.ProgressDialog;
import android.content.Context;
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

/**
 * This class is used setting page
 */
public class SettingsActivity extends AppCompatActivity
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    private AdView adView;
    private AdView mGoogleAdView;
    private TextView tvTvIpValue, tvConnectionMode, tvModel;
    private CheckBox chkRoatation, chkVibrate;

    /**
     * The value saved under "Connection_Index" is a position in this array, so reordering the
     * entries changes what existing saved values mean.
     */
    private final String[] CONNECTION_MODE_DATA = {"IR Port", "IR Blaster", "WiFi"};

    private SharedPreferences preferences;
    private ProgressDialog progressDialog;

    private String ipValue;
    /**
     * Read in init and passed to the dialogs as the preselected item; the dialog callbacks below
     * save new choices to preferences and assign them here too.
     */
    private int currentModeIndex, currentTvModelIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init();
        loadInterstatial();
    }

    /**
     * This method will load the banner ad
     */
    private void loadAdBanner() {
        mGoogleAdView = findViewById(R.id.adView);
        mGoogleAdView.setFocusable(false);
        AdRequest adRequest = new AdRequest.Builder().build();
        mGoogleAdView.loadAd(adRequest);
    }

    private void loadInterstatial() {
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(adRequest);

        // The banner request is started after the interstitial request, using its own AdRequest.
        loadAdBanner();
    }

    /**
     * This method will init and inflate views
     */
    private void init() {
        preferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);

        // A null default means no IP has been saved; the check further down treats null and blank
        // alike and shows the placeholder subtitle.
        ipValue = preferences.getString("TV_IP", null);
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

        // The saved index is used directly as an array position, so it must be 0 to 2 or an
        // ArrayIndexOutOfBoundsException is thrown.
        tvConnectionMode.setText(CONNECTION_MODE_DATA[currentModeIndex]);
        // The same range rule applies here: the saved model index must be a valid position in
        // TVModel.TV_MODELS.
        tvModel.setText(TVModel.TV_MODELS[currentTvModelIndex]);

        if (ipValue != null && ipValue.trim().length() > 0) {
            tvTvIpValue.setText(ipValue);
        } else {
            tvTvIpValue.setText(getText(R.string.setting_tv_ip_sub_title));
        }

        boolean isVibrate = preferences.getBoolean("Vibrate", false);
        boolean isRotationDisabled = preferences.getBoolean("Rotation", false);
        chkVibrate.setChecked(isVibrate);
        chkRoatation.setChecked(isRotationDisabled);

        // Listeners are attached only after setChecked restores the saved state, so restoring does
        // not fire onCheckedChanged and write the same values back.
        chkRoatation.setOnCheckedChangeListener(this);
        chkVibrate.setOnCheckedChangeListener(this);
    }

    /**
     * This method will show ip address in dialog
     */
    private void showIPAddressDialog() {
        // The current ipValue is passed as the dialog's initial value, and the dialog has no
        // title.
        DialogUtility.showIPDialog(SettingsActivity.this, null, "TV IP Address", "OK", "CANCEL", ipValue, new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int buttonIndex, String value) {
                if (buttonIndex == 1) {
                    // A blank or null value is still saved below, so clearing the field shows the
                    // placeholder; putString with null removes the key, and init then reads null
                    // again.
                    ipValue = value;
                    if (ipValue != null && ipValue.trim().length() > 0) {
                        tvTvIpValue.setText(ipValue);
                    } else {
                        tvTvIpValue.setText(getText(R.string.setting_tv_ip_sub_title));
                    }

                    preferences.edit().putString("TV_IP", ipValue).commit();
                }
            }
        });
    }

    /**
     * This method will show connection modes to connect with TV
     */
    private void showConnectionModeDialog() {
        DialogUtility.showConnectionModeDialog(SettingsActivity.this, "Select Connection Mode", "CANCEL", CONNECTION_MODE_DATA, currentModeIndex, new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int buttonIndex, String returnValue) {
                if (buttonIndex == 1) {
                    // returnValue carries the chosen index as a decimal string, for example "2",
                    // which is stored as 2 and shows CONNECTION_MODE_DATA[2], "WiFi"; a
                    // non-numeric string would make Integer.valueOf throw NumberFormatException.
                    preferences.edit().putInt("Connection_Index", Integer.valueOf(returnValue)).commit();
                    currentModeIndex = Integer.valueOf(returnValue);
                    tvConnectionMode.setText(CONNECTION_MODE_DATA[Integer.valueOf(returnValue)]);
                }
            }
        });
    }

    /**
     * This method will show TV models
     */
    private void showTvModelDialog() {
        // The same list dialog helper is reused with the TV model names, and the selection is
        // saved under "TVModel_Index".
        DialogUtility.showConnectionModeDialog(SettingsActivity.this, "Select TV Model", "CANCEL", TVModel.TV_MODELS, currentTvModelIndex, new DialogUtility.IDialogButtonClickListener() {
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
        // If no ad is ready, back simply proceeds; otherwise the ad is shown and
        // super.onBackPressed still finishes this activity.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow finishes directly and never shows the interstitial, unlike the back
        // key.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any id not listed here are ignored.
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
        // HomeActivity reads these two keys in its onResume.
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
