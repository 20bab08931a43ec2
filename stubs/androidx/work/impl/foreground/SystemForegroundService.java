// Stand-in for WorkManager's SystemForegroundService (not served); the copied code calls only
// Service.startForeground on it.
package androidx.work.impl.foreground;

import android.app.Service;

public abstract class SystemForegroundService extends Service {
}
