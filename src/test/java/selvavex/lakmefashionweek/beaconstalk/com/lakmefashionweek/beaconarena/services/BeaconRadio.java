/*
 * Drives the LE scan path for the beacon tests. createService brings up the services on a device
 * that reports LE support, iBeacon builds advertisement bytes, and scanCycle feeds (rssi, record)
 * pairs into the single scan callback the service registered, so createService must run first.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.services;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.ibeacon.IBeaconService;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.UUID;

/**
 * Plays the Bluetooth LE radio for the tests: advertisements go to the scan callback that the
 * iBeacon service registered.
 */
public final class BeaconRadio {

    public static final String UUID_TEXT = "e2c56db5-dffb-48d2-b060-d0f5a71096e0";

    /** A scan record: flags, then iBeacon manufacturer data. */
    public static byte[] iBeacon(int major, int minor, int measuredPower) {
        UUID uuid = UUID.fromString(UUID_TEXT);
        // Nine header bytes, 16 UUID bytes, major, minor and power take 30 of the 31 bytes, so the
        // last byte stays zero. Major and minor are cut to 16 bits.
        return ByteBuffer.allocate(31).put(new byte[]{2, 1, 6, 26, (byte) 0xff, 0x4c, 0, 2, 0x15})
                .putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits())
                .putShort((short) major).putShort((short) minor).put((byte) measuredPower).array();
    }

    /** Creates ActivityServices on a device with Bluetooth LE, as the app does, and connects it. */
    public static ServiceController<ActivityServices> createService() {
        // This is set before create, because without this feature the service binds nothing and
        // registers no scan callback.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ServiceController<ActivityServices> service = Robolectric.buildService(ActivityServices.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(IBeaconService.class).create();
        return service;
    }

    /** One scan cycle that hears each record at the rssi before it. */
    public static void scanCycle(Object... rssiAndRecords) {
        BluetoothAdapter.LeScanCallback callback = shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback();
        for (int i = 0; i < rssiAndRecords.length; i += 2) {
            // Arguments alternate an Integer rssi and a byte[] record; an odd count runs past the
            // end of the array.
            callback.onLeScan(null, (Integer) rssiAndRecords[i], (byte[]) rssiAndRecords[i + 1]);
        }
        // Advances the paused main looper 1100 ms and runs what falls due, which ends the cycle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }
}
