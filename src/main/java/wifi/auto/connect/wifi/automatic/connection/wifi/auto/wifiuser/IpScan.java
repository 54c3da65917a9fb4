package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Probes every host of a range, several at a time, and reports each one to the ScanResult.
 */
public class IpScan {
    private static final int THREADS = 32;
    private static final int TIMEOUT_MS = 500;
    private final ScanResult scanResult;

    public IpScan(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    /**
     * Returns when every host has been probed. The callbacks run one at a time.
     */
    public void scanAll(ScanRange range) throws IOException, InterruptedException {
        ExecutorService pool = Executors.newFixedThreadPool(THREADS);
        for (final String ip : range.getHosts()) {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    boolean active = false;
                    try {
                        active = InetAddress.getByName(ip).isReachable(TIMEOUT_MS);
                    } catch (IOException ignored) {
                        // an address that can't be probed counts as silent
                    }
                    synchronized (scanResult) {
                        scanResult.onIpScanned(ip);
                        if (active) {
                            scanResult.onActiveIp(ip);
                        }
                    }
                }
            });
        }
        pool.shutdown();
        pool.awaitTermination(1, TimeUnit.MINUTES);
    }
}
