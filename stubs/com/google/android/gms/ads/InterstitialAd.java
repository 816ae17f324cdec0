/*
 * Stand-in for the ad service's interstitial (not the real SDK): loading always succeeds, on the
 * main thread's next turn, and show puts up AdActivity, a plain full-screen placeholder. A shown ad
 * is no longer loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        context.startActivity(new Intent(context, AdActivity.class));
    }
}
