// Stand-in for the unserved UMP's device description.
package device;

public class DeviceConfig {
}
