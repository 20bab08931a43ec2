package work.scheduling;

import androidx.work.Logger;

import androidx.work.impl.WorkManagerImpl;

import androidx.work.impl.model.Preference;

import androidx.work.impl.model.SystemIdInfo;

import androidx.work.impl.utils.IdGenerator;

import androidx.work.impl.background.systemalarm.CommandHandler;

import androidx.work.impl.model.SystemIdInfoDao;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.work.impl.WorkDatabase;

/**
 * Keeps one AlarmManager alarm per work spec. The stored system id also serves as the
 * PendingIntent request code, so the same id always addresses the same alarm.
 */
public abstract class AlarmUtils {

    public static final String TAG = Logger.createTag("Alarms");

    /**
     * Cancels existing alarm with {@code alarmId}.
     *
     * @param alarmId       The system id of the alarm to cancel
     * @param context       The application {@link android.content.Context}
     * @param workSpecId    The id of the work spec the alarm belongs to
     */
    public static void cancelAlarm(int alarmId, Context context, String workSpecId) {
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // With FLAG_NO_CREATE this returns null instead of creating an intent when nothing
        // matches, so a work spec with no alarm set cancels nothing.
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                CommandHandler.createDelayMetIntent(context, workSpecId),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null && alarmManager != null) {
            Logger.get().debug(TAG, "Cancelling existing alarm with (workSpecId, systemId) " +
                    "(" + workSpecId + ", " + alarmId + ")", new Throwable[0]);
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Schedules work for {@code triggerAt}.
     *
     * @param context       The application {@link android.content.Context}
     * @param workManager   The instance of {@link WorkManagerImpl} to use.
     * @param workSpecId    The id of the work spec to schedule
     * @param triggerAt     The time to set the alarm for
     */
    public static void setAlarm(
            Context context,
            WorkManagerImpl workManager,
            String workSpecId,
            long triggerAt) {
        WorkDatabase workDatabase = workManager.workDatabase;
        SystemIdInfoDao systemIdInfoDao = workDatabase.systemIdInfoDao();
        SystemIdInfo systemIdInfo = systemIdInfoDao.getSystemIdInfo(workSpecId);
        // A work spec that already has an id reuses it: its old alarm is cancelled, then set again
        // for the new time.
        if (systemIdInfo != null) {
            cancelAlarm(systemIdInfo.systemId, context, workSpecId);
            int alarmId = systemIdInfo.systemId;
            setAlarm(alarmId, triggerAt, context, workSpecId);
        } else {
            // Take the stored id and store the following one for the next alarm
            int alarmId;
            // The class lock and the transaction make reading and advancing the counter one step,
            // so two callers never get the same id. A stored 2147483647 is handed out and 0 is
            // stored next.
            synchronized (IdGenerator.class) {
                workDatabase.beginTransaction();
                try {
                    Long lastId = workDatabase.preferenceDao().getLongValue("next_alarm_manager_id");
                    // With no stored value the first id handed out is 0.
                    alarmId = (lastId != null) ? lastId.intValue() : 0;
                    int nextAlarmId = alarmId == Integer.MAX_VALUE ? 0 : alarmId + 1;
                    workDatabase.preferenceDao()
                            .insertPreference(new Preference("next_alarm_manager_id", nextAlarmId));
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
            }
            // Recording the id against workSpecId sends later calls for this work spec down the
            // reuse branch.
            systemIdInfoDao.insertSystemIdInfo(new SystemIdInfo(workSpecId, alarmId));
            setAlarm(alarmId, triggerAt, context, workSpecId);
        }
    }

    private static void setAlarm(
            int alarmId,
            long triggerAt,
            Context context,
            String workSpecId) {
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT updates a matching existing intent in place, so an alarm reset with
        // the same id keeps a single PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                CommandHandler.createDelayMetIntent(context, workSpecId),
                PendingIntent.FLAG_UPDATE_CURRENT
                        |
                        PendingIntent.FLAG_IMMUTABLE);
        // If the alarm service is unavailable, no alarm is set and nothing is reported.
        if (alarmManager != null) {
            // RTC_WAKEUP treats triggerAt as wall-clock milliseconds and wakes the device to fire.
            alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    triggerAt,
                    pendingIntent);
        }
    }
}
