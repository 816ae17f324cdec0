/*
 * Launch screen that starts the ads SDK, loads a banner, plays a scale-up animation on the logo on
 * each resume, and opens HomeActivity when the next button is tapped.
 */
package com.eltavex.tvremote.videoco;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class SplashActivity extends AppCompatActivity {

  private ImageView imgLogo;
  private AdView mGoogleAdView;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    // The ads SDK is started before the banner request made at the end of onCreate.
    MobileAds.initialize(this, "");
    imgLogo = findViewById(R.id.img_logo);
    findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so pressing Back on the home screen does
        // not return here.
        finish();
      }
    });
    loadAdView();
  }
  @Override
  protected void onResume() {
    // Runs on every resume, so the logo grows again each time the screen comes back into view.
    scaleView(imgLogo, 0f, 1.2f);
    super.onResume();
  }

  private void loadAdView() {
    mGoogleAdView = findViewById(R.id.adView);
    mGoogleAdView.setFocusable(false);
    AdRequest adRequest = new AdRequest.Builder().build();
    mGoogleAdView.loadAd(adRequest);
  }

  public void scaleView(View v, float startScale, float endScale) {
    // The Y axis scales from startScale to endScale, and both pivots sit at the centre of the
    // view.
    Animation anim = new ScaleAnimation(
      0f, 1.2f, // Start and end values for the X axis scaling
      startScale, endScale, // Start and end values for the Y axis scaling
      Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
      Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
    anim.setFillAfter(true); // Needed to keep the result of the animation
    // Half a second.
    anim.setDuration(500);
    v.startAnimation(anim);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }
}
