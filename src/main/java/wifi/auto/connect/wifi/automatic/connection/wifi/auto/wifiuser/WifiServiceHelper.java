/*
 * Reads the current Wi-Fi link details once, in the constructor, from the system WifiManager and
 * keeps them as strings that the getters return unchanged. The DHCP addresses are passed through
 * IpTranslator.getIpFromIntSigned, and the SSID has its surrounding quotes removed. The values are
 * a snapshot taken at construction, so a new instance is needed to see a changed connection.
 * getMacAddr is static and independent of that state: it reads the wlan0 hardware address directly
 * from the network interfaces.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Handles various Wifi feature
 */
public class WifiServiceHelper {
    private String gateway, ipAddress, netmask, serverAddress, ssid, leaseDuration;
    private DhcpInfo dhcpInfo;
    private String cidr;
    private String dns1, dns2;
    private short prefixLength = 24;
    private WifiInfo connectionInfo;
    private Context context;
    private WifiManager wifiManager;

    public WifiServiceHelper(Context context) {

        this.context = context;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Each getDhcpInfo call queries the manager again; nothing here refreshes these fields
        // after construction.
        gateway = IpTranslator.getIpFromIntSigned(wifiManager.getDhcpInfo().gateway);
        ipAddress = IpTranslator.getIpFromIntSigned(wifiManager.getDhcpInfo().ipAddress);
        cidr = ipAddress + "/" + prefixLength;
        netmask = IpTranslator.getIpFromIntSigned(wifiManager.getDhcpInfo().netmask);
        serverAddress = IpTranslator.getIpFromIntSigned(wifiManager.getDhcpInfo().serverAddress);
        dhcpInfo = wifiManager.getDhcpInfo();
        connectionInfo = wifiManager.getConnectionInfo();
        ssid = wifiManager.getConnectionInfo().getSSID();
        // Removes at most one leading and one trailing double quote, so "\"Home\"" becomes Home.
        ssid = ssid.replaceAll("^\"|\"$", "");   //originally SSID is delimited by quotes
        // The lease duration integer is stored as its decimal string.
        leaseDuration = String.valueOf(dhcpInfo.leaseDuration);

        // When this condition holds it takes the ssid again from connectionInfo, also unquoted.
        if (connectionInfo != null && connectionInfo.getSSID() != null && !connectionInfo.getSSID().isEmpty()) {
            ssid = connectionInfo.getSSID().replaceAll("^\"|\"$", "");
        }
    }

    private static byte[] address2ByteArray(int address) {
        return new byte[]{
                (byte) (address & 0xFF),
                (byte) ((address >> 8) & 0xFF),
                (byte) ((address >> 16) & 0xFF),
                (byte) ((address >> 24) & 0xFF)
        };
    }

    /**
     * @return the mobile's wlan0 interface hardware address
     */
    public static String getMacAddr() {
        try {
            // Walks every interface but acts only on the one named wlan0, compared
            // case-insensitively.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : all) {
                if (!intf.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] mac = intf.getHardwareAddress();
                // An interface without a hardware address yields an empty string rather than the
                // fallback.
                if (mac == null) return "";
                StringBuilder buf = new StringBuilder();
                // Each byte becomes two uppercase hex digits plus a colon, and negative bytes
                // print as their unsigned value, so -1 gives "FF:".
                for (byte aMac : mac) buf.append(String.format("%02X:", aMac));
                // Drops the trailing colon, so three bytes give "AA:BB:CC".
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ignored) { } // for now eat exceptions

        // Returned when no wlan0 interface exists or any exception was swallowed above.
        return "02:00:00:00:00:00";
    }

    public String getGateway() {
        return gateway;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getLeaseDuration() {
        return leaseDuration;
    }

    public String getNetmask() {
        return netmask;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getSsid() {
        return ssid;
    }

    public String getCidr() {
        return cidr;
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public short getPrefixLength() {
        return prefixLength;
    }
}
