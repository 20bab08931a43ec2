/*
 * Holds per-activity tracking state. The engagement timer's EventTask (kind 0) callback records
 * engagement. The scheduler and the retry trigger are both built with this tracker. The
 * main-looper handler is created lazily.
 */
package app.core;

import android.os.Looper;
import android.os.SystemClock;
import app.compat.RetryTrigger;
import app.common.ResultReceiver;

public final class ActivityTracker extends ServiceComponent {
    /**
     * Starts true and is cleared by each resume.
     */
    public boolean dispatchEnabled = true;
    public com.google.android.gms.internal.measurement.Q_2 handler;
    public final ResultReceiver scheduler;
    public final RetryTrigger retryTrigger = new RetryTrigger(4, this);

    public final EngagementTimer timer;

    public ActivityTracker(AppContext context) {
        super(context);
        EngagementTimer engagementTimer = new EngagementTimer();
        engagementTimer.service = this;
        engagementTimer.callback = new EventTask(engagementTimer, (AppContext) this.context, 0);
        AppContext ctx2 = (AppContext) this.context;
        ctx2.clock.getClass();
        // Both timer timestamps start at construction time on the elapsed-realtime clock.
        engagementTimer.lastEventTime = SystemClock.elapsedRealtime();
        engagementTimer.sessionStart = engagementTimer.lastEventTime;
        timer = engagementTimer;
        scheduler = new ResultReceiver(4, this);
    }

    @Override
    public final boolean performServiceInit() {
        return false;
    }

    /**
     * Creates the handler at most once, on the first call, after checking the thread.
     */
    public final void ensureHandler() {
        verifyThread();
        if (handler == null) {
            handler = new com.google.android.gms.internal.measurement.Q_2(Looper.getMainLooper(), 0);
        }
    }
}
