/*
 * Shows this network's address, gateway, SSID and netmask, and scans the network when the scan
 * button is pressed. A click disables the button and starts NetScanService, passing it a
 * NetScanReceiver whose results run on the main thread. The button is enabled only while Wi-Fi is
 * on, and it is re-checked on start, after a reset, after results and on each local Wi-Fi
 * broadcast. displayResults needs displayInfo to have run first, since it reads the helper that
 * only displayInfo sets.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.R;

/**
 * Shows this network's details, scans it with NetScanService and opens DeviceListActivity with
 * the hosts found.
 */
public class DeviceScanActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView txt_ip, txt_gateway, txt_ssid, txt_netmask, txt_wifi_state, txt_progress;
    ProgressBar progress;
    Button btn_scan;
    /**
     * Set only in displayInfo; until then it is null.
     */
    private WifiServiceHelper helper;
    private NetScanReceiver netScanReceiver;
    private WifiStateReceiver wifiStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_scan);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.toolbar_back_white_icon);
        txt_ip = findViewById(R.id.txt_ip);
        txt_gateway = findViewById(R.id.txt_gateway);
        txt_ssid = findViewById(R.id.txt_ssid);
        txt_netmask = findViewById(R.id.txt_netmask);
        txt_wifi_state = findViewById(R.id.txt_wifi_state);
        txt_progress = findViewById(R.id.txt_progress);
        progress = findViewById(R.id.progress);
        btn_scan = findViewById(R.id.btn_scan);
        // Results are handed to the main thread, where ReceiverImpl updates the views.
        netScanReceiver = new NetScanReceiver(new Handler());
        // The Handler was created on the thread running onCreate, so receiver callbacks come back
        // on the main thread.
        netScanReceiver.setReceiver(new ReceiverImpl(this));
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so that a second tap cannot start a second scan;
                // updateWifiState is what enables it again.
                btn_scan.setEnabled(false);
                // The receiver travels to the service as the "receiver" extra, which is how the
                // service can report back to this screen.
                startService(new Intent(DeviceScanActivity.this, NetScanService.class).putExtra("receiver", netScanReceiver));
            }
        });
        wifiStateReceiver = new WifiStateReceiver(this);
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app arrive;
        // onDestroy removes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(wifiStateReceiver, new IntentFilter(WifiStateReceiverImpl.WIFI_STATE_CHANGED));
        // Sets the label and button before any broadcast has come in.
        updateWifiState();
        // Fills in the network details off the UI path through NetworkInfoTask.
        new NetworkInfoTask(this).execute();
    }

    public void displayInfo(WifiServiceHelper helper) {
        this.helper = helper;
        txt_ip.setText(helper.getIpAddress());
        txt_gateway.setText(helper.getGateway());
        txt_ssid.setText(helper.getSsid());
        txt_netmask.setText(helper.getNetmask());
    }

    public void displayProgress(float percent) {
        // The cast truncates, so 42.9 shows as 42 and "42%".
        progress.setProgress((int) percent);
        txt_progress.setText((int) percent + "%");
    }

    public void resetScan() {
        displayProgress(0);
        // Also re-enables the scan button if Wi-Fi is still on.
        updateWifiState();
    }

    public void displayResults(String[] results) {
        Bundle connectionInfo = new Bundle();
        // Reads the helper stored by displayInfo, so it fails if no network info has been
        // displayed yet.
        connectionInfo.putString("myIp", helper.getIpAddress());
        connectionInfo.putString("myMac", WifiServiceHelper.getMacAddr());
        // The host list goes as "scan_results", and this device's IP and MAC go in a
        // "connectionInfo" bundle as "myIp" and "myMac".
        startActivity(new Intent(this, DeviceListActivity.class).putExtra("scan_results", results).putExtra("connectionInfo", connectionInfo));
        updateWifiState();
    }

    /**
     * A scan needs Wi-Fi: the button follows its state.
     */
    public void updateWifiState() {
        boolean enabled = ConnectivityHelper.isWifiEnabled(this);
        txt_wifi_state.setText(enabled ? R.string.wifi_on : R.string.wifi_off);
        // The button follows Wi-Fi, so after a scan it stays off if Wi-Fi was turned off
        // meanwhile.
        btn_scan.setEnabled(enabled);
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate; without it the receiver would outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wifiStateReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
