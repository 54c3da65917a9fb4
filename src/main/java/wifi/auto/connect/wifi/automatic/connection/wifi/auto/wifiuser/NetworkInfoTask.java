/*
 * Builds a WifiServiceHelper for DeviceScanActivity on a background thread, then passes it to
 * displayInfo on the main thread once construction finishes.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

import android.os.AsyncTask;

public class NetworkInfoTask extends AsyncTask<Void, Void, WifiServiceHelper>
{
  private DeviceScanActivity context;
  private WifiServiceHelper helper;

  public NetworkInfoTask(DeviceScanActivity context)
  {
      this.context = context;
  }

  @Override
  public WifiServiceHelper doInBackground( Void... params )
  {
    // The helper is built off the main thread so its setup does not block the interface.
    return new WifiServiceHelper( context );
  }

  @Override
  public void onPostExecute( WifiServiceHelper info )
  {
    context.displayInfo( info );
  }

}
