// Stand-in for the gms internal Api.Client, named by the unused GMS half of
// app.hid.DiscoveryController.
package app.client;

public class ServiceClient {
}
