/*
 * Stand-in for the ad service's full-screen ad (not the real SDK): a solid screen with the word
 * "Ad", closed with back.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView ad = new TextView(this);
        ad.setText("Ad");
        ad.setTextSize(48);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.DKGRAY);
        setContentView(ad);
    }
}
