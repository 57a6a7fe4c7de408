/*
 * Ad callback adapter for the image details screen. Clicks and loads are ignored, and only a load
 * error is passed on, by calling the activity's onAdFailed.
 */
package com.tools.screenshot.ui.activities;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class ImageAdListener implements AdListener
{
    final ImageDetailsActivity activity;

    ImageAdListener(ImageDetailsActivity imageDetailsActivity)
    {
        activity = imageDetailsActivity;
    }

    public void onAdClicked(Ad ad)
    {
    }

    public void onAdLoaded(Ad ad)
    {
    }

    public void onError(Ad ad, AdError adError)
    {
        activity.onAdFailed();
    }
}
