/*
 * Runs in the foreground with an ongoing notification and switches WIFI on or off in response to
 * system broadcasts, following flags and times stored in tinyDB. onStartCommand registers one
 * receiver for screen on and off, charger connected and disconnected, and the per-minute time
 * tick. Screen off starts a countdown of TIME_SCREEN_OFF minutes that turns WIFI off, while screen
 * on and the charger events can cancel it. Each time tick compares the clock with the stored on
 * and off times and, when NETWORK is set, turns off WIFI that stays enabled but unconnected over
 * two consecutive ticks. onDestroy unregisters the receiver and broadcasts a restart request to
 * ServiceBroadCastReceiver.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.sql.Time;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.CoreApplication;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.MainActivity;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.R;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.TinyDB;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.enums.KEY;

public class XService extends Service {
    /**
     * Fixed id passed to startForeground for the service's ongoing notification.
     */
    private static final int NOTIFICATION_ID = 234345;
    private NotificationCompat.Builder mBuilder;
    private String CHANNEL_ID = "wifimanager_xservice_wifi_channel";
    private Notification mNotification;
    public final String TAG = XService.class.getSimpleName();
    public TinyDB mTinyDB;
    /**
     * Holds the latest screen-off countdown; a new one is created on each screen off while
     * SCREEN_OFF is set, and it is cancelled by screen on and by the enabled charger events.
     */
    public CountDownTimer mCountDownTimer;
    /**
     * True after one time tick found WIFI enabled but not connected; the next such tick turns WIFI
     * off, so switching off takes two consecutive minutes.
     */
    public boolean isCheckNetwork = false;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "#BroadcastReceiver: " + action);
            if (action.equalsIgnoreCase(Intent.ACTION_SCREEN_ON)) {
                // Screen turned on
                if (mCountDownTimer != null) {
                    // Screen on cancels a pending screen-off countdown even when SCREEN_ON is
                    // unset, so WIFI is not switched off while the screen is in use.
                    mCountDownTimer.cancel();
                }
                boolean isScreenOn = mTinyDB.getBoolean(KEY.SCREEN_ON);
                if (isScreenOn) {
                    turnOnWIFI();
                }
            } else if (action.equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)) {
                // Screen turned off: turn WIFI off after the configured delay
                boolean isScreenOff = mTinyDB.getBoolean(KEY.SCREEN_OFF);
                if (isScreenOff) {
                    // The delay is TIME_SCREEN_OFF minutes converted to milliseconds, ticking once
                    // per second; for example, 5 gives 5 * 60 * 1000 = 300000 ms, and a stored 0
                    // makes the countdown finish almost at once.
                    mCountDownTimer = new CountDownTimer(mTinyDB.getInt(KEY.TIME_SCREEN_OFF) * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long l) {
                            Log.d(TAG, "Remain: " + l);
                        }

                        @Override
                        public void onFinish() {
                            Log.d(TAG, "Finished");
                            // Reached only if no screen on or enabled charger event cancelled the
                            // countdown first.
                            turnOffWIFI();
                        }
                    };
                    mCountDownTimer.start();
                }
            } else if (action.equalsIgnoreCase(Intent.ACTION_POWER_CONNECTED)) {
                boolean isPowerOn = mTinyDB.getBoolean(KEY.CHARGER);
                if (isPowerOn) {
                    // The countdown is cancelled before switching on so that a pending screen-off
                    // countdown cannot turn WIFI off again while charging.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    turnOnWIFI();
                }
            } else if (action.equalsIgnoreCase(Intent.ACTION_POWER_DISCONNECTED)) {
                boolean disconnectCharger = mTinyDB.getBoolean(KEY.DISCONNECT_CHARGER);
                if (disconnectCharger) {
                    // WIFI goes off at once, so any pending countdown is dropped because it would
                    // only repeat the switch-off.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    turnOffWIFI();
                }
            } else if (action.equalsIgnoreCase(Intent.ACTION_TIME_TICK)) {
                boolean isTimeOffChecked = mTinyDB.getBoolean(KEY.TIME_OFF);
                boolean isTimeOnChecked = mTinyDB.getBoolean(KEY.TIME_ON);
                boolean isNetworkChecked = mTinyDB.getBoolean(KEY.NETWORK);
                // ACTION_TIME_TICK arrives once a minute, so each scheduled switch fires only on
                // the tick whose hour and minute equal the stored ones; a missed tick skips it for
                // that day.
                if (isTimeOffChecked || isTimeOnChecked) {
                    int hourOff = mTinyDB.getInt(KEY.HOUR_OFF);
                    int minuteOff = mTinyDB.getInt(KEY.MINUTE_OFF);
                    int hourOn = mTinyDB.getInt(KEY.HOUR_ON);
                    int minuteOn = mTinyDB.getInt(KEY.MINUTE_ON);

                    // Local 24-hour clock fields are taken from the current time; for example,
                    // 22:05 gives hour 22 and minute 5.
                    Time time = new Time(System.currentTimeMillis());
                    int currentHour = time.getHours();
                    int currentMinute = time.getMinutes();
                    Log.d(TAG, "Current time, hour: " + currentHour + " minute: " + currentMinute);

                    if (hourOff == currentHour && minuteOff == currentMinute && isTimeOffChecked) {
                        turnOffWIFI();
                    }

                    // This check runs after the off time, so if both times are equal and both
                    // flags are set, WIFI is turned off and then on within the same tick.
                    if (hourOn == currentHour && minuteOn == currentMinute && isTimeOnChecked) {
                        turnOnWIFI();
                    }
                }

                // Turn off WIFI when it stays enabled without a connection for two ticks
                if (isNetworkChecked) {
                    // Only enabled WIFI counts; when WIFI is already off, isCheckNetwork is left
                    // unchanged.
                    boolean isTurnOnWIFI = isWIFITurnOn();
                    if (isTurnOnWIFI) {
                        boolean isConnected = isWIFIConnected();
                        if (!isConnected) {
                            // Example: the tick at 10:00 finds WIFI unconnected and sets the flag,
                            // and if WIFI is still unconnected at 10:01 it is turned off and the
                            // flag reset; a connection at 10:01 resets the flag instead.
                            if (isCheckNetwork) {
                                turnOffWIFI();
                                isCheckNetwork = false;
                            } else {
                                isCheckNetwork = true;
                            }
                        } else {
                            isCheckNetwork = false;
                        }
                    }
                }
            }
        }
    };
    private IntentFilter mIntentFilter;

    @Override
    public void onCreate() {
        super.onCreate();
        mTinyDB = CoreApplication.getInstance().tinyDB;
    }


    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (mIntentFilter == null) {
            // Seeded with KEY.SERVICE_INTENT; onReceive has no branch for that action, so such
            // broadcasts are only logged.
            mIntentFilter = new IntentFilter(KEY.SERVICE_INTENT);
        }
        mIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        mIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        mIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // ACTION_TIME_TICK is delivered only to receivers registered in code, not to ones declared
        // in the manifest, which is why the service registers it here.
        mIntentFilter.addAction(Intent.ACTION_TIME_TICK);

        registerReceiver(mBroadcastReceiver, mIntentFilter);
        // Promotes the service to the foreground, which a start through startForegroundService
        // requires shortly after the start.
        createNotification();

        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which this method does not use.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered first so nothing reaches it after destruction; the explicit
        // restart broadcast then lets ServiceBroadCastReceiver start the service again if IS_ON is
        // still true.
        unregisterReceiver(mBroadcastReceiver);
        Intent intent = new Intent();
        intent.setAction("wifi.automatic.wifi.auto.connect.wifi.manager.restartservice");
        intent.setClass(this, ServiceBroadCastReceiver.class);
        sendBroadcast(intent);
        super.onDestroy();
    }

    private void createNotification() {
        Log.d(TAG, "#createNotification");
        createNotificationChannel();
        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("is running")
                .setOngoing(true)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.mipmap.ic_launcher);
        // Tapping the notification opens MainActivity; the request code is the current time
        // truncated to int.
        mBuilder.setContentIntent(PendingIntent.getActivity(this, (int) System.currentTimeMillis(), new Intent(this, MainActivity.class), Notification.FLAG_ONGOING_EVENT));
        mNotification = mBuilder.build();
        startForeground(NOTIFICATION_ID, mNotification);
    }


    private void createNotificationChannel() {
        // NotificationChannel exists only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            String description = getString(R.string.app_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void turnOffWIFI() {
        Log.d(TAG, "Turn off WIFI");
        WifiManager wifiManager = (WifiManager) CoreApplication.getInstance().getApplicationContext().getSystemService(WIFI_SERVICE);
        // Uses the application context's WifiManager, and the boolean result of setWifiEnabled is
        // not checked.
        wifiManager.setWifiEnabled(false);
    }

    public void turnOnWIFI() {
        Log.d(TAG, "Turn on WIFI");
        WifiManager wifiManager = (WifiManager) CoreApplication.getInstance().getApplicationContext().getSystemService(WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
    }

    @SuppressLint("MissingPermission")
    public boolean isWIFIConnected() {
        ConnectivityManager connManager = (ConnectivityManager) CoreApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Queries the WIFI network type through the NetworkInfo API and reports whether that
        // network is connected.
        return mWifi.isConnected();
    }

    public boolean isWIFITurnOn() {
        WifiManager wifiManager = (WifiManager) CoreApplication.getInstance().getApplicationContext().getSystemService(WIFI_SERVICE);
        // Reports whether the WIFI radio is switched on, whatever its connection state; the time
        // tick pairs it with isWIFIConnected to find WIFI that is enabled but idle.
        return wifiManager.isWifiEnabled();
    }


}
