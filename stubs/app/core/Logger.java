// Stand-in for the Google Analytics for Firebase measurement logger that the copied app/core code writes to (gms internal, not served):
// its channels write to the Android log under the tag "FA".
package app.core;

import android.util.Log;

public class Logger {
    public final Channel info = new Channel(Log.INFO);
    public final Channel warnings = new Channel(Log.WARN);
    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel error = new Channel(Log.ERROR);

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void log(String message, Object value) {
            Log.println(priority, "FA", message + ", " + value);
        }

        public void log(String message, Object first, Object second, Object third) {
            Log.println(priority, "FA", message + ", " + first + ", " + second + ", " + third);
        }

        public void logWithValue(String message, Object value) {
            log(message, value);
        }

        public void report(Object first, Object second, String message) {
            log(message, first, second, null);
        }
    }
}
