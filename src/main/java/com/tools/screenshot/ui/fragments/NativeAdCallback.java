/*
 * Falls back from the native ad to a promo card. On a load error it hides the fragment's native_ad
 * view and shows the card; a load or a click needs no action.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.tools.screenshot_pro.R;

class NativeAdCallback implements AdListener {
    final TriggersFragment fragment;
    final View promoCard;

    NativeAdCallback(TriggersFragment fragment, View promoCard) {
        this.fragment = fragment;
        this.promoCard = promoCard;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        final View view = fragment.getView();
        // getView is null once the fragment's view is gone, so a late error then changes nothing.
        if (view != null) {
            view.findViewById(R.id.native_ad).setVisibility(View.GONE);
            promoCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
