/*
 * Checks the router details WifiInfoActivity shows for the connection that WifiFixture.connect()
 * sets up before each test. It also checks the "-" each field keeps when there is no Wi-Fi
 * connection, and the broadcast-address and channel helpers. openFromHome() reaches the screen the
 * way a user does, through the router-info tile on MainActivity.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.MainActivity;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.R;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.WifiFixture;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser.WifiServiceHelper;

/** Router info. */
@RunWith(RobolectricTestRunner.class)
public class WifiInfoActivityTest {
    private WifiManager wifi;

    @Before
    public void connect() {
        WifiFixture.connect();
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    private static String text(WifiInfoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static WifiInfoActivity openFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.lin_routerinfo).performClick();
        return Robolectric.buildActivity(WifiInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void homeTileShowsTheRouter() {
        WifiInfoActivity info = openFromHome();
        assertEquals("127.0.0.1", text(info, R.id.getway));
        assertEquals("255.255.255.0", text(info, R.id.subnet_mask));
        assertEquals(WifiFixture.BSSID, text(info, R.id.mac_adrs));
        assertEquals("127.0.0.53", text(info, R.id.dns_adrs1));
        assertEquals("127.0.0.54", text(info, R.id.dns_adrs2));
        assertEquals("127.0.0.255", text(info, R.id.brodcast_adrs));
        // 2437 MHz is channel 6 in the 2.4 GHz band: (2437 - 2412) / 5 + 1 = 6.
        assertEquals("2437MHz", text(info, R.id.frequency));
        assertEquals("ch 6 - 2.4ghz", text(info, R.id.channel));
        assertEquals("127.0.0.5", text(info, R.id.device_ip));
        assertEquals(WifiServiceHelper.getMacAddr(), text(info, R.id.device_mac_adrs));
    }

    @Test
    public void withoutAWifiConnectionTheFieldsKeepTheirLayoutText() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("-", text(openFromHome(), R.id.getway));
        WifiFixture.connect();
        // A second case: the connection is back, but Wi-Fi itself is off.
        wifi.setWifiEnabled(false);
        WifiInfoActivity info = openFromHome();
        assertEquals("-", text(info, R.id.getway));
        assertEquals("-", text(info, R.id.channel));
    }

    @Test
    public void broadcastAddressAndChannelRules() throws Exception {
        DhcpInfo dhcp = wifi.getDhcpInfo();
        dhcp.netmask = 0x0000FFFF;
        shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfoActivity info = Robolectric.buildActivity(WifiInfoActivity.class).setup().get();
        assertEquals("127.0.255.255", info.getBroadcastAddress().getHostAddress());
        // 5 GHz channels are (MHz - 5000) / 5, so 5180 gives 36.
        assertEquals("ch 36 - 5.0ghz", info.frequencyToChannel("5180"));
        // 2484 MHz is channel 14, which lies off the 5 MHz steps of channels 1 to 13 (2412 + 12 ×
        // 5 = 2472).
        assertEquals("ch 14 - 2.4ghz", info.frequencyToChannel("2484"));
        // 2400 MHz is no Wi-Fi channel, and the method returns "No" in place of a channel.
        assertEquals("No", info.frequencyToChannel("2400"));
    }
}
