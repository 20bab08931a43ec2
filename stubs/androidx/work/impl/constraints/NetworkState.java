// Stand-in for WorkManager's NetworkState (not served): connected, validated, metered.
package androidx.work.impl.constraints;

public class NetworkState {
    public boolean isConnected;
    public boolean isValidated;
    public boolean isMetered;
}
