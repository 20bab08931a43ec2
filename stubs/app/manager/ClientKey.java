// Stand-in for the gms internal ApiKey, named by the unused GMS half of app.hid.DiscoveryController.
package app.manager;

public class ClientKey {
}
