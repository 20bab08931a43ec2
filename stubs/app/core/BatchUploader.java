// Stand-in for the Google Analytics for Firebase measurement batch uploader that HealthMonitorState checks (gms internal, not served).
package app.core;

public abstract class BatchUploader {
    public abstract void ensureReady();
}
