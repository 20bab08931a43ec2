/*
 * Loads banner and native ads into caller-supplied containers and holds the shared interstitial
 * state that AdsInitListener and InterstitialLoadCallback read and write. Each loader first reads
 * its ad unit ID from a string resource and falls back to a built-in ID when that resource is
 * blank or can't be read. It then builds an AdRequest and starts loading. Results arrive later on
 * listener objects, not as return values. Any exception in either loader is logged and swallowed,
 * so callers never see a failure.
 */
package app.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.welrobex.mousekeyboard.R;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Helper for loading AdMob banner, native and interstitial ads.
 */
public abstract class AdMobHelper {

    /**
     * The interstitial that has finished loading, or null when none is ready.
     * InterstitialLoadCallback stores it on success and clears it on failure.
     */
    public static InterstitialAd interstitialAd;
    /**
     * True from the moment AdsInitListener requests an interstitial until InterstitialLoadCallback
     * reports the result. It stops a second request from starting while one is in flight.
     */
    public static boolean loading;
    public static boolean initialized;

    /**
     * Loads a banner ad into the specified container
     */
    public static void loadBanner(Activity activity, ViewGroup bannerAdContainer) {
        // Validate container and activity to avoid crashes when AdMob requires a live activity
        if (bannerAdContainer == null || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        try {
            AdView adView = new AdView(activity);
            // Built-in fallback ID, used when the resource below is blank or unreadable.
            String bannerUnitId = "ca-app-pub-3940256099942544/6300978111";
            try {
                // A missing or failing resource lookup is caught below and leaves the fallback ID
                // in place.
                String remote = activity.getString(R.string.admob_banner_id);
                if (remote != null && !remote.trim().isEmpty()) {
                    // Trimmed so stray whitespace in the resource doesn't end up in the unit ID.
                    bannerUnitId = remote.trim();
                }
            } catch (Exception ignored) {}
            adView.setAdUnitId(bannerUnitId);

            // Use adaptive banner sizing based on real device width (converted to dp)
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Converts pixels to dp, truncating toward zero. For example, 1080 px at density 2.625
            // gives 411.43, which becomes 411 dp.
            int adWidthDp = (int) (dm.widthPixels / dm.density);
            // A width of zero or less can't size an adaptive banner, so the fixed standard banner
            // size is used instead.
            if (adWidthDp > 0) {
                adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidthDp));
            } else {
                adView.setAdSize(AdSize.BANNER);
            }

            // The listener makes the container visible only once an ad actually loads.
            adView.setAdListener(new BannerAdListener(bannerAdContainer));

            // Clear container and add
            bannerAdContainer.removeAllViews();
            // Removing the old views first means a repeat call replaces the previous banner
            // instead of stacking a second one.
            bannerAdContainer.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception e) {
            android.util.Log.e("AdMobHelper", "Error loading banner ad: " + e.getMessage());
        }
    }

    /**
     * Loads a native ad into the specified container
     */
    public static void loadNativeAd(AppCompatActivity baseActivity, ViewGroup nativeAdContainer) {
        if (nativeAdContainer == null) {
            return;
        }

        // Skip loading entirely when the activity isn't in a usable state.
        if (baseActivity.isFinishing() || baseActivity.isDestroyed()) {
            return;
        }

        try {
            String nativeUnitId = "ca-app-pub-3940256099942544/2247696110";
            try {
                String remote = baseActivity.getString(R.string.admob_native_id);
                if (remote != null && !remote.trim().isEmpty()) {
                    nativeUnitId = remote.trim();
                }
            } catch (Exception ignored) {}
            // A loaded ad goes to NativeAdLoadedCallback along with the activity, the value 2 and
            // the container. Load failures go to NativeAdListener, which only logs them.
            AdLoader adLoader = new AdLoader.Builder(baseActivity, nativeUnitId)
                    .forNativeAd(new listeners.NativeAdLoadedCallback(baseActivity, 2, nativeAdContainer))
                    .withAdListener(new NativeAdListener())
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .setAdChoicesPlacement(1)
                            .build())
                    .build();

            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        } catch (Exception e) {
            android.util.Log.e("AdMobHelper", "Error loading native ad: " + e.getMessage());
        }
    }

}
