/*
 * Plain JUnit tests of IBeacon.fromScanData and Region.matchesIBeacon, run on records that
 * BeaconRadio.iBeacon builds from a major, a minor and a measured power. They cover unsigned ids,
 * the distance formula, rejection of altered or cut records, and null ids acting as wildcards.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.ibeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.services.BeaconRadio;

import java.util.Arrays;

public class IBeaconTest {

    @Test
    public void readsIdsUnsignedAndPowerSigned() {
        // 0xfedc and 0x8001 have the high bit set, so a signed read would make them negative;
        // power -59 with rssi -79 gives 10^((-59 + 79) / 20) = 10 metres.
        IBeacon beacon = IBeacon.fromScanData(BeaconRadio.iBeacon(0xfedc, 0x8001, -59), -79);
        assertEquals(BeaconRadio.UUID_TEXT, beacon.getProximityUuid());
        assertEquals(0xfedc, beacon.getMajor());
        assertEquals(0x8001, beacon.getMinor());
        assertEquals(10.0, beacon.getAccuracy(), 1e-9);
        assertEquals(1.0, IBeacon.fromScanData(BeaconRadio.iBeacon(1, 1, -59), -59).getAccuracy(), 1e-9);
    }

    @Test
    public void otherRecordsGiveNoBeacon() {
        byte[] record = BeaconRadio.iBeacon(1, 2, -59);
        // Flipping the low bit of each of these bytes, one byte at a time, must make fromScanData
        // reject the record.
        for (int at : new int[]{4, 5, 6, 7, 8}) {
            byte[] other = record.clone();
            other[at] ^= 1;
            assertNull("byte " + at, IBeacon.fromScanData(other, -60));
        }
        assertNull(IBeacon.fromScanData(Arrays.copyOf(record, 29), -60));
        // A structure of length 2 at index 0 moves the walk to index 3, whose zero length ends it
        // without a beacon.
        assertNull(IBeacon.fromScanData(new byte[]{2, 1, 6, 0, 0}, -60));
    }

    @Test
    public void nullIdsMatchEveryBeaconAndSetIdsMustAgree() {
        IBeacon beacon = IBeacon.fromScanData(BeaconRadio.iBeacon(1, 2, -59), -60);
        assertTrue(new Region("all", null, null, null).matchesIBeacon(beacon));
        // The upper-case uuid still matches because uuids are compared ignoring case.
        assertTrue(new Region("one", BeaconRadio.UUID_TEXT.toUpperCase(), 1, 2).matchesIBeacon(beacon));
        assertFalse(new Region("uuid", "00000000-0000-0000-0000-000000000000", null, null).matchesIBeacon(beacon));
        // A set major of 2 against the beacon's major of 1 is enough to fail, even with the other
        // ids null.
        assertFalse(new Region("major", null, 2, null).matchesIBeacon(beacon));
        assertFalse(new Region("minor", null, null, 3).matchesIBeacon(beacon));
    }
}
