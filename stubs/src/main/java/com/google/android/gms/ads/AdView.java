// Stand-in for Google Mobile Ads (the ad service can't be had here): a plain banner view whose load
// always reports "no fill" to its listener and leaves the view hidden.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Runnable {
    public static final int ERROR_CODE_NO_FILL = 3;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        post(this);
    }

    @Override
    public void run() {
        if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeCallbacks(this);
    }
}
