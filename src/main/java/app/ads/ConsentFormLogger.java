/*
 * Logs the message of a consent form error under the shared ads log tag.
 */
package app.ads;

import android.util.Log;

import com.google.android.ump.FormError;

public final class ConsentFormLogger {
    public static void logFormInfo(FormError consentFormInfo) {
        Log.d("AdMobHelper", "UMP form info: " + consentFormInfo.getMessage());
    }
}
