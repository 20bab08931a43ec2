/*
 * Runs one activity lifecycle transition for its owner tracker. Kind 0 handles a resume, and any
 * other kind handles a pause, each stamped with the time passed in. A pause posts a
 * DelayedPauseTask to the handler 2000 ms later and stores it in the scheduler's pendingPause, so
 * a resume arriving inside that window can remove it before it runs. A resume also restarts
 * engagement timing, clears the session flag and dispatchEnabled, and may retry trigger URI
 * registration and schedule a retry.
 */
package app.core;

import app.common.ResultReceiver;
import app.compat.RetryTrigger;

public final class ActivityLifecycleTask implements Runnable {
    public final int kind;
    public final long time;
    public final ActivityTracker owner;

    public ActivityLifecycleTask(ActivityTracker owner, long time, int kind) {
        this.kind = kind;
        this.time = time;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ActivityTracker activityTracker = this.owner;
                // verifyThread and ensureHandler come first so the thread is checked and this
                // tracker's handler exists before anything is posted or removed.
                activityTracker.verifyThread();
                activityTracker.ensureHandler();
                activityTracker.getLogger().info.log("Activity resumed, time", Long.valueOf(this.time));
                AppContext appContext = (AppContext) activityTracker.context;
                long millis;
                EngagementTimer timer = activityTracker.timer;
                // With the engagement tracking flag on, the timer restarts when measurement or
                // dispatchEnabled is set. With it off, the session flag takes the place of
                // dispatchEnabled in that check. A restart cancels the pending engagement callback
                // and sets both timestamps to the resume time, so the next recorded engagement
                // counts from here.
                if (appContext.settings.getBoolean(null, Flags.engagementTrackingFlag)) {
                    if (appContext.settings.isMeasurementEnabled() || activityTracker.dispatchEnabled) {
                        // Restart engagement timing from the resume time
                        ((ActivityTracker) timer.service).verifyThread();
                        ((EventTask) timer.callback).cancel();
                        timer.lastEventTime = this.time;
                        timer.sessionStart = this.time;
                    }
                } else if (appContext.settings.isMeasurementEnabled() || activityTracker.getSessionState().sessionFlag.isEnabled()) {
                    ((ActivityTracker) timer.service).verifyThread();
                    ((EventTask) timer.callback).cancel();
                    timer.lastEventTime = this.time;
                    timer.sessionStart = this.time;
                }
                ResultReceiver resultReceiver = activityTracker.scheduler;
                ActivityTracker activityTracker2 = (ActivityTracker) resultReceiver.tracker;
                activityTracker2.verifyThread();
                // Removes a pause posted less than 2000 ms earlier. For example, a pause at 10000
                // followed by a resume at 11500 removes it, while a resume at 12500 finds that it
                // already ran.
                if (resultReceiver.pendingPause != null) {
                    activityTracker2.handler.removeCallbacks((Runnable) resultReceiver.pendingPause);
                }
                activityTracker2.getSessionState().sessionFlag.set(false);
                activityTracker2.verifyThread();
                activityTracker2.dispatchEnabled = false;
                AppContext appContext2 = (AppContext) activityTracker2.context;
                // Trigger URI registration is retried only when both the flag and the event
                // manager are enabled.
                if (appContext2.settings.getBoolean(null, Flags.triggerUriFlag) && activityTracker2.getEventManager().enabled) {
                    activityTracker2.getLogger().info.log("Retrying trigger URI registration in foreground");
                    activityTracker2.getEventManager().retry();
                }
                RetryTrigger toCheck = activityTracker.retryTrigger;
                ActivityTracker host = (ActivityTracker) toCheck.tracker;
                host.verifyThread();
                // The retry is scheduled only when the host context is enabled, and it uses
                // wall-clock time rather than elapsed realtime.
                if (((AppContext) host.context).isEnabled()) {
                    ((AppContext) host.context).clock.getClass();
                    millis = System.currentTimeMillis();
                    toCheck.scheduleRetry(millis);
                }
                break;
            default:
                ActivityTracker activityTracker3 = this.owner;
                activityTracker3.verifyThread();
                activityTracker3.ensureHandler();
                activityTracker3.getLogger().info.log("Activity paused, time", Long.valueOf(this.time));
                ResultReceiver resultReceiver2 = activityTracker3.scheduler;
                ActivityTracker activityTracker4 = (ActivityTracker) resultReceiver2.tracker;
                ((AppContext) activityTracker4.context).clock.getClass();
                millis = System.currentTimeMillis();
                // The task keeps both the wall-clock post time and the pause time passed to this
                // task.
                resultReceiver2.pendingPause = new DelayedPauseTask(resultReceiver2, millis, this.time);
                activityTracker4.handler.postDelayed((Runnable) resultReceiver2.pendingPause, 2000L);
                // When measurement is enabled, the periodic engagement callback is cancelled so it
                // does not fire while paused.
                if (((AppContext) activityTracker3.context).settings.isMeasurementEnabled()) {
                    ((EventTask) activityTracker3.timer.callback).cancel();
                }
                break;
        }
    }
}
