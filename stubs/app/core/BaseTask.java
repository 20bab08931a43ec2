// Stand-in for the Google Analytics for Firebase measurement delayed task base class of EventTask (gms internal, not served): it runs
// once on the main looper after the given delay, unless cancelled first.
package app.core;

import android.os.Handler;
import android.os.Looper;

public abstract class BaseTask implements Runnable {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public BaseTask(AppComponents appComponents) {
    }

    public void cancel() {
        HANDLER.removeCallbacks(this);
    }

    public void schedule(long delayMillis) {
        HANDLER.postDelayed(this, delayMillis);
    }
}
