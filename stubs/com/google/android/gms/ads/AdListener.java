// Stand-in for the ad service's listener: no ad SDK is served here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
