// Stand-in for androidx.core's RequestExecutor.DefaultThreadFactory (package-private there): font
// loading threads named "fonts-androidx" at background priority.
package app.typeface;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

final class FontThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "fonts-androidx");
    }
}
