/*
 * Checks ranging and region monitoring in ActivityServices through BeaconRadio. Scan cycles are
 * fed in, the private rangedBeacons list is read by reflection, and region events are read back
 * from the service's log. A second case checks that without LE support nothing binds or scans.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.ibeacon.IBeacon;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BeaconRangingTest {

    /**
     * Joins the messages logged under the service's tag, each followed by a space, so a sequence
     * of events compares as one string.
     */
    private static String monitorLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BeaconDetactorService")) {
            log.append(item.msg).append(' ');
        }
        return log.toString();
    }

    @Test
    public void rangesBeaconsNearestFirstAndMonitorsTheRegion() throws Exception {
        ActivityServices service = BeaconRadio.createService().get();
        // The third record carries no iBeacon data and must be dropped, which leaves two beacons.
        BeaconRadio.scanCycle(-80, BeaconRadio.iBeacon(1, 7, -59), -62, BeaconRadio.iBeacon(1, 8, -59),
                -40, new byte[]{2, 1, 6, 3, 3, (byte) 0xaa, (byte) 0xfe});

        Field field = ActivityServices.class.getDeclaredField("rangedBeacons");
        field.setAccessible(true);
        ArrayList<IBeacon> ranged = (ArrayList<IBeacon>) field.get(service);
        assertEquals(2, ranged.size());
        // Nearest comes first: minor 8 at -62 is stronger than minor 7 at -80, so it leads the
        // list.
        assertEquals(8, ranged.get(0).getMinor());
        assertEquals(7, ranged.get(1).getMinor());
        assertEquals(BeaconRadio.UUID_TEXT, ranged.get(0).getProximityUuid());
        assertEquals(1, ranged.get(0).getMajor());
        assertEquals("didEnterRegion didDetermineStateForRegion ", monitorLog());

        // A cycle that hears nothing empties the list and triggers the exit events.
        BeaconRadio.scanCycle();
        assertTrue(((ArrayList<IBeacon>) field.get(service)).isEmpty());
        assertEquals("didEnterRegion didDetermineStateForRegion didExitRegion didDetermineStateForRegion ", monitorLog());
    }

    @Test
    public void withoutBluetoothLeTheServiceStaysUpAndNoScanStarts() {
        Robolectric.buildService(ActivityServices.class).create();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
    }
}
