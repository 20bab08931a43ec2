// Stand-in for gms' ConnectionResult, named by the unused GMS half of app.hid.DiscoveryController.
package app.status;

public class ConnectionStatus {
}
