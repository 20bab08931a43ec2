/*
 * Depending on its constructor, holds different kinds of state in the same fields, each stored
 * with a different type. With a BatchUploader owner, addEvent grows two parallel lists of events
 * and ids and tracks their total size in intervalMs. With a PreferenceStore owner, the fields hold
 * preference keys, and resetCounters clears the count and value keys and stamps the start key with
 * the current time. Calling a method meant for another role fails on a cast.
 */
package app.core;

import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.Xa;
import com.google.android.gms.internal.ads.hb;
import com.google.android.gms.internal.ads.ib;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.q1_2;

import java.io.Serializable;
import java.util.ArrayList;

public final class HealthMonitorState {
    public final Object owner;
    public Object startKey;
    public Serializable countKey;
    public Object valueKey;
    /**
     * Despite its name, in the batch role this is the running total of event sizes; in the
     * preference role it is the positive interval passed in.
     */
    public long intervalMs;

    public HealthMonitorState(BatchUploader owner) {
        this.owner = owner;
    }

    public HealthMonitorState(ib processor, ArrayList ranges, long baseValid, hb validator, Xa writer) {
        this.startKey = processor;
        this.countKey = ranges;
        this.intervalMs = baseValid;
        this.valueKey = validator;
        this.owner = writer;
    }

    public HealthMonitorState(PreferenceStore owner, long interval) {
        this.owner = owner;
        // A non-positive interval fails the checkArgument condition; after that the three key
        // strings are fixed.
        util.Checks.checkNotEmpty("health_monitor");
        util.Checks.checkArgument(interval > 0);
        this.startKey = "health_monitor:start";
        this.countKey = "health_monitor:count";
        this.valueKey = "health_monitor:value";
        this.intervalMs = interval;
    }

    public void setPayload(q1_2 payload) {
        this.startKey = payload;
    }

    /**
     * A false result means one of two things: the event was rejected (it fell in a different hour
     * or the size limit was reached), or it was accepted and the batch just hit its event limit.
     */
    public boolean addEvent(long eventId, i1_2 event) {
        if (((ArrayList) this.valueKey) == null) {
            this.valueKey = new ArrayList();
        }
        if (((ArrayList) this.countKey) == null) {
            this.countKey = new ArrayList();
        }
        if (!((ArrayList) this.valueKey).isEmpty()) {
            i1_2 firstEvent = (i1_2) ((ArrayList) this.valueKey).get(0);
            long firstTime = firstEvent.y();
            long eventTime = event.y();
            // Events in one batch must fall into the same hour
            if (firstTime / 1000 / 60 / 60 != eventTime / 1000 / 60 / 60) {
                return false;
            }
        }
        long totalSize = this.intervalMs + event.a(null);
        BatchUploader uploader = (BatchUploader) this.owner;
        uploader.ensureReady();
        // A size total that would reach or exceed the limit rejects the event without changing any
        // state; a negative limit is treated as 0.
        if (totalSize >= Math.max(0, ((Integer) Flags.maxBatchSize.getValue(null)).intValue())) {
            return false;
        }
        this.intervalMs = totalSize;
        ((ArrayList) this.valueKey).add(event);
        ((ArrayList) this.countKey).add(Long.valueOf(eventId));
        int size2 = ((ArrayList) this.valueKey).size();
        uploader.ensureReady();
        // The event limit is at least 1; with a limit of 3, the third accepted event returns false
        // to signal that the batch is full.
        return size2 < Math.max(1, ((Integer) Flags.maxBatchEvents.getValue(null)).intValue());
    }

    public void resetCounters() {
        PreferenceStore store = (PreferenceStore) this.owner;
        store.ensureReady();
        ((AppController) store.controller).clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = store.getPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // apply writes to disk asynchronously, and the removal of both counters and the new start
        // time are committed together.
        edit.remove((String) this.countKey);
        edit.remove((String) this.valueKey);
        edit.putLong((String) this.startKey, currentTimeMillis);
        edit.apply();
    }
}
