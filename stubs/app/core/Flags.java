// Stand-in for the Google Analytics for Firebase measurement flag registry that the copied app/core code reads (gms internal, not served):
// every flag off or zero, and none registered for refresh.
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class Flags {
    public static final List registry = new ArrayList();
    public static final ConfigFlag engagementTrackingFlag = new ConfigFlag("engagementTrackingFlag", false, null);
    public static final ConfigFlag triggerUriFlag = new ConfigFlag("triggerUriFlag", false, null);
    public static final ConfigFlag triggersAvailableNotification = new ConfigFlag("triggersAvailableNotification", false, null);
    public static final ConfigFlag batchesAvailableNotification = new ConfigFlag("batchesAvailableNotification", false, null);
    public static final ConfigFlag dedupeEventTimestamps = new ConfigFlag("dedupeEventTimestamps", false, null);
    public static final ConfigFlag engagementIntervalFlag = new ConfigFlag("engagementIntervalFlag", 0L, null);
    public static final ConfigFlag maxBatchSize = new ConfigFlag("maxBatchSize", 0, null);
    public static final ConfigFlag maxBatchEvents = new ConfigFlag("maxBatchEvents", 0, null);
}
