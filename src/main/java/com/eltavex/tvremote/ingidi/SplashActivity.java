/*
 * Shows a logo that scales up from nothing each time the screen resumes. It also initializes the
 * mobile ads SDK, loads a banner, and moves to HomeActivity when the next button is pressed.
 */
package com.eltavex.tvremote.ingidi;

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
    private ImageView imgLogo ;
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
                Intent intent = new Intent(SplashActivity.this,HomeActivity.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from HomeActivity does
                // not return here.
                finish();
            }
        });
        loadAdView();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the logo grows again from zero whenever this screen returns to
        // the foreground.
        scaleView(imgLogo,0f,1.2f);
        super.onResume();
    }

    private void loadAdView(){
        mGoogleAdView = findViewById(R.id.adView);
        mGoogleAdView.setFocusable(false);
        AdRequest adRequest = new AdRequest.Builder().build();
        mGoogleAdView.loadAd(adRequest);
    }

    public void scaleView(View v, float startScale, float endScale) {
        // X scaling is fixed at 0 to 1.2 whatever the arguments; only Y uses startScale and
        // endScale, which the onResume call sets to the same values.
        Animation anim = new ScaleAnimation(
                0f, 1.2f, // Start and end values for the X axis scaling
                startScale, endScale, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        anim.setFillAfter(true); // Needed to keep the result of the animation
        // Over 500 ms the logo grows to 1.2 times its size around its centre, and fill-after keeps
        // it at that size.
        anim.setDuration(500);
        v.startAnimation(anim);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
