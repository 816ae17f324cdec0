/*
 * Shows a logo with a scale animation and a banner ad, and opens HomeActivity when the next button
 * is tapped. onCreate wires the button and loads the banner, while onResume replays the logo
 * animation each time the screen becomes visible.
 */
package com.eltavex.tvremote.dsvt;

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
				// Finishing removes this screen from the back stack, so pressing back in
				// HomeActivity does not return here.
				finish();
			}
		});
		loadAdView();
	}

	@Override
	protected void onResume() {
		// The values 0 and 1.2 match the X values fixed inside scaleView, so the logo grows evenly
		// from nothing to 120% of its size about its centre over 500 ms.
		scaleView(imgLogo, 0, 1.2f);
		super.onResume();
	}

	private void loadAdView() {
		mGoogleAdView = findViewById(R.id.adView);
		mGoogleAdView.setFocusable(false);
		AdRequest adRequest = new AdRequest.Builder().build();
		mGoogleAdView.loadAd(adRequest);
	}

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
