// Stand-in for Google Mobile Ads (the ad service can't be had here): banner load callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
