// Stand-in for Facebook Audience Network (the ad service can't be had here): a native ad whose
// load always reports "no fill" to its listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad, Runnable {
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        if (adListener != null) {
            adListener.onError(this, AdError.NO_FILL);
        }
    }
}
