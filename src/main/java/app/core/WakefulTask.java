/*
 * Runs one of two deferred completions chosen by kind, with its inputs placed in the public fields
 * before run is called. Kind 0 delivers an upload result to the request's callback. Any other kind
 * finishes a service start id and, only if that succeeds, logs and completes the wakeful intent
 * held in data.
 */
package app.core;

import android.app.Service;
import android.content.Intent;

import java.io.IOException;

import services.SchedulerLock;

public final class WakefulTask implements Runnable {
    public Object service;
    public Cloneable data;
    public int startId;
    public Object error;
    public final int kind;

    public WakefulTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // For kind 0, service is an UploadRequest, error an IOException or null, and data
                // the response bytes.
                UploadCallback callback = (UploadCallback) ((UploadRequest) this.service).callback;
                callback.onComplete(this.startId, (IOException) this.error, (byte[]) this.data);
                return;
            default:
                SchedulerLock scheduler = (SchedulerLock) this.service;
                WakefulService wakefulService = (WakefulService) ((Service) scheduler.service);
                int currentStartId = this.startId;
                // For other kinds, error holds a Logger and data the Intent; if the start id is
                // not finished, the method returns without completing the wakeful intent.
                if (!wakefulService.finishStartId(currentStartId)) {
                    return;
                } else {
                    ((Logger) this.error).verbose.logWithValue("Local AppMeasurementService processed last upload request. StartId", Integer.valueOf(currentStartId));
                }
                scheduler.getLogger().verbose.log("Completed wakeful intent.");
                ((WakefulService) ((Service) scheduler.service)).completeWakefulIntent((Intent) this.data);
                return;
        }
    }
}
