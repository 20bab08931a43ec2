// Stand-in for the unserved WorkManager's ForegroundInfo that BackgroundTask kind 3 passes on.
package androidx.work;

public class ForegroundInfo {
}
