package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

/**
 * Conversions between the forms an IPv4 address or netmask takes.
 */
public class IpTranslator {
    /**
     * DhcpInfo packs an address low byte first: 0x0100007F is "127.0.0.1".
     */
    public static String getIpFromIntSigned(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF);
    }

    /**
     * The netmask of a prefix length, high byte first: 24 gives 0xFFFFFF00 (255.255.255.0).
     */
    public static int cidrToMask(int cidr) {
        return cidr == 0 ? 0 : -1 << (32 - cidr);
    }
}
