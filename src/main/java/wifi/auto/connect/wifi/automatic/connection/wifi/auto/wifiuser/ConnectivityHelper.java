/*
 * Gives one static check of whether Wi-Fi is switched on, for callers without a Wireless instance.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

import android.content.Context;
import android.net.wifi.WifiManager;

public class ConnectivityHelper {
    public static boolean isWifiEnabled(Context context) {
        return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }
}
