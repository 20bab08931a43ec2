/*
 * Tracks user engagement with two timestamps. lastEventTime is the time of the last recorded
 * engagement, and sessionStart is the base for the interval reported in an engagement event.
 * callback holds the EventTask that recordEngagement cancels and reschedules after each recording,
 * and service holds the owning ActivityTracker. The other constructors and the interface methods
 * reuse the same four fields with other meanings.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.internal.ads.Vk;
import com.google.android.gms.internal.ads.kq;
import com.google.android.gms.internal.ads.st;

public final class EngagementTimer implements com.google.android.gms.internal.ads.H1_2 {
    public long lastEventTime;
    public long sessionStart;
    public Object callback;
    public Object service;

    public EngagementTimer(String s, byte[] b, long s1, long b1) {
        callback = s;
        service = b;
        lastEventTime = s1;
        sessionStart = b1;
    }

    public EngagementTimer(long adGroupTimesUs) {
        st.e0(callback == null);
        lastEventTime = adGroupTimesUs;
        // For example, an argument of 1000 gives lastEventTime 1000 and sessionStart 66536.
        sessionStart = adGroupTimesUs + 65536L;
    }

    public boolean recordEngagement(long time, boolean session, boolean withParams) {
        ActivityTracker tracker = (ActivityTracker)this.service;
        tracker.verifyThread();
        tracker.assertReady();
        AppContext appContext = ((AppContext)tracker.context);
        // When the context is enabled, the session state records the current wall-clock time
        // before the interval check.
        if (appContext.isEnabled()) {

            SessionState state = tracker.getSessionState();
            appContext.clock.getClass();
            long currentTime = System.currentTimeMillis();
            state.lastSessionTime.record(currentTime);
        }

        long engagementTimeMs = time - this.lastEventTime;
        // For example, lastEventTime 5000 and time 5600 give 600 ms. Without session set, this
        // logs and returns false, and the callback is not rescheduled.
        if(!session && (engagementTimeMs < 1000L)) {
            tracker.getLogger().info.log("Screen exposed for less than 1000 ms. Event not sent. time", engagementTimeMs);
            return false;
        } else {
            // Without withParams, the reported time runs from sessionStart instead, and
            // sessionStart then moves to time. For example, sessionStart 2000 and time 9000 report
            // 7000. Only this case logs the "_e" event.
            if (!withParams) {
                engagementTimeMs = time - this.sessionStart;
                this.sessionStart = time;
            }

            Logger logger = tracker.getLogger();
            logger.info.log("Recording user engagement, ms", engagementTimeMs);
            Bundle params = new Bundle();
            params.putLong("_et", engagementTimeMs);
            EventHelper helper = tracker.getEventHelper();
            AppContext appContext2 = (AppContext)tracker.context;
            boolean isNotMeasurementEnabled = !appContext2.settings.isMeasurementEnabled();
            MeasurementConfig config = helper.getParams(isNotMeasurementEnabled);
            AnalyticsUtils.logBundle(config, params, true);
            if (!withParams) {
                EventManager eventManager = tracker.getEventManager();
                eventManager.logEvent("auto", params, "_e");
            }

            // Rescheduling with the engagement interval flag keeps the periodic callback running
            // after each successful recording.
            this.lastEventTime = time;
            EventTask task = (EventTask)this.callback;
            task.cancel();
            Long engTimeout = (Long)Flags.engagementIntervalFlag.getValue(null);
            task.schedule(engTimeout);
            return true;
        }
    }

    @Override
    public void b(long time) {
        long[] times = (long[]) ((Vk) service).u;
        int ix = kq.k(times, time, true);
        sessionStart = times[ix];
    }

    @Override
    public long e(com.google.android.gms.internal.ads.z_2 from) {
        // Returns -(sessionStart + 2) once, then -1 until sessionStart is set again. For example,
        // 5 returns -7 and leaves sessionStart at -1.
        long res = sessionStart;
        if (res >= 0L) {
            sessionStart = -1L;
            return -(res + 2);
        } else {
            return -1L;
        }
    }

    @Override
    public com.google.android.gms.internal.ads.S_2 zze() {
        st.e0(lastEventTime != -1L);

        long v = lastEventTime;
        com.google.android.gms.internal.ads.J_2 j2 = (com.google.android.gms.internal.ads.J_2)callback;
        return new com.google.android.gms.internal.ads.I_2(j2, v, 0);

    }

    public EngagementTimer() {}
}
