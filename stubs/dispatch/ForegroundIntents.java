// Stand-in for the unserved WorkManager's SystemForegroundDispatcher.createNotifyIntent: the intent that tells
// SystemForegroundService to show a work spec's notification.
package dispatch;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.foreground.SystemForegroundService;

import workinfo.ForegroundDetails;

public final class ForegroundIntents {
    public static Intent createNotifyIntent(Context context, String workSpecId, ForegroundDetails details) {
        return new Intent(context, SystemForegroundService.class).setAction("ACTION_NOTIFY").putExtra("KEY_WORKSPEC_ID", workSpecId);
    }
}
