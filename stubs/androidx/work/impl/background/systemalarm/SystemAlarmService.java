// Stand-in for WorkManager's SystemAlarmService (not served); the copied code only names its class.
package androidx.work.impl.background.systemalarm;

import android.app.Service;

public abstract class SystemAlarmService extends Service {
}
