/*
 * Shows the banner container once its ad loads and logs load failures, leaving the container's
 * visibility unchanged when loading fails.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener {
    public final ViewGroup container;

    public BannerAdListener(ViewGroup viewGroup) {
        this.container = viewGroup;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.d("AdMobHelper", "Banner failed to load: " + loadAdError.getMessage());
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        // The container is revealed only after a successful load.
        this.container.setVisibility(View.VISIBLE);
    }
}
