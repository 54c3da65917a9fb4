package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

/* This interface handles the return of the scan
 */
public interface ScanResult {
    /**
     * Called for each address probed during a scan.
     */
    void onIpScanned(String ip);
    /**
     * Called only for addresses that answered.
     */
    void onActiveIp(String ip);
}
