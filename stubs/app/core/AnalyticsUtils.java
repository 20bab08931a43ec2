// Stand-in for the Google Analytics for Firebase measurement helper that adds screen parameters to an event bundle (gms internal, not
// served); with no screen parameters here it adds none.
package app.core;

import android.os.Bundle;

public final class AnalyticsUtils {
    public static void logBundle(MeasurementConfig config, Bundle params, boolean overwrite) {
    }
}
