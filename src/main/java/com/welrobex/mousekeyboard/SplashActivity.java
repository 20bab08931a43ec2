/*
 * Shows a splash layout with a logo that fades in and grows, then runs launchMainRunnable on the
 * main thread 750 ms after creation. onDestroy removes that pending callback.
 */
package com.welrobex.mousekeyboard;

import app.touch.ThumbResetAction;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsControllerCompat;

public class SplashActivity extends AppCompatActivity {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so the same instance can be posted here and removed in onDestroy.
     */
    public final Runnable launchMainRunnable = new ThumbResetAction(2, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        androidx.activity.EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Status and navigation bar icons stay light-colored.
        Window window = getWindow();
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(
                window, window.getDecorView());
        insetsController.setAppearanceLightStatusBars(false);
        insetsController.setAppearanceLightNavigationBars(false);

        android.view.View rootView = findViewById(R.id.splashRoot);
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            androidx.core.graphics.Insets systemBars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        View logoView = findViewById(R.id.splashLogo);
        // The null check lets a layout without a logo skip the animation.
        if (logoView != null) {
            // The logo starts at 88% size and fully transparent, then animates to full size and
            // opacity over 420 ms. This finishes before the 750 ms delayed callback runs.
            logoView.setScaleX(0.88f);
            logoView.setScaleY(0.88f);
            logoView.setAlpha(0f);
            logoView.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setDuration(420L)
                    .start();
        }

        mainHandler.postDelayed(launchMainRunnable, 750L);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the callback stops it from running after the activity is destroyed, for example
        // when the user leaves during the delay.
        mainHandler.removeCallbacks(launchMainRunnable);
    }

}
