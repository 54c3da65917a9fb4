/*
 * Reads Wi-Fi facts from the system services on each call; nothing is cached, so every getter
 * reflects the current state. Addresses from DhcpInfo come as low-byte-first ints and are turned
 * into dotted text by IpTranslator.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser.IpTranslator;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser.WifiServiceHelper;

/**
 * Reads the Wi-Fi state and the current connection's details from the system's WifiManager and
 * ConnectivityManager.
 */
public class Wireless {
    private Context context;

    public Wireless(Context context) {
        this.context = context;
    }

    public WifiManager getWifiManager() {
        // WifiManager is taken from the application context, so holding it does not tie it to the
        // caller's context.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isEnabled() {
        return getWifiManager().isWifiEnabled();
    }

    /**
     * True when the active network is a connected Wi-Fi network.
     */
    public boolean isConnectedWifi() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network, such as with no connection, gives false instead of throwing.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public WifiInfo getWifiInfo() {
        return getWifiManager().getConnectionInfo();
    }

    public String getGateway() {
        return IpTranslator.getIpFromIntSigned(getWifiManager().getDhcpInfo().gateway);
    }

    public String getBSSID() {
        return getWifiInfo().getBSSID();
    }

    public String getInternalMobileIpAddress() {
        return IpTranslator.getIpFromIntSigned(getWifiManager().getDhcpInfo().ipAddress);
    }

    public String getMacAddress() {
        return WifiServiceHelper.getMacAddr();
    }
}
