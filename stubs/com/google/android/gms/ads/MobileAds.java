// Stand-in for AdMob's MobileAds (an ad service that is not rebuilt here): there is nothing to initialize.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
