/*
 * Turns any broadcast it receives into a constraints-changed command for SystemAlarmService. It
 * logs the incoming intent and then starts the service with a fresh explicit intent. onReceive is
 * final, so subclasses change only which broadcasts reach it, not what it does.
 */
package work.scheduling;

import androidx.work.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.background.systemalarm.SystemAlarmService;

/**
 * {@link android.content.BroadcastReceiver} whose {@link #onReceive} method starts
 * {@link SystemAlarmService} with the constraints-changed action.
 */
public abstract class ConstraintProxyReceiver extends BroadcastReceiver {

    public static final String TAG = Logger.createTag("ConstraintProxy");

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.get()
                .debug(TAG, String.format("onReceive : %s", intent), new Throwable[0]);
        // Only the action string is set; extras from the received intent are not copied.
        Intent constraintChangedIntent = new Intent(context, SystemAlarmService.class);
        constraintChangedIntent
                .setAction("ACTION_CONSTRAINTS_CHANGED");
        context.startService(constraintChangedIntent);
    }
}
