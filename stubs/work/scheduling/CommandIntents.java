// Stand-in for WorkManager's CommandHandler.createDelayMetIntent (not served): the intent that
// tells SystemAlarmService a work spec's delay is met.
package work.scheduling;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.background.systemalarm.SystemAlarmService;

public final class CommandIntents {
    public static Intent createIntent(Context context, String workSpecId) {
        return new Intent(context, SystemAlarmService.class).setAction("ACTION_DELAY_MET").putExtra("KEY_WORKSPEC_ID", workSpecId);
    }
}
