/*
 * Follows the scan flow from the home tile: DeviceScanActivity reads the network, NetScanService
 * scans the /24 range, and the results open DeviceListActivity. The service is built and its
 * onHandleIntent is run directly on the test thread. The main looper is then idled so the screen's
 * progress update and the list launch happen before the checks. The second test checks the
 * IpTranslator and ScanRange arithmetic on its own.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.MainActivity;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.R;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.WifiFixture;

/** The scan of this network's /24 range, here on loopback, and the Wi-Fi state it follows. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String text(DeviceScanActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTileScansTheNetworkAndOpensTheDeviceList() throws Exception {
        WifiFixture.connect();
        WifiFixture.arpTable(folder.newFile(), "127.0.0.7 0a:00:27:00:00:07", "127.0.0.8 00:00:00:00:00:00", "127.0.0.9 0a:00:27:00:00:09");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.lin_whousemywifi).performClick();
        DeviceScanActivity scan = Robolectric.buildActivity(DeviceScanActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // NetworkInfoTask reads the network in the background
        for (int wait = 0; wait < 500 && text(scan, R.id.txt_ip).equals("-"); wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("127.0.0.5", text(scan, R.id.txt_ip));
        assertEquals("127.0.0.1", text(scan, R.id.txt_gateway));
        assertEquals("255.255.255.0", text(scan, R.id.txt_netmask));

        scan.findViewById(R.id.btn_scan).performClick();
        // The scan button stays disabled while a scan runs.
        assertFalse(scan.findViewById(R.id.btn_scan).isEnabled());
        Intent start = shadowOf(scan).getNextStartedService();
        NetScanService service = Robolectric.buildService(NetScanService.class, start).create().get();
        // onHandleIntent is called directly, so the whole scan runs on the test thread before the
        // looper is idled.
        service.onHandleIntent(start);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, ((ProgressBar) scan.findViewById(R.id.progress)).getProgress());
        assertEquals("100%", text(scan, R.id.txt_progress));
        Intent list = shadowOf(scan).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), list.getComponent().getClassName());
        assertArrayEquals(new String[]{"127.0.0.7", "127.0.0.9"}, list.getStringArrayExtra("scan_results"));
        Bundle me = list.getBundleExtra("connectionInfo");
        assertEquals("127.0.0.5", me.getString("myIp"));
        assertEquals(WifiServiceHelper.getMacAddr(), me.getString("myMac"));
        // The button is enabled again once the scan ends.
        assertTrue(scan.findViewById(R.id.btn_scan).isEnabled());

        ((WifiManager) scan.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // The broadcast is sent after switching Wi-Fi off, so the screen's receiver sees the new
        // state.
        scan.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(scan.getString(R.string.wifi_off), text(scan, R.id.txt_wifi_state));
        // With Wi-Fi off, the scan button is disabled.
        assertFalse(scan.findViewById(R.id.btn_scan).isEnabled());
    }

    @Test
    public void rangeAndMaskRules() throws Exception {
        // A /24 prefix sets the top 24 bits: 0xFFFFFF00 is 255.255.255.0.
        assertEquals(0xFFFFFF00, IpTranslator.cidrToMask(24));
        // /30 leaves two host bits: 255.255.255.252.
        assertEquals(0xFFFFFFFC, IpTranslator.cidrToMask(30));
        assertEquals(0, IpTranslator.cidrToMask(0));
        // The int holds the address in little-endian order: reading the bytes 7F 00 00 05 from the
        // low end gives 127.0.0.5.
        assertEquals("127.0.0.5", IpTranslator.getIpFromIntSigned(0x0500007F));
        // a last byte of 128 or more makes the int negative
        assertEquals("127.1.2.200", IpTranslator.getIpFromIntSigned(0xC802017F));
        java.util.List<String> hosts = new ScanRange("127.0.0.5", IpTranslator.cidrToMask(24)).getHosts();
        // A /24 has 256 addresses; leaving out the network (.0) and broadcast (.255) addresses
        // keeps 254, from .1 to .254.
        assertEquals(254, hosts.size());
        assertEquals("127.0.0.1", hosts.get(0));
        assertEquals("127.0.0.254", hosts.get(253));
        assertEquals(java.util.Arrays.asList("127.0.0.5", "127.0.0.6"), new ScanRange("127.0.0.6", IpTranslator.cidrToMask(30)).getHosts());
        // A /32 leaves no host addresses once the network and broadcast addresses are removed.
        assertTrue(new ScanRange("127.0.0.6", IpTranslator.cidrToMask(32)).getHosts().isEmpty());
    }
}
