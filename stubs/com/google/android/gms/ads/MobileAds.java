/*
 * Stand-in for the ad service (not the real SDK): only the members this project calls. There is
 * no ad network here, so initialising does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
