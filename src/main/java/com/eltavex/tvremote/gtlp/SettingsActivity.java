/*
 * Edits the settings kept in the same preferences file HomeActivity reads: TV IP address,
 * connection mode index, TV model index, and the Vibrate and Rotation flags. init loads the stored
 * values into the subtitle views and checkboxes, then registers this activity as click and
 * checked-change listener. onClick opens one of three DialogUtility pickers, whose callbacks write
 * the new value back with commit and refresh the matching subtitle. An interstitial and a banner
 * start loading in onCreate, and the interstitial is shown, if ready, when the user presses back.
 */
package com.eltavex.tvremote.gtlp;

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

public class SettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private TextView tvTvIpValue, tvConnectionMode, tvModel;
    private SharedPreferences preferences;
    private String ipValue;
    private CheckBox chkRoatation, chkVibrate;
    private ProgressDialog progressDialog;
    private int currentModeIndex, currentTvModelIndex;
    private InterstitialAd mInterstitialAd;
    /**
     * Labels for the stored Connection_Index; a saved index must lie within 0 to 2 to be
     * displayed.
     */
    private final String[] CONNECTION_MODE_DATA = {"IR Port", "IR Blaster", "WiFi"};
    private AdView adView;
    private AdRequest adRequest;
    private AdView mGoogleAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setHomeButtonEnabled(true); // Enable button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Display home as up
        init();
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
        // null when no IP has been saved yet; init and the IP dialog then show the placeholder
        // subtitle.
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


        // Stored indexes default to 0 and are used directly as array positions, so they must stay
        // within CONNECTION_MODE_DATA and TVModel.TV_MODELS.
        tvConnectionMode.setText(CONNECTION_MODE_DATA[currentModeIndex]);
        tvModel.setText(TVModel.TV_MODELS[currentTvModelIndex]);

        // A blank or whitespace-only IP counts as unset and shows the default subtitle text.
        if (ipValue != null && ipValue.trim().length() > 0) {
            tvTvIpValue.setText(ipValue);
        } else {
            tvTvIpValue.setText(getText(R.string.setting_tv_ip_sub_title));
        }

        boolean isVibrate = preferences.getBoolean("Vibrate", false);
        boolean isRotationDisabled = preferences.getBoolean("Rotation", false);
        // The checkboxes are filled before their listeners are attached, so restoring the saved
        // state does not fire onCheckedChanged and rewrite the same values.
        chkVibrate.setChecked(isVibrate);
        chkRoatation.setChecked(isRotationDisabled);
        chkRoatation.setOnCheckedChangeListener(this);
        chkVibrate.setOnCheckedChangeListener(this);
    }

    private void showIPAddressDialog() {
        // The current ipValue is passed as the dialog's initial text.
        DialogUtility.showIPDialog(this, null, "TV IP Address", "OK", "CANCEL", ipValue, new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int index, String value) {
                // On OK the value is saved as entered even when blank, while the subtitle falls
                // back to the placeholder for a blank entry.
                if (index == 1) {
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

    private void showConnectionModeDialog() {
        // The picker is preselected with the saved index; its callback returns the chosen
        // position as a decimal string.
        DialogUtility.showConnectionModeDialog(SettingsActivity.this, "Select Connection Mode", "CANCEL", CONNECTION_MODE_DATA, currentModeIndex, new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int index, String returnValue) {
                if (index == 1) {
                    // Integer.valueOf parses that string before putInt runs, so a non-numeric
                    // value throws NumberFormatException without saving; the same number then
                    // indexes the label array.
                    preferences.edit().putInt("Connection_Index", Integer.valueOf(returnValue)).commit();
                    currentModeIndex = Integer.valueOf(returnValue);
                    tvConnectionMode.setText(CONNECTION_MODE_DATA[Integer.valueOf(returnValue)]);
                }
            }
        });
    }


    private void showTvModelDialog() {
        // Reuses the connection-mode picker with the TV model list; the same index-as-string
        // contract applies and the result goes to TVModel_Index.
        DialogUtility.showConnectionModeDialog(SettingsActivity.this, "Select TV Model", "CANCEL", TVModel.TV_MODELS, currentTvModelIndex, new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int index, String returnValue) {
                if (index == 1) {
                    preferences.edit().putInt("TVModel_Index", Integer.valueOf(returnValue)).commit();
                    currentTvModelIndex = Integer.valueOf(returnValue);
                    tvModel.setText(TVModel.TV_MODELS[Integer.valueOf(returnValue)]);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Shows the interstitial only if it finished loading, then lets super close the activity;
        // the toolbar up button below finishes without showing an ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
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
        // Each checkbox writes its own key at once; HomeActivity picks up the change in its next
        // onResume.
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
