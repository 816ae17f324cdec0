/*
 * Shows a splash screen with a banner ad and a logo that grows from nothing each time the screen
 * resumes. The next button opens HomeActivity and finishes this activity, so pressing back from
 * the home screen does not return here.
 */
package com.eltavex.tvremote.gtlp;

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
                finish();
            }
        });
        loadAdView();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the logo replays its scale-in whenever the app returns to the
        // front.
        scaleView(imgLogo, 0.0f, 1.2f);
        super.onResume();
    }


    private void loadAdView() {
        mGoogleAdView = findViewById(R.id.adView);
        mGoogleAdView.setFocusable(false);
        AdRequest adRequest = new AdRequest.Builder().build();
        mGoogleAdView.loadAd(adRequest);
    }


    public void scaleView(View v, float startScale, float endScale) {
        // The X range is fixed at 0 to 1.2 while Y uses the arguments, so with the call above both
        // axes grow from 0 to 1.2 around the view's centre (pivot 0.5 of its own size).
        Animation anim = new ScaleAnimation(
                0f, 1.2f,
                startScale, endScale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Keeps the logo at 1.2 scale after the 500 ms run instead of snapping back.
        anim.setFillAfter(true);
        anim.setDuration(500);
        v.startAnimation(anim);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
