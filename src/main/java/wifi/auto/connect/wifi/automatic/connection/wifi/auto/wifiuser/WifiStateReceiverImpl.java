/*
 * Turns any received broadcast into an app-local LocalBroadcastManager broadcast with action
 * WIFI_STATE_CHANGED. That broadcast carries, under WIFI_STATE_EXTRA, the boolean from
 * ConnectivityHelper.isWifiEnabled for the given context; the incoming intent itself is ignored.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class WifiStateReceiverImpl extends BroadcastReceiver {
    public static final String WIFI_STATE_CHANGED = "wifi_state_changed";
    public static final String WIFI_STATE_EXTRA = "wifi_state_extra";

    @Override
    public void onReceive(Context context, Intent localIntent) {
        Intent intent = new Intent(WIFI_STATE_CHANGED);
        intent.putExtra(WIFI_STATE_EXTRA, ConnectivityHelper.isWifiEnabled(context));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
