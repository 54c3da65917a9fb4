/*
 * Routes NetScanService results to DeviceScanActivity by result code. Progress floats go to
 * displayProgress, SCAN_RESET goes to resetScan, and the "results" IP array goes to
 * displayResults; any other code is ignored.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

import android.os.Bundle;

public class ReceiverImpl implements NetScanReceiver.Receiver
{
    private DeviceScanActivity activity;

    public ReceiverImpl( DeviceScanActivity activity ) { this.activity = activity; }

    @Override
    public void onReceiveResult( int resultCode, Bundle resultData )
    {
        if ( resultCode == ResultType.UPDATE_PROGRESSBAR )
        {
            float progress = resultData.getFloat( "progress" );
            activity.displayProgress( progress );
        }
        else if ( resultCode == ResultType.SCAN_RESET )
        {
            // SCAN_RESET arrives with a null bundle, so this branch must not read resultData.
            activity.resetScan();
        }
        else if ( resultCode == ResultType.DISPLAY_LIST )
        {
            activity.displayResults( resultData.getStringArray( "results" ) );
        }
    }
}
