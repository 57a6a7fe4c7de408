// Stand-in for Facebook Audience Network (the ad service can't be had here): why an ad failed.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
