/*
 * Starts and stops XService from anywhere through one shared instance, keeping the IS_ON flag in
 * tinyDB in step so that the boot and restart receiver can restore the chosen state. Both start
 * and stop ask the ActivityManager whether the service is running before acting, so a start on a
 * running service neither sets the flag nor sends another start.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.services;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.CoreApplication;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.enums.KEY;

public class ServiceController {
    public static ServiceController serviceController;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ServiceController getInstance() {
        if (serviceController == null) {
            serviceController = new ServiceController();
        }
        return serviceController;
    }

    public void start() {
        if (!isMyServiceRunning(XService.class)) {
            // IS_ON is set before starting so the receiver restarts the service after boot or
            // destruction; when the service already runs, this step is skipped along with the
            // start.
            CoreApplication.getInstance().tinyDB.putBoolean(KEY.IS_ON, true);

            try {
                // From API 26 a background start must go through startForegroundService, and
                // XService then calls startForeground in onStartCommand; any exception is only
                // printed, leaving IS_ON true.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CoreApplication.getInstance().getApplicationContext().startForegroundService(new Intent(CoreApplication.getInstance().getApplicationContext(), XService.class));
                } else {
                    CoreApplication.getInstance().getApplicationContext().startService(new Intent(CoreApplication.getInstance().getApplicationContext(), XService.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        // The flag is cleared first and unconditionally, so when XService.onDestroy sends its
        // restart broadcast the receiver reads false and calls stop instead of start.
        CoreApplication.getInstance().tinyDB.putBoolean(KEY.IS_ON, false);
        if (isMyServiceRunning(XService.class)) {
            CoreApplication.getInstance().getApplicationContext().stopService(new Intent(CoreApplication.getInstance().getApplicationContext(), XService.class));
        }
    }

    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) CoreApplication.getInstance().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Scans every running service the ActivityManager reports, using Integer.MAX_VALUE as the
        // limit, and matches on the fully qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
