/*
 * Distinct result codes shared by NetScanService, which sends them, and ReceiverImpl, which
 * dispatches on them.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

public class ResultType
{
    public static final int UPDATE_PROGRESSBAR = -1;
    public static final int SCAN_RESET = 1;
    public static final int DISPLAY_LIST = 2;
}
