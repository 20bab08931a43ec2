/*
 * Callbacks ConnectionManager makes to each registered listener about state, latency, errors and
 * pairing.
 */
package app.hid;

public interface ConnectionListener {

    void onError(String message);

    void onLatency(long ping);

    void onPairingRequired();

    void onStateChanged(int state, String name);
}
