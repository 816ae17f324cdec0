/*
 * Lets the user edit the remote's settings and stores each change at once in the preferences file
 * that HomeActivity reads. init loads the stored TV IP, connection mode index, TV model index,
 * vibrate flag and rotation flag, shows them, and only then attaches the checkbox listeners.
 * Tapping a row opens a DialogUtility dialog. When the callback receives button index 1, it
 * updates the field, the label and the stored value together. Ads load in onCreate, and leaving
 * with back shows the interstitial first if it is ready.
 */
package com.eltavex.tvremote.eirvis;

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

public class SettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Display names looked up by the stored Connection_Index, so their order is what the saved
     * numbers mean. Index 0, "IR Port", is the default when nothing is stored.
     */
    private final String[] CONNECTION_MODE_DATA = new String[]{"IR Port", "IR Blaster", "WiFi"};
    private String ipValue;
    /**
     * Positions in CONNECTION_MODE_DATA and TVModel.TV_MODELS. They are passed as the preselected
     * item to the choice dialogs.
     */
    private int currentModeIndex, currentTvModelIndex;
    private TextView tvTvIpValue, tvConnectionMode, tvModel;
    private CheckBox chkRoatation, chkVibrate;
    private SharedPreferences preferences;
    private ProgressDialog progressDialog;
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    private AdView mGoogleAdView;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Shows the up arrow. Its android.R.id.home press is handled in onOptionsItemSelected.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
        // Loads the interstitial that onBackPressed may show, and then the banner.
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(SettingsActivity.this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(adRequest);
        loadAdBanner();
    }

    private void init() {
        preferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        // null when no IP has been saved. A null or blank value shows the default subtitle
        // instead.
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

        // Stored indexes are used directly as array positions, so they must stay within these
        // arrays' bounds.
        tvConnectionMode.setText(CONNECTION_MODE_DATA[currentModeIndex]);
        tvModel.setText(TVModel.TV_MODELS[currentTvModelIndex]);
        if (ipValue != null && ipValue.trim().length() > 0)
            tvTvIpValue.setText(ipValue);
        else
            tvTvIpValue.setText(getText(R.string.setting_tv_ip_sub_title));

        boolean isVibrate = preferences.getBoolean("Vibrate", false);
        boolean isRotationDisabled = preferences.getBoolean("Rotation", false);
        // Checked states are restored before the listeners are attached, so setting them here does
        // not write back to preferences.
        chkVibrate.setChecked(isVibrate);
        chkRoatation.setChecked(isRotationDisabled);
        chkRoatation.setOnCheckedChangeListener(this);
        chkVibrate.setOnCheckedChangeListener(this);

    }

    private void showIPAddressDialog() {
        // The current ipValue is passed in as the dialog's starting text. The edited text arrives
        // in value.
        DialogUtility.showIPDialog(this, null, "TV IP Address", "OK", "CANCEL", ipValue, new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int buttonIndex, String value) {
                if (buttonIndex == 1) {
                    ipValue = value;
                    if (ipValue != null && ipValue.trim().length() > 0)
                        tvTvIpValue.setText(ipValue);
                    else
                        tvTvIpValue.setText(getText(R.string.setting_tv_ip_sub_title));
                    // Saved as entered, even when blank. The label above has already fallen back
                    // to the default subtitle for that case.
                    preferences.edit().putString("TV_IP", ipValue).commit();
                }
            }
        });

    }

    private void showConnectionModeDialog() {
        // The dialog reports the chosen position as a decimal string, which Integer.valueOf
        // parses. For example, "2" is stored as Connection_Index 2 and shows "WiFi".
        DialogUtility.showConnectionModeDialog(this, "Select Connection Mode", "CANCEL", CONNECTION_MODE_DATA, currentModeIndex, new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int buttonIndex, String value) {
                if (buttonIndex == 1) {
                    preferences.edit().putInt("Connection_Index", Integer.valueOf(value)).commit();
                    currentModeIndex = Integer.valueOf(value);
                    tvConnectionMode.setText(CONNECTION_MODE_DATA[Integer.valueOf(value)]);

                }
            }
        });
    }

    private void showTvModelDialog() {
        // Reuses the connection-mode choice dialog with the TV model list. The parsed position is
        // stored as TVModel_Index.
        DialogUtility.showConnectionModeDialog(this, "Select TV Model", "CANCEL", TVModel.TV_MODELS, currentTvModelIndex, new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int buttonIndex, String value) {
                if (buttonIndex == 1) {
                    preferences.edit().putInt("TVModel_Index", Integer.valueOf(value)).commit();
                    currentTvModelIndex = Integer.valueOf(value);
                    tvModel.setText(TVModel.TV_MODELS[Integer.valueOf(value)]);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Shows the ad only if it has finished loading. super.onBackPressed runs either way, so
        // the screen closes behind the ad.
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed = false;
        // The up arrow finishes directly, without the interstitial that onBackPressed may show.
        if (item.getItemId() == android.R.id.home) {
            finish();
            isConsumed = true;
        } else
            isConsumed = super.onOptionsItemSelected(item);
        return isConsumed;
    }

    @Override
    public void onClick(View view) {
        // Routes the three rows registered in init to their dialogs. Other ids are ignored.
        switch (view.getId()) {
            case R.id.rl_tv_ip:
                showIPAddressDialog();
                break;
            case R.id.rl_connection_mode:
                showConnectionModeDialog();
                break;
            case R.id.rl_tv_model:
                showTvModelDialog();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each toggle is committed immediately, and HomeActivity applies it on its next onResume.
        switch (compoundButton.getId()) {
            case R.id.chk_vibrate:
                preferences.edit().putBoolean("Vibrate", isChecked).commit();
                break;
            case R.id.chk_rotation:
                preferences.edit().putBoolean("Rotation", isChecked).commit();
                break;
        }
    }
}
