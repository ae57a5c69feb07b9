// Stand-in for the ad service (com.google.android.gms.ads is served by no registry reachable here):
// there is no ad network to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
