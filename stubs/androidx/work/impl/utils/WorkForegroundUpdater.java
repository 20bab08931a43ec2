// Stand-in for the unserved WorkManager's WorkForegroundUpdater that BackgroundTask kind 3 reads: the work spec
// states and the foreground processor.
package androidx.work.impl.utils;

import androidx.work.ForegroundInfo;

public class WorkForegroundUpdater {
    public WorkSpecs workSpecs;
    public Processor processor;

    public interface WorkSpecs {
        int getState(String workSpecId);
    }

    public interface Processor {
        void start(String workSpecId, ForegroundInfo details);
    }
}
