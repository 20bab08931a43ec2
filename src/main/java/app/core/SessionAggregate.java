/*
 * Accumulates per-filter results for one app id: two bit sets of flags, the latest timestamp per
 * filter index, and lists of event timestamps per index. A fresh instance starts empty. The
 * restoring constructor takes saved sets and maps and seeds each event list from one saved
 * timestamp. applyEvent folds one FilterResult into this state, reading the index from the filter
 * according to the result kind, and checks the owner's work context to decide whether event
 * timestamps are deduplicated.
 */
package app.core;

import com.google.android.gms.internal.measurement.F0_2;
import com.google.android.gms.internal.measurement.t1_2;
import com.google.android.gms.internal.measurement.w3;
import com.google.android.gms.internal.measurement.z0_2;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

public final class SessionAggregate {
    public final BitSet pendingBits;
    public final BitSet boolValues;
    public final androidx.collection.ArrayMap timestamps;
    public t1_2 config;
    /**
     * True only for the empty constructor; the restoring constructor sets it to false.
     */
    public final boolean isNew;
    public final androidx.collection.ArrayMap eventLists;
    public final String appId;
    public final FilterProcessor owner;

    public SessionAggregate(FilterProcessor owner, String str) {
        this.owner = owner;
        this.appId = str;
        this.isNew = true;
        this.boolValues = new BitSet();
        this.pendingBits = new BitSet();
        this.timestamps = new androidx.collection.ArrayMap(0);
        this.eventLists = new androidx.collection.ArrayMap(0);
    }

    /**
     * The bit sets and the timestamp map are kept by reference, not copied, so later updates are
     * visible through the caller's objects. Each saved last timestamp becomes a one-element list
     * under the same index.
     */
    public SessionAggregate(FilterProcessor owner, String str, t1_2 config, BitSet bitSet, BitSet bitSet2,
            androidx.collection.ArrayMap timestamps, androidx.collection.ArrayMap lastTimestamps) {
        this.owner = owner;
        this.appId = str;
        this.boolValues = bitSet;
        this.pendingBits = bitSet2;
        this.timestamps = timestamps;
        this.eventLists = new androidx.collection.ArrayMap(0);
        Iterator<Integer> it = lastTimestamps.keySet().iterator();
        while (it.hasNext()) {
            int key = it.next();
            ArrayList arrayList = new ArrayList();
            arrayList.add((Long) lastTimestamps.get(key));
            this.eventLists.put(key, arrayList);
        }
        this.isNew = false;
        this.config = config;
    }

    public final void applyEvent(FilterResult result) {
        int index;
        switch (result.kind) {
            case 0:
                index = ((F0_2) result.filter).m();
                break;
            default:
                index = ((z0_2) result.filter).q();
                break;
        }
        Boolean pendingValue = result.pendingValue;
        if (pendingValue != null) {
            this.pendingBits.set(index, pendingValue.booleanValue());
        }
        Boolean boolValue = result.boolValue;
        if (boolValue != null) {
            this.boolValues.set(index, boolValue.booleanValue());
        }
        Long timestamp = result.timestamp;
        if (timestamp != null) {
            Long previous = (Long) this.timestamps.get(Integer.valueOf(index));
            // Timestamps are stored in whole seconds and only move forward. With 1700 stored,
            // 1,699,999 ms gives 1699 and is ignored, while 1,701,000 ms replaces it with 1701.
            long longValue = timestamp.longValue() / 1000;
            if (previous == null || longValue > previous.longValue()) {
                this.timestamps.put(Integer.valueOf(index), Long.valueOf(longValue));
            }
        }
        Long eventTimestamp = result.eventTimestamp;
        if (eventTimestamp != null) {
            List list = (List) this.eventLists.get(Integer.valueOf(index));
            if (list == null) {
                list = new ArrayList();
                this.eventLists.put(Integer.valueOf(index), list);
            }
            // Kind 0 keeps only the newest event time, so its list is emptied before the add.
            boolean clearList;
            switch (result.kind) {
                case 0:
                    clearList = true;
                    break;
                default:
                    clearList = false;
                    break;
            }
            FilterProcessor processor = this.owner;
            if (clearList) {
                list.clear();
            }
            w3.a();
            WorkContext workContext = ((AppController) processor.controller).workContext;
            String str = this.appId;
            // When this flag is on, a non-zero kind whose filter returns true from y() also starts
            // a fresh list.
            if (workContext.isEnabled(str, Flags.dedupeEventTimestamps)) {
                boolean resetSequence;
                switch (result.kind) {
                    case 0:
                        resetSequence = false;
                        break;
                    default:
                        resetSequence = ((z0_2) result.filter).y();
                        break;
                }
                if (resetSequence) {
                    list.clear();
                }
            }
            w3.a();
            // The flag is read again here. When it is on, a seconds value already in the list is
            // not added twice: 5,000 ms and 5,999 ms both become 5 and leave one entry.
            if (((AppController) processor.controller).workContext.isEnabled(str, Flags.dedupeEventTimestamps)) {
                long longValue2 = eventTimestamp.longValue() / 1000;
                if (list.contains(Long.valueOf(longValue2))) {
                    return;
                }
                list.add(Long.valueOf(longValue2));
                return;
            }
            // With the flag off, every event time is appended, duplicates included.
            list.add(Long.valueOf(result.eventTimestamp.longValue() / 1000));
        }
    }
}
