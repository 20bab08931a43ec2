/*
 * A Runnable whose kind selects the work done on target. Kind 0 records engagement for an
 * EngagementTimer, kind 1 starts an upload on an UploadService, and any other kind sends one
 * pending trigger URI broadcast for a TriggerUriDispatcher. The kind 0 task is the timer's own
 * callback, so each successful recording reschedules this same task.
 */
package app.core;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import app.time.Clock;
import app.time.RealClock;

public final class EventTask extends BaseTask {
    public final Object target;
    public final int kind;

    public EventTask(Object target, AppComponents appContext, int kind) {
        super(appContext);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                EngagementTimer timer = (EngagementTimer) target;
                ((ActivityTracker) timer.service).verifyThread();
                ActivityTracker tracker = (ActivityTracker) timer.service;
                AppContext appContext = ((AppContext)tracker.context);
                appContext.clock.getClass();
                long currentTime = SystemClock.elapsedRealtime();

                // session and withParams are both false here. An interval under 1000 ms since the
                // last event is dropped; otherwise an "_e" event carrying the time since
                // sessionStart is logged.
                timer.recordEngagement(currentTime,false, false);
                AppContext appContext2 = ((AppContext)tracker.context);
                SessionTimer sessionTimer = appContext2.sessionTimer;
                AppContext.checkInitialized(sessionTimer);
                appContext2.clock.getClass();
                long elapsedTime = SystemClock.elapsedRealtime();
                // The session timer is marked with a second elapsed-realtime reading whether or
                // not engagement was recorded.
                sessionTimer.markTime(elapsedTime);
                break;
            case 1:
                UploadService service = (UploadService)target;
                service.ensureReady();
                service.getLogger().info.log("Starting upload from DelayedRunnable");
                service.uploader.startUpload();

                break;

            default:
                TriggerUriDispatcher dispatcher = (TriggerUriDispatcher)target;

                dispatcher.getTaskExecutor().verifyThread();

                // Takes one URI per run. An empty queue yields null, and nothing is sent.
                String packageUri = (String)dispatcher.pendingUris.pollFirst();

                if (packageUri != null) {
                    Clock clock = dispatcher.getClock();
                    ((RealClock)clock).getClass();
                    long now = SystemClock.elapsedRealtime();
                    dispatcher.lastDispatchTime = now;
                    dispatcher.getLogger().info.log("Sending trigger URI notification to app", packageUri);
                    Intent intent = new Intent();
                    intent.setAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    intent.setPackage(packageUri);
                    Context context = dispatcher.host.context;
                    int sdk = Build.VERSION.SDK_INT;
                    // Below API 34 a plain broadcast is sent. From API 34 on, basic
                    // BroadcastOptions are built and passed through BroadcastCompat.
                    if (sdk < 34) {
                        context.sendBroadcast(intent);
                    } else {
                        BroadcastOptions bOptions = BroadcastOptions.makeBasic();
                        BroadcastOptions sharedOptions = BroadcastCompat.options(bOptions);
                        Bundle opts = sharedOptions.toBundle();
                        BroadcastCompat.send(context, intent, opts);
                    }
                }

                // Runs after every dispatch attempt, including when the queue was empty.
                dispatcher.scheduleNext();

                return;
        }
    }
}
