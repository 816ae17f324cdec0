/*
 * Shows a splash screen with a banner ad and a logo that scales in each time the screen resumes.
 * MobileAds is initialised before the banner request is made. The next button opens HomeActivity
 * and finishes this activity, so pressing back from the home screen does not return here.
 */
package com.eltavex.tvremote.stsat;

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
        MobileAds.initialize(this, "");
        imgLogo = findViewById(R.id.img_logo);
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(intent);
                // Removing the splash from the back stack means it appears only once per launch.
                finish();
            }
        });
        loadAdView();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the grow-in replays whenever the screen comes back to the
        // foreground.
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
        // X always scales from 0 to 1.2 whatever the arguments are; only the Y range comes from
        // startScale and endScale, and both pivots sit at the view's centre.
        Animation anim = new ScaleAnimation(
                0f, 1.2f, // Start and end values for the X axis scaling
                startScale, endScale, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        // Without fill-after the logo would snap back to its layout size when the 500 ms animation
        // ends; with it the logo stays at 1.2 times its size.
        anim.setFillAfter(true);
        anim.setDuration(500);
        v.startAnimation(anim);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
