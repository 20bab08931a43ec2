/*
 * Only logs native ad load failures; a loaded ad is handled by the separate callback given to the
 * AdLoader.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class NativeAdListener extends AdListener {
    public NativeAdListener() {
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.d("AdMobHelper", "Native ad failed to load: " + loadAdError.getMessage());
    }
}
