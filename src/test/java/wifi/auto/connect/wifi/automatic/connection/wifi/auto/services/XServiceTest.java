/*
 * Exercises XService, which switches Wi-Fi on and off by rule, through the broadcasts it reacts
 * to. startController() starts it the way the app does, through ServiceController, then runs its
 * create and start calls by hand. send() broadcasts an action and idles the main looper, so the
 * receivers run before the checks. The charger, screen, clock-off and network rules do nothing
 * until their TinyDB keys are set, and the tests set those keys while the service runs, so it
 * reads them on each event. The last two tests cover the restart after boot and after the service
 * is destroyed while marked on.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.sql.Time;
import java.time.Duration;
import java.util.Collections;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.CoreApplication;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.TinyDB;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.enums.KEY;

/** The automatic Wi-Fi service, its rules, and its restart after boot. */
@RunWith(RobolectricTestRunner.class)
public class XServiceTest {
    private Application app;
    /**
     * The app-wide TinyDB from which the service reads its switches and times.
     */
    private TinyDB db;
    private WifiManager wifi;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = CoreApplication.getInstance().tinyDB;
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    private org.robolectric.android.controller.ServiceController<XService> startController() {
        ServiceController.getInstance().start();
        // Robolectric records the start request instead of running it, so the service is built
        // from that recorded intent.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(XService.class.getName(), intent.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1.
        return Robolectric.buildService(XService.class, intent).create().startCommand(0, 1);
    }

    private XService start() {
        return startController().get();
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        // Broadcasts are delivered on the main looper, so idling runs the service's receiver
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void runsInTheForegroundUntilStopped() {
        XService service = start();
        assertTrue(db.getBoolean(KEY.IS_ON));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("is running", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Android lists the service as running
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, XService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        ServiceController.getInstance().stop();
        assertFalse(db.getBoolean(KEY.IS_ON));
        assertEquals(XService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void chargerRules() {
        start();
        wifi.setWifiEnabled(false);
        send(Intent.ACTION_POWER_CONNECTED);
        // With CHARGER still false, plugging in changes nothing.
        assertFalse(wifi.isWifiEnabled());
        db.putBoolean(KEY.CHARGER, true);
        send(Intent.ACTION_POWER_CONNECTED);
        assertTrue(wifi.isWifiEnabled());
        send(Intent.ACTION_POWER_DISCONNECTED);
        // Unplugging leaves Wi-Fi on while DISCONNECT_CHARGER is false.
        assertTrue(wifi.isWifiEnabled());
        db.putBoolean(KEY.DISCONNECT_CHARGER, true);
        send(Intent.ACTION_POWER_DISCONNECTED);
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void screenRules() {
        start();
        wifi.setWifiEnabled(false);
        send(Intent.ACTION_SCREEN_ON);
        // SCREEN_ON is unset, so screen-on is ignored.
        assertFalse(wifi.isWifiEnabled());
        db.putBoolean(KEY.SCREEN_ON, true);
        send(Intent.ACTION_SCREEN_ON);
        assertTrue(wifi.isWifiEnabled());

        send(Intent.ACTION_SCREEN_OFF);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        // SCREEN_OFF was still false when the screen went off, so no timer was started.
        assertTrue(wifi.isWifiEnabled());
        db.putBoolean(KEY.SCREEN_OFF, true);
        // the screen comes back on before the delay: the timer is cancelled
        send(Intent.ACTION_SCREEN_OFF);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        send(Intent.ACTION_SCREEN_ON);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // 9 plus 2 minutes add up to 11, past the 10-minute delay, so a timer left running would
        // have switched Wi-Fi off by now.
        assertTrue(wifi.isWifiEnabled());
        // TIME_SCREEN_OFF is 10 minutes from the first launch
        send(Intent.ACTION_SCREEN_OFF);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertTrue(wifi.isWifiEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(1));
        // At 10 minutes and 1 second after screen-off the delay has passed, and Wi-Fi goes off.
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void clockRules() throws InterruptedException {
        start();
        // Waiting past the minute boundary keeps the stored time equal to the current minute for
        // every tick that follows.
        if (new Time(System.currentTimeMillis()).getSeconds() > 55) {
            Thread.sleep(5000);
        }
        Time now = new Time(System.currentTimeMillis());
        db.putInt(KEY.HOUR_OFF, now.getHours());
        db.putInt(KEY.MINUTE_OFF, now.getMinutes());
        // The on-time is set an hour ahead, wrapping 23 to 0, so its hour never matches the
        // current hour.
        db.putInt(KEY.HOUR_ON, (now.getHours() + 1) % 24);
        send(Intent.ACTION_TIME_TICK);
        // TIME_OFF is still false, so the matching off-time is ignored; the shadow Wi-Fi starts
        // out enabled.
        assertTrue(wifi.isWifiEnabled());
        db.putBoolean(KEY.TIME_OFF, true);
        send(Intent.ACTION_TIME_TICK);
        assertFalse(wifi.isWifiEnabled());
        db.putBoolean(KEY.TIME_ON, true);
        send(Intent.ACTION_TIME_TICK);
        // TIME_ON is now set, but its hour is an hour ahead, so Wi-Fi stays off.
        assertFalse(wifi.isWifiEnabled());
        db.putInt(KEY.HOUR_ON, now.getHours());
        db.putInt(KEY.MINUTE_ON, now.getMinutes());
        send(Intent.ACTION_TIME_TICK);
        // With the on-time and off-time both equal to now and both rules set, Wi-Fi ends up on.
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void networkRuleTurnsWifiOffAfterTwoMinutesWithoutConnection() {
        start();
        wifi.setWifiEnabled(true);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        send(Intent.ACTION_TIME_TICK);
        send(Intent.ACTION_TIME_TICK);
        // These ticks came while NETWORK was false, and they do not count toward the two minutes.
        assertTrue(wifi.isWifiEnabled());
        db.putBoolean(KEY.NETWORK, true);
        send(Intent.ACTION_TIME_TICK);
        // One tick without a connection since NETWORK was set is not yet enough.
        assertTrue(wifi.isWifiEnabled());
        send(Intent.ACTION_TIME_TICK);
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void bootStartsTheServiceOnlyWhenItWasOn() {
        send(Intent.ACTION_BOOT_COMPLETED);
        // IS_ON is false, so boot starts nothing.
        assertNull(shadowOf(app).getNextStartedService());
        db.putBoolean(KEY.IS_ON, true);
        send(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(XService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void serviceEndedWhileOnIsRestarted() {
        // destroy() runs while IS_ON is still true from the start, and the service then asks to be
        // started again.
        startController().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(XService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
