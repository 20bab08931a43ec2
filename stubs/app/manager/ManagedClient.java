// Stand-in for the gms internal per-API client wrapper of GoogleApiManager, named by the unused GMS
// half of app.hid.DiscoveryController.
package app.manager;

import app.status.ConnectionStatus;

public class ManagedClient {
    public void handleStatus(ConnectionStatus status) {
    }
}
