// Stand-in for the Google Analytics for Firebase measurement service helper that WakefulTask kind 1 reads (gms internal, not served).
package services;

import app.core.Logger;

public abstract class SchedulerLock {
    public Object service;

    public abstract Logger getLogger();
}
