/*
 * Shows the entry screen: a banner ad, a logo that scales in on every resume, and a next button.
 * The button starts HomeActivity and finishes this activity, so pressing back from the home screen
 * does not return here.
 */
package com.eltavex.tvremote.bvd;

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
        // The ads SDK is initialised before any request is built in loadAdView.
        MobileAds.initialize(SplashActivity.this,"");
        imgLogo = findViewById(R.id.img_logo);
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(intent);
                // Finishing here removes the splash from the back stack.
                finish();
            }
        });
        loadAdView();
    }

    @Override
    protected void onResume() {
        // This runs on every resume, so the logo animates again from zero width whenever the
        // screen returns to the foreground.
        scaleView(imgLogo, 0, 1.2f);
        super.onResume();
    }

    /**
     * @method loadAdView
     * @description : to load google ad view
     */

    private void loadAdView() {
        mGoogleAdView=findViewById(R.id.adView);
        mGoogleAdView.setFocusable(false);
        AdRequest adRequest=new AdRequest.Builder().build();
        mGoogleAdView.loadAd(adRequest);
    }

    /**
     * @param v
     * @param startScale
     * @param endScale
     * @method ScaleAnimation()
     * @description scaling the given view
     */
    public void scaleView(View v, float startScale, float endScale) {
        // The X axis always scales from 0 to 1.2 whatever arguments are passed, and only Y uses
        // startScale and endScale. Both pivots sit at 0.5 of the view's own size, so the logo
        // grows from its centre.
        Animation anim = new ScaleAnimation(
                0f, 1.2f, // Start and end values for the X axis scaling
                startScale, endScale, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        anim.setFillAfter(true); // Needed to keep the result of the animation
        // The scale lasts 500 ms and ends at 1.2 times the view's size on the X axis, and at
        // endScale on the Y axis.
        anim.setDuration(500);
        v.startAnimation(anim);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
