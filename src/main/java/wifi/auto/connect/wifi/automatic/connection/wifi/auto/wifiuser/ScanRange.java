package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The hosts of the network that an address and a netmask (high byte first) name: every address
 * between the network address and the broadcast address.
 */
public class ScanRange {
    private final int network;
    private final int broadcast;

    public ScanRange(String ip, int mask) throws UnknownHostException {
        int address = ByteBuffer.wrap(InetAddress.getByName(ip).getAddress()).getInt();
        network = address & mask;
        broadcast = network | ~mask;
    }

    public List<String> getHosts() throws UnknownHostException {
        List<String> hosts = new ArrayList<>();
        for (int host = network + 1; host < broadcast; host++) {
            hosts.add(InetAddress.getByAddress(ByteBuffer.allocate(4).putInt(host).array()).getHostAddress());
        }
        return hosts;
    }
}
