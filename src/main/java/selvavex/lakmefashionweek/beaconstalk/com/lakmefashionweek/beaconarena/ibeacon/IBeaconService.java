/*
 * Runs an endless loop of scan cycles on the main looper. startCycle starts an LE scan and posts
 * endCycle SCAN_PERIOD later, and meanwhile the scan callback collects parsed beacons into seen.
 * endCycle then stops the scan, drains seen, reports to IBeaconManager's notifiers and starts the
 * next cycle. The callback and endCycle both touch seen, which is why it is locked, while inside
 * holds the monitored regions last reported as entered. The loop only starts in onCreate and only
 * stops in onDestroy.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.ibeacon;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Scans for iBeacons in Bluetooth LE scan cycles on the default adapter. At the end of each cycle
 * it hands the beacons seen to the IBeaconManager's range notifier, per ranged region, and tells
 * its monitor notifier when a monitored region is entered or left.
 */
public class IBeaconService extends Service {

    /**
     * Milliseconds between starting a scan and reporting what it saw; each report holds only
     * beacons heard within this window.
     */
    private static final long SCAN_PERIOD = 1100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by uuid/major/minor, so a beacon heard several times in one cycle keeps only its
     * latest reading and rssi.
     */
    private final Map<String, IBeacon> seen = new LinkedHashMap<String, IBeacon>();
    /**
     * Unique ids of the monitored regions currently counted as inside; because the set starts
     * empty, a region that matches nothing in its first cycle gets no callback.
     */
    private final Set<String> inside = new HashSet<String>();
    private BluetoothAdapter adapter;

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Records that are not iBeacons give null and are dropped.
            IBeacon iBeacon = IBeacon.fromScanData(scanRecord, rssi);
            if (iBeacon != null) {
                synchronized (seen) {
                    seen.put(iBeacon.getProximityUuid() + "/" + iBeacon.getMajor() + "/" + iBeacon.getMinor(), iBeacon);
                }
            }
        }
    };

    private final Runnable endCycle = new Runnable() {
        @Override
        public void run() {
            adapter.stopLeScan(scanCallback);
            ArrayList<IBeacon> cycle;
            synchronized (seen) {
                // Copying and clearing under the lock hands this cycle's beacons over and starts
                // the next cycle empty, without holding the lock while the notifiers run.
                cycle = new ArrayList<IBeacon>(seen.values());
                seen.clear();
            }
            IBeaconManager manager = IBeaconManager.getInstanceForApplication(IBeaconService.this);
            // Every ranged region gets a callback each cycle, with an empty list when none of its
            // beacons were heard.
            for (Region region : manager.rangedRegions.values()) {
                ArrayList<IBeacon> matching = new ArrayList<IBeacon>();
                for (IBeacon iBeacon : cycle) {
                    if (region.matchesIBeacon(iBeacon)) {
                        matching.add(iBeacon);
                    }
                }
                if (manager.rangeNotifier != null) {
                    manager.rangeNotifier.didRangeBeaconsInRegion(matching, region);
                }
            }
            for (Region region : manager.monitoredRegions.values()) {
                boolean isInside = false;
                for (IBeacon iBeacon : cycle) {
                    // One matching beacon is enough to count the region as inside.
                    isInside |= region.matchesIBeacon(iBeacon);
                }
                // Only changes are reported: a region that stays inside or stays outside produces
                // no callback.
                if (isInside == inside.contains(region.uniqueId)) {
                    continue;
                }
                if (isInside) {
                    // The state is updated even when no monitor notifier is set, so a notifier set
                    // later only hears changes made after that point.
                    inside.add(region.uniqueId);
                } else {
                    inside.remove(region.uniqueId);
                }
                if (manager.monitorNotifier != null) {
                    if (isInside) {
                        manager.monitorNotifier.didEnterRegion(region);
                    } else {
                        manager.monitorNotifier.didExitRegion(region);
                    }
                    manager.monitorNotifier.didDetermineStateForRegion(isInside ? MonitorNotifier.INSIDE : MonitorNotifier.OUTSIDE, region);
                }
            }
            // Posting the next cycle from the end of this one keeps the loop going; onDestroy's
            // removeCallbacks is what stops it.
            startCycle();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        adapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter no cycle starts and endCycle is never posted.
        if (adapter != null) {
            startCycle();
        }
    }

    private void startCycle() {
        adapter.startLeScan(scanCallback);
        handler.postDelayed(endCycle, SCAN_PERIOD);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder carries no methods; a bound consumer only keeps the service running.
        return new Binder();
    }

    @Override
    public void onDestroy() {
        // Removing the pending endCycle first stops it from starting another scan after the
        // service is gone.
        handler.removeCallbacks(endCycle);
        if (adapter != null) {
            adapter.stopLeScan(scanCallback);
        }
        super.onDestroy();
    }
}
