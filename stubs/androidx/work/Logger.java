// Stand-in for WorkManager's Logger (WorkManager is not served here): tag prefix, the shared instance
// and its debug channel.
package androidx.work;

import android.util.Log;

public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static String createTag(String tag) {
        // Never shortened here; WorkManager trims long tags to fit 23 characters.
        return "WM-" + tag;
    }

    public static Logger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message, Throwable... throwables) {
        Log.d(tag, message, throwables.length > 0 ? throwables[0] : null);
    }
}
