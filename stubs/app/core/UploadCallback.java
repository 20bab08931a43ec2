// Stand-in for the Google Analytics for Firebase measurement upload callback that WakefulTask kind 0 calls (gms internal, not served).
package app.core;

import java.io.IOException;

public interface UploadCallback {
    void onComplete(int status, IOException error, byte[] response);
}
