/*
 * Lets the user edit the values kept in the shared preferences file: TV IP, connection mode index,
 * TV model index, rotation lock and vibration. init reads the stored values, fills the subtitle
 * views and checkboxes, then attaches listeners. Clicking a row opens a DialogUtility dialog, and
 * its callback writes the choice back and refreshes that row's subtitle. Checkbox changes are
 * committed at once. The screen also loads a banner and an interstitial ad, and shows the
 * interstitial on back press if it has loaded.
 */
package com.eltavex.tvremote.bvd;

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

public class SettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener
 ,View.OnClickListener{
    private   TextView tvTvIpValue,tvConnectionMode,tvModel;
    private   int currentModeIndex,currentTvModelIndex;
    private   String ipValue;
     private SharedPreferences preferences;
    /**
     * The stored Connection_Index is used directly as an index into this array: 0 is IR Port, 1 is
     * IR Blaster and 2 is WiFi. Reordering the entries changes what existing saved values mean.
     */
    private  final String[] CONNECTION_MODE_DATA= {"IR Port", "IR Blaster", "WiFi"};
    private CheckBox chkRoatation,chkVibrate;
    private ProgressDialog progressDialog;
    private AdView adView;
    private AdView mGoogleAdView;
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest ;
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
     *to ad google ad view
     */

    private void loadAdBanner() {
        mGoogleAdView=findViewById(R.id.adView);
        mGoogleAdView.setFocusable(false);
        AdRequest adRequest=new AdRequest.Builder().build();
        mGoogleAdView.loadAd(adRequest);
    }

    /**
     *to inialize the interstial when activity start,
     *
     */

    private void loadInterstatial() {
        // This replaces the field, so onBackPressed always sees the instance created here; the
        // banner loads after the interstitial request is made.
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(adRequest);
        loadAdBanner();
    }

    /**
     * to initilize the instances and logic in SettingsAcitivity activity
     */
    private void init() {
        //initilize sharedpreferences
        preferences=getSharedPreferences(getString(R.string.app_name),MODE_PRIVATE);
        // A null default means no IP has been saved, and the subtitle then shows the placeholder
        // string.
        ipValue=preferences.getString("TV_IP",null);
        currentModeIndex=preferences.getInt("Connection_Index",0);
        currentTvModelIndex=preferences.getInt("TVModel_Index",0);

        //initilize components of layout
        tvTvIpValue=findViewById(R.id.tv_ip_sub_title);
        tvConnectionMode=findViewById(R.id.tv_connection_mode_sub_title);
        tvModel=findViewById(R.id.tv_model_sub_title);
        adView=findViewById(R.id.adView);
        chkRoatation=findViewById(R.id.chk_rotation);
        chkVibrate=findViewById(R.id.chk_vibrate);
        /*
              click event for components
         */
        findViewById(R.id.rl_tv_ip).setOnClickListener(this);
        findViewById(R.id.rl_tv_model).setOnClickListener(this);
        findViewById(R.id.rl_connection_mode).setOnClickListener(this);
        // The stored indices are not range-checked. A value beyond either array's length would
        // throw ArrayIndexOutOfBoundsException here.
        tvConnectionMode.setText(CONNECTION_MODE_DATA[currentModeIndex]);
        tvModel.setText(TVModel.TV_MODELS[currentTvModelIndex]);
        // A blank IP counts as unset. For example, "  " trims to length 0, so the placeholder is
        // shown instead.
        if (ipValue!=null && ipValue.trim().length()>0){
            tvTvIpValue.setText(ipValue);
        }else{
            tvTvIpValue.setText(getText(R.string.setting_tv_ip_sub_title));
        }
        boolean isVibrate=preferences.getBoolean("Vibrate",false);
        boolean isRotationDisabled=preferences.getBoolean("Rotation",false);
        chkVibrate.setChecked(isVibrate);
        chkRoatation.setChecked(isRotationDisabled);
        // The listeners are attached only after setChecked restores the saved state, so that
        // restoring does not fire onCheckedChanged and write the same values back.
        chkRoatation.setOnCheckedChangeListener(this);
        chkVibrate.setOnCheckedChangeListener(this);

    }

    /**
     * show tv ip dialog when tv ip click
     *
     *
     */

    private void showIPAddressDialog(){
      // The current ipValue is passed as the dialog's initial text, and the callback receives the
      // entered text as s.
      DialogUtility.showIPDialog(this, null, "TV IP Address", "OK", "CANCEL",
              ipValue, new DialogUtility.IDialogButtonClickListener() {
                  @Override
                  public void onButtonClick(int buttonIndex, String s) {
                      if (buttonIndex==1){
                          // Index 1 is the OK button. Any other index leaves the field, subtitle
                          // and preference unchanged.
                          ipValue=s;
                          if (ipValue!=null && ipValue.trim().length()>0){
                              tvTvIpValue.setText(ipValue);
                          }else{
                              tvTvIpValue.setText(getText(R.string.setting_tv_ip_sub_title));
                          }
                    // The value is stored even when blank, so a cleared field is saved and later
                    // read back by init as unset.
                    preferences.edit().putString("TV_IP",ipValue).commit();

                      }
                  }
              });

     }


    /**
     * showing dialog when connection mode click
     * It contains data of connection mode
     */
    private void  showConnectionModeDialog(){
        DialogUtility.showConnectionModeDialog(this, "Select Connection Mode", "CANCEL",
                CONNECTION_MODE_DATA, currentModeIndex, new DialogUtility.IDialogButtonClickListener() {
                    @Override
                    public void onButtonClick(int buttonIndex, String modelIndex) {
                        if (buttonIndex==1){
                                // The list dialog passes the chosen index as a String.
                                // Integer.valueOf parses it for both the stored value and the
                                // array lookup, and would throw NumberFormatException on
                                // non-numeric text.
                                preferences.edit().putInt("Connection_Index",Integer.valueOf(modelIndex)).commit();
                                currentModeIndex=Integer.valueOf(modelIndex);
                            tvConnectionMode.setText(CONNECTION_MODE_DATA[Integer.valueOf(modelIndex)]);
                        }
                    }
                });
    }

    /**
     * Reuses the same list dialog with TVModel.TV_MODELS and stores the selected position under
     * TVModel_Index.
     */
    private void  showTvModelDialog(){
        DialogUtility.showConnectionModeDialog(this, "Select TV Model","CANCEL",
                TVModel.TV_MODELS, currentTvModelIndex, new DialogUtility.IDialogButtonClickListener() {
                    @Override
                    public void onButtonClick(int buttonIndex, String modelIndex) {
                        if (buttonIndex==1){
                            preferences.edit().putInt("TVModel_Index",Integer.valueOf(modelIndex)).commit();
                            currentTvModelIndex=Integer.valueOf(modelIndex);
                            tvModel.setText(TVModel.TV_MODELS[Integer.valueOf(modelIndex)]);
                        }
                    }
                });
    }


    @Override
    public void onBackPressed() {
        if (mInterstitialAd!=null){
            if (mInterstitialAd.isLoaded()){
                // The ad is shown only if it has loaded. super.onBackPressed then finishes the
                // activity either way.
                mInterstitialAd.show();
            }
        }
        super.onBackPressed();
    }
    /**
     * for home button to back to recent activity
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSuccess=true;
        // The up arrow enabled in onCreate has this id. finish returns to whichever activity
        // started this one, and true marks the item handled.
        if (item.getItemId()==android.R.id.home){
            finish();
        }else{
            isSuccess= super.onOptionsItemSelected(item);
        }
        return isSuccess;
    }
    @Override
    public void onClick(View v) {
            // Ids not listed here fall through with no action.
            switch (v.getId()){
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
        // Each checkbox writes only its own key, and HomeActivity reads these keys in onResume.
        switch (buttonView.getId()){
            case R.id.chk_rotation:
                preferences.edit().putBoolean("Rotation",isChecked).commit();
                break;
            case R.id.chk_vibrate:
                preferences.edit().putBoolean("Vibrate",isChecked).commit();
                break;
        }
    }
}
