/*
 * Shows the start screen. onCreate initialises the ads library, loads a banner and wires the next
 * button. That button opens HomeActivity and finishes this screen, so pressing back from home does
 * not return here. On every resume the logo plays a scale-in animation.
 */
package com.eltavex.tvremote.eirvis;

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
        // Called from onResume, so the logo animates again each time the screen returns to the
        // foreground. It grows from 0 to 1.2 times its size.
        scaleView(imgLogo, 0f, 1.2f);
        super.onResume();
    }

    private void loadAdView() {
        mGoogleAdView = findViewById(R.id.adView);
        // Keeps the banner from taking focus from the next button.
        mGoogleAdView.setFocusable(false);
        AdRequest adRequest = new AdRequest.Builder().build();
        mGoogleAdView.loadAd(adRequest);
    }

    /**
     * Scales around the view's center for 500 ms. Only the Y range comes from the parameters, and
     * the X range is fixed at 0 to 1.2.
     */
    public void scaleView(View v, float startScale, float endScale) {
        Animation anim = new ScaleAnimation(
                0f, 1.2f, // Start and end values for the X axis scaling
                startScale, endScale, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        anim.setFillAfter(true); // Needed to keep the result of the animation
        anim.setDuration(500);
        v.startAnimation(anim);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
