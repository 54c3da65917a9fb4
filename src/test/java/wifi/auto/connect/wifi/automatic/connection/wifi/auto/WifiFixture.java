package wifi.auto.connect.wifi.automatic.connection.wifi.auto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Puts the shadows on a Wi-Fi network on loopback, so that a scan of its /24 range touches only
 * this machine: device 127.0.0.5, gateway 127.0.0.1, "TestNet" at 2437 MHz.
 */
public final class WifiFixture {
    public static final String BSSID = "0a:00:27:00:00:01";

    public static void connect() {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo's ints are low byte first
        dhcp.ipAddress = 0x0500007F;
        dhcp.gateway = 0x0100007F;
        dhcp.netmask = 0x00FFFFFF;
        dhcp.dns1 = 0x3500007F;
        dhcp.dns2 = 0x3600007F;
        shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("TestNet");
        shadowOf(info).setBSSID(BSSID);
        shadowOf(info).setFrequency(2437);
        shadowOf(wifi).setConnectionInfo(info);
        wifi.setWifiEnabled(true);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
    }

    /** Writes an ARP table in /proc/net/arp's form, one "ip mac" pair a row, for the ARP stand-in to read. */
    public static void arpTable(File file, String... ipAndMac) throws IOException {
        StringBuilder table = new StringBuilder("IP address       HW type     Flags       HW address            Mask     Device\n");
        for (String row : ipAndMac) {
            String[] entry = row.split(" ");
            table.append(entry[0]).append("        0x1         0x2         ").append(entry[1]).append("     *        wlan0\n");
        }
        Files.write(file.toPath(), table.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("arp.file", file.getPath());
    }

    /** No active network: the screens' isOnline() is false. */
    public static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }
}
