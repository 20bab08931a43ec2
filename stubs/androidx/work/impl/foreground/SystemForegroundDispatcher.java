// Stand-in for the unserved WorkManager's SystemForegroundDispatcher.createNotifyIntent: the intent that tells
// SystemForegroundService to show a work spec's notification.
package androidx.work.impl.foreground;

import android.content.Context;
import android.content.Intent;

import androidx.work.ForegroundInfo;

public final class SystemForegroundDispatcher {
    public static Intent createNotifyIntent(Context context, String workSpecId, ForegroundInfo details) {
        // Drops details; WorkManager also adds its notification, id and type.
        return new Intent(context, SystemForegroundService.class).setAction("ACTION_NOTIFY").putExtra("KEY_WORKSPEC_ID", workSpecId);
    }
}
