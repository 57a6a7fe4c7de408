// Stand-in for the maker's library (not served): puts a banner AdView into its parent and loads it.
package ab.androidcommons.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class BannerAdBuilder {
    private final Activity activity;
    private String adUnitId;
    private boolean autoLoad;
    private View parent;
    private AdListener listener;

    public BannerAdBuilder(Activity activity) {
        this.activity = activity;
    }

    public BannerAdBuilder setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public BannerAdBuilder setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
        return this;
    }

    public BannerAdBuilder setParent(View parent) {
        this.parent = parent;
        return this;
    }

    public BannerAdBuilder setListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public AdView build() {
        final AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(listener);
        ((ViewGroup) parent).addView(adView);
        if (autoLoad) {
            adView.loadAd();
        }
        return adView;
    }
}
