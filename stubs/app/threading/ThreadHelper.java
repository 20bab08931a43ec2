// Stand-in for the Google Analytics for Firebase measurement thread helper (gms internal, not served).
package app.threading;

import android.os.Looper;

public class ThreadHelper {
    public static boolean isMainThread() {
        return Looper.getMainLooper().isCurrentThread();
    }
}
