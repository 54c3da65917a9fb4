package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

/**
 * A vendor from the manufacturer table, found by the first three bytes of a MAC address.
 */
public class Manufacturer {
    private int id;
    private String mac;
    private String name;
    private String logo;

    public void setId(int id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public String toString() {
        return "Manufacturer [id=" + id + ", mac=" + mac + ", name=" + name + ", logo=" + logo + "]";
    }
}
