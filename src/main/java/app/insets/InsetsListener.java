/*
 * A kind-tagged listener that serves two callbacks. As the insets listener it pads the view it is
 * attached to by the system bars and does not read kind. As the UMP failure listener it only logs
 * the error.
 */
package app.insets;

import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Kinds 2 to 16 pad a screen's root view by the system bars. Kind 20 is MainActivity's UMP
 * failure listener: it logs the error, and ads are not started.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Only the system bars are used, so the keyboard (IME) insets do not change the padding.
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Overwrites any padding set in the layout, so a root view's own padding is lost once
        // insets arrive.
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        Log.d("AdMobHelper", "UMP consent info update failed: " + error.getMessage());
    }
}
