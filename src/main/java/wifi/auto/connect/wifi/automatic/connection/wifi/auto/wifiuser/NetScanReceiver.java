package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * The ResultReceiver that NetScanService sends to; it passes each result on to its Receiver.
 */
public class NetScanReceiver extends ResultReceiver {
    private Receiver receiver;

    public NetScanReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        receiver.onReceiveResult(resultCode, resultData);
    }

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }
}
