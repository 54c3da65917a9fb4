/*
 * Handles the boot-completed broadcast and the restart broadcast that XService sends from
 * onDestroy. It reads the stored IS_ON flag to choose whether ServiceController starts or stops
 * XService, so the service comes back after a reboot or destruction only while it is switched on.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.CoreApplication;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.enums.KEY;

public class ServiceBroadCastReceiver extends BroadcastReceiver {
    private final String TAG = ServiceBroadCastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "#onReceive-> " + intent.toString());
        // The restart action is compared ignoring case and must match the string
        // XService.onDestroy sets; any other action is ignored.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) ||
                intent.getAction().equalsIgnoreCase("wifi.automatic.wifi.auto.connect.wifi.manager.restartservice")) {
            if (CoreApplication.getInstance().tinyDB.getBoolean(KEY.IS_ON)) {
                ServiceController.getInstance().start();
            } else {
                ServiceController.getInstance().stop();
            }
        }
    }
}
