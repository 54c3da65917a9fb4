/*
 * Shared constants for the scanner: a logging switch, device-type codes 1 to 3, two lookup-service
 * addresses and an empty-MAC placeholder. The private constructor blocks instantiation.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

public class Constants
{
    /**
     * Not final and never initialized here, so it is false until some code sets it.
     */
    public static boolean ENABLE_LOGGING;

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_ROUTER = 2;
    public static final int TYPE_OTHERS = 3;

    public static final String URL_GET_EXTERNAL_ADDR = "http://ipinfo.io/ip";
    public static final String URL_API_PUBLIC_MAC_VENDOR = "http://www.macvendorlookup.com/api/v2/";
    public static final String EMPTY_MAC = "00:00:00:00:00:00";

    private Constants() {/*Not for instantiating **/}
}
