// Stand-in for the Google Analytics for Firebase measurement upload request that WakefulTask kind 0 reads (gms internal, not served).
package app.core;

public class UploadRequest {
    public Object callback;
}
