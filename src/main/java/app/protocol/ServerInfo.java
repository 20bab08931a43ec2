/*
 * Holds an immutable description of a discovered server: its name, version, address, TCP and UDP
 * ports, and whether pairing is required. Identity is defined by the address and TCP port alone.
 */
package app.protocol;

import java.util.Objects;

public class ServerInfo {
    private final String serverName;
    private final String serverVersion;
    private final String ipAddress;
    private final int tcpPort;
    private final int udpPort;
    private final boolean requiresPairing;

    public ServerInfo(String serverName, String serverVersion, String ipAddress, int tcpPort, int udpPort, boolean requiresPairing) {
        this.serverName = serverName;
        this.serverVersion = serverVersion;
        this.ipAddress = ipAddress;
        this.tcpPort = tcpPort;
        this.udpPort = udpPort;
        this.requiresPairing = requiresPairing;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public int getUdpPort() {
        return udpPort;
    }

    public boolean isRequiresPairing() {
        return requiresPairing;
    }

    /**
     * Only ipAddress and tcpPort are compared, so two entries for the same address and TCP port
     * are equal even if the name, version, UDP port or pairing flag differ, and a HashSet keeps
     * only the first. Objects.equals lets a null address equal another null address.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ServerInfo that = (ServerInfo) o;
        return tcpPort == that.tcpPort && Objects.equals(ipAddress, that.ipAddress);
    }

    /**
     * Hashes the same two fields that equals compares, so equal objects always produce the same
     * hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(ipAddress, tcpPort);
    }
}
