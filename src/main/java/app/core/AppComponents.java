/*
 * Accessors for the context, clock, thread helper, logger and task executor that components share.
 */
package app.core;

import android.content.Context;
import app.threading.ThreadHelper;
import app.time.Clock;

public interface AppComponents {
    Context getContext();
    Clock getClock();
    ThreadHelper getThreadHelper();
    Logger getLogger();
    public TaskExecutor getTaskExecutor();
}
