/*
 * Receives the result of the interstitial load started by AdsInitListener and records it in
 * AdMobHelper's shared fields.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public InterstitialLoadCallback() {
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        AdMobHelper.interstitialAd = null;
        // Clearing the flag on failure lets a later initialization callback retry. Otherwise no
        // new load could ever start.
        AdMobHelper.loading = false;
        Log.d("AdMobHelper", "Interstitial failed to load: " + loadAdError.getMessage());
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        // Stored for later display, and the in-flight flag is cleared.
        AdMobHelper.interstitialAd = ad;
        AdMobHelper.loading = false;
        Log.d("AdMobHelper", "Interstitial ad loaded");
    }
}
