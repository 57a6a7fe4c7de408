// Stand-in for the maker's library (not served).
package ab.androidcommons.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class BannerAdBuilder {
    private final AdView adView;
    private boolean autoLoad;
    private View parent;

    public BannerAdBuilder(Activity activity) {
        adView = new AdView(activity);
    }

    public BannerAdBuilder setAdUnitId(String adUnitId) {
        adView.setAdUnitId(adUnitId);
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
        adView.setAdListener(listener);
        return this;
    }

    public AdView build() {
        ((ViewGroup) parent).addView(adView);
        if (autoLoad) {
            adView.loadAd();
        }
        return adView;
    }
}
