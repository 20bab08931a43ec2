// Stand-in for the gms internal GoogleApiManager (its handler and API-key to client map), named by
// the unused GMS half of app.hid.DiscoveryController.
package app.manager;

import android.os.Handler;

import java.util.Map;

public class ClientManager {
    public Handler handler;
    public Map<ClientKey, ManagedClient> clients;
}
