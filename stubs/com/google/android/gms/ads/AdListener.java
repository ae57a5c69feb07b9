// Stand-in for the ad service: the callbacks of an ad, which no ad ever calls here.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
