// Stand-in for the Google Analytics for Firebase measurement helper that turns conditional properties into a list to send (gms
// internal, not served): it copies the list.
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementUtils {
    public static ArrayList convert(List properties) {
        return new ArrayList(properties);
    }
}
