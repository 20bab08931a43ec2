package app.compat;

import app.protocol.ServerInfo;

/**
 * Receives the Wi-Fi discovery results on the main thread.
 */
public interface DiscoveryCallback {
    /**
     * Once per DISCOVER_RESPONSE; a server that answers twice is reported twice.
     */
    void onServerFound(ServerInfo server);

    /**
     * After the scan ends, normally or not.
     */
    void onDiscoveryFinished();
}
