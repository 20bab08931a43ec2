// Stand-in for the Google Analytics for Firebase measurement session timer that EventTask marks (gms internal, not served).
package app.core;

public interface SessionTimer {
    void markTime(long elapsedRealtime);
}
