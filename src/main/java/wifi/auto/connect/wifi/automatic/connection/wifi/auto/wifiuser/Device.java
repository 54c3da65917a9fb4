/*
 * Mutable record for one network host in the device list. It holds the IP address, MAC address,
 * vendor name and icon name, all set by the constructor and each read or replaced through its own
 * getter and setter.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

public class Device
{
    private String IPAddress;
    private String MACAddress;
    private String vendor;
    /**
     * Icon name. DeviceListActivity passes "android" for this phone and the manufacturer logo name
     * for each scanned host.
     */
    private String icon;

    public Device(String IPAddress, String MACAddress, String vendor, String icon)
    {
        this.IPAddress = IPAddress;
        this.MACAddress = MACAddress;
        this.vendor = vendor;
        this.icon = icon;
    }

    public String getIPAddress()
    {
        return IPAddress;
    }

    public void setIPAddress( String IPAddress )
    {
        this.IPAddress = IPAddress;
    }

    public String getMACAddress()
    {
        return MACAddress;
    }

    public void setMACAddress( String MACAddress )
    {
        this.MACAddress = MACAddress;
    }

    public String getVendor()
    {
        return vendor;
    }

    public void setVendor( String vendor )
    {
        this.vendor = vendor;
    }

    public String getIcon()
    {
        return this.icon;
    }

    public void setIcon( String icon )
    {
        this.icon = icon;
    }
}
