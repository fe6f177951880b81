/*
 * Plain holder that UtilityClass.getTotalDATA fills and ServicesWeb.holdingsJSONSTRINGBeacons
 * turns into a request body. Major and minor are ints, so the unsigned 16-bit ids that IBeacon
 * reads (0 to 65535) fit without sign trouble; uuid and advertisingId stay null until set.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.beans;

/**
 * What one beacon report carries: the nearest beacon's ids and the device's advertising id.
 */
public class Totals {

    private int minor;
    private int major;
    private String uuid;
    private String advertisingId;

    public int getMinor() {
        return minor;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }
}
