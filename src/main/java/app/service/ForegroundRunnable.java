/*
 * Wraps one of two deferred actions in a Runnable so it can run later. One action promotes a
 * SystemForegroundService to the foreground with a notification; the other hands a command id,
 * value and Bundle to a CommandHub's listener. The constructor chosen fixes kind, and run
 * dispatches on it, casting target and payload back to the types that constructor stored.
 */
package app.service;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.work.impl.foreground.SystemForegroundService;

import command.CommandHub;
import command.CommandListener;

public final class ForegroundRunnable implements Runnable {
    // 0: start the foreground service, 1: deliver a command to the hub's listener
    public final int kind;

    /**
     * Holds a SystemForegroundService for kind 0 and a CommandHub for kind 1.
     */
    public final Object target;

    /**
     * Holds a Notification for kind 0 and a Bundle for kind 1.
     */
    public final Parcelable payload;

    public final int id;

    /**
     * For kind 0 this is the foreground service type passed to startForeground; for kind 1 it is
     * forwarded unchanged to the listener.
     */
    public final int value;

    public ForegroundRunnable(CommandHub commandHub, int id, int value, Bundle bundle) {
        this.kind = 1;
        this.target = commandHub;
        this.id = id;
        this.value = value;
        this.payload = bundle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                int sdkInt = Build.VERSION.SDK_INT;
                Notification notification = (Notification) this.payload;
                int notificationId = this.id;
                SystemForegroundService systemForegroundService = (SystemForegroundService) this.target;
                // The startForeground overload that takes a foreground service type exists only
                // from API 29, so on older versions value is ignored.
                if (sdkInt >= 29) {
                    systemForegroundService.startForeground(notificationId, notification, this.value);
                    return;
                } else {
                    systemForegroundService.startForeground(notificationId, notification);
                    return;
                }
            default:
                // The listener is read from the hub when run executes, not when the runnable was
                // built, so a listener replaced in between is the one that receives the command.
                CommandListener commandListener = ((CommandHub) this.target).listener;
                commandListener.onCommand(this.id, this.value, (Bundle) this.payload);
                return;
        }
    }

    public ForegroundRunnable(SystemForegroundService systemForegroundService, int id, Notification notification, int value) {
        this.kind = 0;
        this.target = systemForegroundService;
        this.id = id;
        this.payload = notification;
        this.value = value;
    }
}
