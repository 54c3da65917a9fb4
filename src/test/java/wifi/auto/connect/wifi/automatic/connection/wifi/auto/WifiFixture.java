package wifi.auto.connect.wifi.automatic.connection.wifi.auto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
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

    /** No active network: the screens' isOnline() is false. */
    public static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }
}
