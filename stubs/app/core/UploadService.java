// Stand-in for the Google Analytics for Firebase measurement upload service that EventTask starts (gms internal, not served).
package app.core;

public abstract class UploadService {
    public Uploader uploader;

    public interface Uploader {
        void startUpload();
    }

    public abstract void ensureReady();

    public abstract Logger getLogger();
}
