/*
 * Lets the user edit remote settings kept in the shared preference file named after the app: TV
 * IP, connection mode index, TV model index, rotation lock and vibration. init copies the stored
 * values into the labels and checkboxes and wires the listeners. Each dialog callback or checkbox
 * change writes its key back at once with commit. HomeActivity reads "Rotation" and "Vibrate" from
 * the same file when it resumes. An interstitial is loaded on create and shown, if ready, when the
 * user backs out.
 */
package com.eltavex.tvremote.ingidi;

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
    private int currentModeIndex,currentTvModelIndex;
    /**
     * Labels are looked up by the stored "Connection_Index", so their order matters: the index is
     * saved, not the text.
     */
    private final String[] CONNECTION_MODE_DATA = {"IR Port", "IR Blaster", "WiFi"};
    private ProgressDialog progressDialog;
    private AdView adView;

    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    private AdView mGoogleAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init();
        // Loads the interstitial and, through loadInterstatial, the banner; it must follow
        // setContentView so the banner view can be found.
        loadInterstatial();
    }

    private void loadAdBanner(){
        mGoogleAdView = findViewById(R.id.adView);
        mGoogleAdView.setFocusable(false);
        AdRequest adRequest = new AdRequest.Builder().build();
        mGoogleAdView.loadAd(adRequest);
    }

    private void loadInterstatial() {
        adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd=new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        mInterstitialAd.loadAd(adRequest);

        loadAdBanner();
    }

    private void init() {
        preferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        // Null when no IP has been saved yet.
        ipValue = preferences.getString("TV_IP", null);
        // Both indexes default to 0, the first entry of their array, when nothing is stored.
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


        // A null, empty or whitespace-only IP shows the hint text from resources instead; for
        // example "  " trims to length 0.
        if (ipValue != null && ipValue.trim().length() > 0) {
            tvTvIpValue.setText(ipValue);
        } else {
            tvTvIpValue.setText(getText(R.string.setting_tv_ip_sub_title));
        }
        boolean isVibrate = preferences.getBoolean("Vibrate", false);
        boolean isRotationDisabled = preferences.getBoolean("Rotation", false);
        chkVibrate.setChecked(isVibrate);
        chkRoatation.setChecked(isRotationDisabled);
        // Listeners are attached after setChecked, so restoring the saved states does not fire
        // onCheckedChanged and rewrite the same values.
        chkRoatation.setOnCheckedChangeListener(this);
        chkVibrate.setOnCheckedChangeListener(this);

    }

    private void showIPAddressDialog() {
        DialogUtility.showIPDialog(this, null, "TV IP Address", "OK", "CANCEL", ipValue, new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int buttonIndex, String value) {
                if (buttonIndex == 1) {
                    // Only index 1 is acted on. The entered value is stored as given, even when
                    // blank, while the label falls back to the hint.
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
                    // returnValue is parsed as the chosen position; for example "2" stores 2 and
                    // shows "WiFi". A non-numeric value would make Integer.valueOf throw
                    // NumberFormatException.
                    preferences.edit().putInt("Connection_Index", Integer.valueOf(returnValue)).commit();
                    currentModeIndex = Integer.valueOf(returnValue);
                    tvConnectionMode.setText(CONNECTION_MODE_DATA[(Integer.valueOf(returnValue))]);
                }
            }
        });
    }

    private void showTvModelDialog() {
        // Reuses the connection-mode choice dialog with TVModel.TV_MODELS; the chosen index is
        // saved under "TVModel_Index" and indexes the same array for the label.
        DialogUtility.showConnectionModeDialog(this, "Select TV Model", "CANCEL", TVModel.TV_MODELS, currentTvModelIndex, new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int buttonIndex, String returnValue) {
                if (buttonIndex == 1) {
                    preferences.edit().putInt("TVModel_Index", Integer.valueOf(returnValue)).commit();
                    currentTvModelIndex = Integer.valueOf(returnValue);
                    tvModel.setText(TVModel.TV_MODELS[(Integer.valueOf(returnValue))]);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Shows the interstitial only if it has finished loading; the activity still closes
        // through super in either case.
        if(mInterstitialAd != null && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
        super.onBackPressed();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow, enabled in onCreate, closes this screen without the back-press
        // interstitial.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Only the three setting rows registered in init open dialogs; clicks from any other view
        // are ignored.
        switch (v.getId()) {
            case R.id.rl_tv_ip:
                showIPAddressDialog();
                break;
            case R.id.rl_tv_model:
                showTvModelDialog();
                break;
            case R.id.rl_connection_mode:
                showConnectionModeDialog();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.chk_rotation:
                // Stored under "Rotation": true makes HomeActivity lock to portrait on its next
                // resume.
                preferences.edit().putBoolean("Rotation", isChecked).commit();
                break;
            case R.id.chk_vibrate:
                preferences.edit().putBoolean("Vibrate", isChecked).commit();
                break;
        }
    }
}
