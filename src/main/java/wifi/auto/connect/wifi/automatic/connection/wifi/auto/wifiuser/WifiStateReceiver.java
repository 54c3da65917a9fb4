/*
 * Forwards every broadcast it receives to the DeviceScanActivity given at construction by calling
 * its updateWifiState, without reading the intent's contents.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WifiStateReceiver extends BroadcastReceiver {
    final DeviceScanActivity activity;
    public WifiStateReceiver(DeviceScanActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateWifiState();
    }
}
