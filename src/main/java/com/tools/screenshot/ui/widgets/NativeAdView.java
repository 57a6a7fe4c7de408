/*
 * Wraps a NativeAd. setPlacementId must be called first, since setAdListener attaches the listener
 * to the NativeAd it creates and immediately starts loading the ad.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
        nativeAd = new NativeAd(getContext(), placementId);
    }

    public void setAdListener(AdListener adListener) {
        nativeAd.setAdListener(adListener);
        nativeAd.loadAd();
    }
}
