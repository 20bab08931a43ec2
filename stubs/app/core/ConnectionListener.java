// Stand-in for the Google Analytics for Firebase measurement listener that DelayedCallTask reports to (gms internal, not served).
package app.core;

public interface ConnectionListener extends ConnectionHolder {
    void onLatency(long time);

    void record(long time);
}
