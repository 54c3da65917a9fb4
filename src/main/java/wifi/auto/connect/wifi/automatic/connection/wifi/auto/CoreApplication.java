/*
 * Application object that publishes itself through a static accessor and sets up shared services:
 * a TinyDB store, the notification manager and the layout inflater. On launch it writes a default
 * on/off schedule into TinyDB, guarded by a flag so later launches keep whatever values were
 * stored since.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto;

import android.app.NotificationManager;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.enums.KEY;

public class CoreApplication extends MultiDexApplication {
    public static final String TAG = "CoreApplication";
    /**
     * Assigned in onCreate, so getInstance returns null if called before the application has been
     * created.
     */
    private static CoreApplication ourInstance;
    public LayoutInflater inflater;
    /**
     * The int cast keeps only the low 32 bits of the launch time in milliseconds, so the value
     * differs between launches and may be negative.
     */
    public int NOTIFICATION_ID = ((int) System.currentTimeMillis());
    private RequestQueue mRequestQueue;
    public NotificationManager notificationManager;
    private int socketTimeout = 30000;
    public TinyDB tinyDB;

    public static CoreApplication getInstance() {
        return ourInstance;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ourInstance = this;
        this.tinyDB = new TinyDB(this);
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Store the default schedule values only once, on the first launch
        if (!this.tinyDB.getBoolean(KEY.IS_INIT_FIRST_RUN)) {
            // Defaults are off at 23:00 and on at 06:00. The flag is written last, so if the
            // process dies partway through, the whole block runs again on the next launch.
            this.tinyDB.putInt(KEY.HOUR_OFF, 23);
            this.tinyDB.putInt(KEY.MINUTE_OFF, 0);
            this.tinyDB.putInt(KEY.HOUR_ON, 6);
            this.tinyDB.putInt(KEY.MINUTE_ON, 0);
            this.tinyDB.putInt(KEY.TIME_SCREEN_OFF, 10);
            this.tinyDB.putBoolean(KEY.IS_INIT_FIRST_RUN, true);
        }
    }
}
