// Stand-in for WorkManager's CommandHandler.createDelayMetIntent (not served): the intent that
// tells SystemAlarmService a work spec's delay is met.
package androidx.work.impl.background.systemalarm;

import android.content.Context;
import android.content.Intent;

public final class CommandHandler {
    public static Intent createDelayMetIntent(Context context, String workSpecId) {
        return new Intent(context, SystemAlarmService.class).setAction("ACTION_DELAY_MET").putExtra("KEY_WORKSPEC_ID", workSpecId);
    }
}
