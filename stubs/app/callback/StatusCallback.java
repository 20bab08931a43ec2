// Stand-in for the gms internal BaseGmsClient.ConnectionProgressReportCallbacks, the interface of
// the GMS half that R8 merged into app.hid.DiscoveryController (the app never constructs it).
package app.callback;

import app.status.ConnectionStatus;

public interface StatusCallback {
    void onStatus(ConnectionStatus status);
}
