/*
 * Runs when the Mobile Ads SDK finishes initializing and starts an interstitial load if none is
 * loaded or in flight. It sets AdMobHelper.loading before the request. InterstitialLoadCallback
 * later stores the ad and clears that flag, so a repeated callback doesn't start a second load.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.welrobex.mousekeyboard.R;
import com.welrobex.mousekeyboard.WirelessApp;

public final class AdsInitListener implements OnInitializationCompleteListener {
    public final WirelessApp app;

    public AdsInitListener(WirelessApp wirelessApp) {
        this.app = wirelessApp;
    }

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Log.d("AdMobHelper", "MobileAds initialized successfully");
        // The application context lets the load run without any activity.
        Context applicationContext = app.getApplicationContext();
        // Does nothing if an ad is already held or a request is still pending.
        if (AdMobHelper.interstitialAd == null && !AdMobHelper.loading) {
            AdMobHelper.loading = true;
            AdRequest build = new AdRequest.Builder().build();
            String adUnit = "ca-app-pub-3940256099942544/1033173712";
            try {
                // Same resource-then-fallback lookup as the banner and native loaders.
                String str = applicationContext.getString(R.string.admob_interstitial_id);
                if (str != null && !str.trim().isEmpty()) {
                    adUnit = str.trim();
                }
            } catch (Exception unused) {
            }
            InterstitialAd.load(applicationContext, adUnit, build, new InterstitialLoadCallback());
        }
    }
}
