// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAd (the stand-in never loads one).
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
