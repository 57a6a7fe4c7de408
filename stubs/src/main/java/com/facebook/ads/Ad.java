// Stand-in for Facebook Audience Network (the ad service can't be had here): an ad.
package com.facebook.ads;

public interface Ad {
}
