/*
 * Fills an ad container when a native ad arrives, as a headline-only NativeAdView. The kind is not
 * read.
 */
package listeners;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Kind 2 (AdMobHelper.loadNativeAd): shows a loaded native ad in the container, or destroys it
 * when the activity is already finishing or destroyed.
 */
public final class NativeAdLoadedCallback implements NativeAd.OnNativeAdLoadedListener {
    public final Activity activity;
    public final int kind;
    public final ViewGroup container;

    public NativeAdLoadedCallback(Activity activity, int kind, ViewGroup container) {
        this.activity = activity;
        this.kind = kind;
        this.container = container;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // The ad is destroyed to release it, because no view will ever own it.
        if (activity.isFinishing() || activity.isDestroyed()) {
            nativeAd.destroy();
            return;
        }
        NativeAdView adView = new NativeAdView(activity);
        TextView headline = new TextView(activity);
        headline.setText(nativeAd.getHeadline());
        adView.addView(headline);
        adView.setHeadlineView(headline);
        // setNativeAd is called after the headline view is registered, so the ad knows which view
        // shows its headline.
        adView.setNativeAd(nativeAd);
        // Any earlier ad view is removed, so a reload replaces the old ad instead of stacking.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }
}
