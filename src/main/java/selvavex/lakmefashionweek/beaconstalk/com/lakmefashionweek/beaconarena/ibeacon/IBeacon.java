/*
 * Turns a raw Bluetooth LE scan record into an immutable beacon. fromScanData walks the record's
 * length-prefixed structures, and on the first iBeacon structure it formats the 16-byte uuid and
 * reads major and minor. It then hands the measured power and the rssi to the constructor, which
 * turns them into the distance estimate. IBeaconService calls it for every advertisement, Region
 * matches on its ids and MyComparator sorts on getAccuracy.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.ibeacon;

/**
 * One iBeacon as seen in one Bluetooth LE advertisement: its ids, and the distance estimated from
 * the received signal strength and the beacon's measured power at one metre.
 */
public class IBeacon {

    private final String proximityUuid;
    private final int major;
    private final int minor;
    private final double accuracy;

    /**
     * Example: measuredPower -59 and rssi -79 give (-59 + 79) / 20 = 1, so accuracy is 10^1 = 10
     * metres; equal values give 10^0 = 1 metre.
     */
    private IBeacon(String proximityUuid, int major, int minor, int measuredPower, int rssi) {
        this.proximityUuid = proximityUuid;
        this.major = major;
        this.minor = minor;
        // Free-space path loss: the signal falls 20 dB for every tenfold distance.
        this.accuracy = Math.pow(10d, (measuredPower - rssi) / 20d);
    }

    /**
     * Reads the iBeacon manufacturer data (company 0x004C, type 0x02 0x15, uuid, major, minor,
     * measured power) from a scan record; any other record gives null.
     */
    public static IBeacon fromScanData(byte[] scanData, int rssi) {
        // Each structure is one length byte followed by that many bytes, so the walk steps by
        // length + 1; a zero length marks the end of the data and stops the walk.
        for (int i = 0; i + 1 < scanData.length && scanData[i] != 0; i += (scanData[i] & 0xff) + 1) {
            int length = scanData[i] & 0xff;
            // Length 26 covers the type byte, two company bytes, 0x02 0x15, 16 uuid bytes, four id
            // bytes and one power byte; the bound check keeps index i + 26, the power byte, inside
            // the array.
            if (length == 26 && i + length < scanData.length && (scanData[i + 1] & 0xff) == 0xff
                    && scanData[i + 2] == 0x4c && scanData[i + 3] == 0x00
                    && scanData[i + 4] == 0x02 && scanData[i + 5] == 0x15) {
                StringBuilder uuid = new StringBuilder();
                for (int j = 0; j < 16; j++) {
                    // Hyphens before bytes 4, 6, 8 and 10 give the 8-4-4-4-12 layout in lower-case
                    // hex.
                    if (j == 4 || j == 6 || j == 8 || j == 10) {
                        uuid.append('-');
                    }
                    uuid.append(String.format("%02x", scanData[i + 6 + j] & 0xff));
                }
                // Big-endian, with each byte masked by 0xff so it stays unsigned: the bytes 0xfe
                // 0xdc give 65244, not a negative number.
                int major = (scanData[i + 22] & 0xff) << 8 | (scanData[i + 23] & 0xff);
                int minor = (scanData[i + 24] & 0xff) << 8 | (scanData[i + 25] & 0xff);
                // The power byte is passed unmasked, so it stays signed; 0xc5 reads as -59.
                return new IBeacon(uuid.toString(), major, minor, scanData[i + 26], rssi);
            }
        }
        return null;
    }

    public String getProximityUuid() {
        return proximityUuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    /**
     * Estimated distance in metres.
     */
    public double getAccuracy() {
        return accuracy;
    }
}
