/*
 * An immutable record of one paired PC, built by ClientIdentity from its stored JSON. Because the
 * fields are final, a change is made by saving a new instance, which replaces the entry with the
 * same address.
 */
package app.pairing;

/**
 * A PC that approved pairing: its name, the address and port it was reached on, the session
 * token it issued and when it was last connected (epoch ms).
 */
public final class PairedDevice {
    public final String serverName;
    public final String deviceName;
    public final String ipAddress;
    public final int port;
    public final String token;
    public final long lastConnected;

    /**
     * No field is checked, so nulls pass through; findDeviceByIp then fails on a null ipAddress.
     */
    public PairedDevice(String serverName, String deviceName, String ipAddress, int port, String token, long lastConnected) {
        this.serverName = serverName;
        this.deviceName = deviceName;
        this.ipAddress = ipAddress;
        this.port = port;
        this.token = token;
        this.lastConnected = lastConnected;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getPort() {
        return port;
    }

    public String getToken() {
        return token;
    }

    public long getLastConnected() {
        return lastConnected;
    }
}
