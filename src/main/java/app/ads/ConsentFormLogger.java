package app.ads;

import android.util.Log;

import consent.ConsentFormInfo;

public final class ConsentFormLogger {
    /**
     * Logs the consent form message under the shared AdMobHelper tag.
     */
    public static void logFormInfo(ConsentFormInfo consentFormInfo) {
        Log.d("AdMobHelper", "UMP form info: " + consentFormInfo.message);
    }
}
