/*
 * Scans the phone's /24 subnet in the background and reports to a ResultReceiver passed in the
 * intent under "receiver". onHandleIntent holds a partial wake lock while IpScan walks the range
 * built from WifiServiceHelper's IP and a 24-bit mask, sending UPDATE_PROGRESSBAR for each scanned
 * IP. It then sends every IP in the ARP cache as DISPLAY_LIST. Any exception sends SCAN_RESET with
 * no bundle instead, and the lock is released afterwards.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.ResultReceiver;

import com.stealthcopter.networktools.ARPInfo;

import java.util.ArrayList;
import java.util.List;

public class NetScanService extends IntentService {

  /**
   * Replaced by the ARP-cache list on each successful scan.
   */
  List<String> results = new ArrayList<>();

  @Override
    protected void onHandleIntent( Intent intent )
    {
        PowerManager pm = ( PowerManager ) getSystemService( Context.POWER_SERVICE );
        PowerManager.WakeLock wl = pm.newWakeLock( PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName() );
        // Keeps the CPU running during the scan even if the screen turns off.
        wl.acquire();

        final ResultReceiver receiver = intent.getParcelableExtra( "receiver" );

        try
        {
            new IpScan( new ScanResult()
            {
                // Starts at 1 so the count includes the address just reported.
                private int ipScannedCount = 1;

                @Override
                public void onIpScanned( String ip )
                {
                    Bundle bundle = new Bundle();
                    // 254 is the host count of a /24 range. The arithmetic is integer and happens
                    // before float conversion, so count 127 gives 12700/254 = 50, and the first
                    // address gives 0.
                    bundle.putFloat( "progress", ( ( 100 * ipScannedCount++ ) / 254 ) );
                    receiver.send( ResultType.UPDATE_PROGRESSBAR, bundle );
                }

                @Override
                public void onActiveIp( String ip )
                {
                    System.err.println( "ActiveIp : " + ip );
                }
            } ).scanAll( new ScanRange( new WifiServiceHelper( this ).getIpAddress(),  IpTranslator.cidrToMask(24) ) );

            // The reported list comes from the ARP cache rather than from onActiveIp, so it holds
            // every IP the system has cached.
            results = ARPInfo.getAllIPAddressesInARPCache();
            Bundle bundle = new Bundle();
            bundle.putStringArray( "results", results.toArray( new String[ 0 ] ) );
            receiver.send( ResultType.DISPLAY_LIST, bundle );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            // Tells the caller the scan ended without results, so it can scan again.
            receiver.send( ResultType.SCAN_RESET, null );
        }

        wl.release();
    }

    public NetScanService() { super( "NetScanService" ); }
}
