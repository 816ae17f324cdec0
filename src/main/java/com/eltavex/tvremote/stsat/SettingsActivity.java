/*
 * Shows and edits the remote's settings, all kept in the same private preferences file that
 * HomeActivity reads: the TV IP, the connection mode index, the TV model index, and the Rotation
 * and Vibrate flags. init loads the stored values into the subtitle views and checkboxes. Row
 * clicks in onClick open DialogUtility dialogs, whose callbacks commit the chosen value and
 * refresh the matching label. Checkbox changes are written at once by onCheckedChanged. A banner
 * and an interstitial are loaded at creation, and the interstitial is shown when leaving with the
 * back key.
 */
package com.eltavex.tvremote.stsat;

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
    private String ipValue;
    private SharedPreferences preferences;
    private CheckBox chkRoatation, chkVibrate;
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    private int currentModeIndex, currentTvModelIndex;
    private ProgressDialog progressDialog;
    private AdView mGoogleAdView;

    /**
     * Labels are looked up by the stored Connection_Index, so stored values must stay within 0 to
     * 2; the order of this array fixes what each index means.
     */
    private final String[] CONNECTION_MODE_DATA = {"IR Port", "IR Blaster", "WiFi"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // init runs before loadInterstatial, which in turn loads the banner, so the views are
        // bound before the ads use them.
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
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(adRequest);
        loadAdBanner();
    }

    private void init() {
        preferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        // Null when no IP has been saved; init and the IP dialog both fall back to the string
        // resource for a null or blank value.
        ipValue = preferences.getString("TV_IP", null);
        // Both indices default to 0, the first entry of their label arrays, when nothing has been
        // stored yet.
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

        // The stored indices are used directly as array positions, so a saved value outside the
        // array's range would throw here.
        tvConnectionMode.setText(CONNECTION_MODE_DATA[currentModeIndex]);
        tvModel.setText(TVModel.TV_MODELS[currentTvModelIndex]);
        // A whitespace-only IP such as "  " counts as empty and shows the hint text; a non-blank
        // value is displayed untrimmed.
        if (ipValue != null && ipValue.trim().length() > 0) {
            tvTvIpValue.setText(ipValue);
        } else {
            tvTvIpValue.setText(getText(R.string.setting_tv_ip_sub_title));
        }
        boolean isVibrate = preferences.getBoolean("Vibrate", false);
        boolean isRotationDisabled = preferences.getBoolean("Rotation", false);
        chkVibrate.setChecked(isVibrate);
        chkRoatation.setChecked(isRotationDisabled);
        // Listeners are attached after setChecked so that restoring the saved state does not fire
        // onCheckedChanged and rewrite the same values.
        chkRoatation.setOnCheckedChangeListener(this);
        chkVibrate.setOnCheckedChangeListener(this);
    }

    private void showIPAddressDialog() {
        DialogUtility.showIPDialog(this, null, "TV IP Address", "OK", "CANCEL", ipValue, new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int buttonIndex, String value) {
                if (buttonIndex == 1) {
                    // The dialog's result is stored as returned, including blank or null, so a
                    // blank entry sets the displayed IP back to the hint.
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
        DialogUtility.showConnectionModeDialog(this, "Select Connection Mode", "CANCEL", CONNECTION_MODE_DATA, currentModeIndex, new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int buttonIndex, String returnValue) {
                if (buttonIndex == 1) {
                    // returnValue carries the chosen row as decimal text, for example "2" stores 2
                    // and shows WiFi; non-numeric text would throw NumberFormatException.
                    preferences.edit().putInt("Connection_Index", Integer.valueOf(returnValue)).commit();
                    currentModeIndex = Integer.valueOf(returnValue);
                    tvConnectionMode.setText(CONNECTION_MODE_DATA[Integer.valueOf(returnValue)]);
                }
            }
        });
    }

    private void showTvModelDialog() {
        // Reuses the connection-mode list dialog with the model labels; the selected index is
        // saved under TVModel_Index.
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
        // Shows the interstitial only if one has finished loading, then lets the default back
        // handling close the screen.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isFinished;
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow finishes directly, without the interstitial shown on the back
            // key, and returns true to mark the item as handled.
            finish();
            isFinished = true;
        } else {
            isFinished = super.onOptionsItemSelected(item);
        }
        return isFinished;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_connection_mode: {
                showConnectionModeDialog();
                break;
            }
            case R.id.rl_tv_ip: {
                showIPAddressDialog();
                break;
            }
            case R.id.rl_tv_model: {
                showTvModelDialog();
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.chk_rotation:
                // Written with commit, which writes synchronously, so the value is stored before
                // HomeActivity's onResume rereads it.
                preferences.edit().putBoolean("Rotation", isChecked).commit();
                break;

            case R.id.chk_vibrate:
                preferences.edit().putBoolean("Vibrate", isChecked).commit();
                break;

        }
    }
}
