/*
 * Builds DeviceListActivity from the extras the scan screen hands over and checks the rows it
 * lists. Those extras are the found IPs in scan_results and this device's IP and MAC in the
 * connectionInfo bundle. The MACs of the scanned hosts come from an ARP table that
 * WifiFixture.arpTable writes into a temporary file.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.R;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.WifiFixture;

/** A row per device with its vendor from manfacturers.db. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, so the list
        // must be idled before this is called.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThisDeviceThenEachHostWithItsVendor() throws Exception {
        WifiFixture.arpTable(folder.newFile(), "127.0.0.7 00:00:0c:12:34:56", "127.0.0.9 02:00:00:ab:cd:ef");
        Bundle me = new Bundle();
        me.putString("myIp", "127.0.0.5");
        me.putString("myMac", "0A:00:27:00:00:05");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceListActivity.class)
                .putExtra("scan_results", new String[]{"127.0.0.7", "127.0.0.9"})
                .putExtra("connectionInfo", me);
        DeviceListActivity screen = Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get();
        // Idling lets the pending work on the main looper finish, so the rows are bound before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Three rows: this device first, then the two scanned hosts.
        assertEquals("3", ((TextView) screen.findViewById(R.id.tvCount)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.devicesListRecyclerView);
        assertEquals("127.0.0.5", row(list, 0, R.id.dev_itm_title));
        assertEquals(screen.getString(R.string.my_device), row(list, 0, R.id.manufacturerTextView));
        assertEquals("127.0.0.7", row(list, 1, R.id.dev_itm_title));
        // MACs read from the ARP table are shown in upper case.
        assertEquals("00:00:0C:12:34:56", row(list, 1, R.id.macAddressTextView));
        assertEquals("Cisco Systems, Inc", row(list, 1, R.id.manufacturerTextView));
        assertEquals("127.0.0.9", row(list, 2, R.id.dev_itm_title));
        assertEquals("02:00:00:AB:CD:EF", row(list, 2, R.id.macAddressTextView));
        // A MAC with no vendor match shows UNKNOWN.
        assertEquals("UNKNOWN", row(list, 2, R.id.manufacturerTextView));
    }
}
