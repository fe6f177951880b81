/*
 * Process-wide registry between consumers and the scanning service. bind starts and binds
 * IBeaconService for each consumer and keeps its ServiceConnection for unBind. The notifiers and
 * the ranged and monitored region maps are only stored here; IBeaconService reads these
 * package-private fields at the end of every scan cycle. As a result, a region added or a notifier
 * set takes effect from the next cycle, and nothing is sent to the service when a region is added.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.ibeacon;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Binds consumers to the IBeaconService and holds what they range and monitor. One manager serves
 * the whole application; regions are kept by their unique id.
 */
public class IBeaconManager {

    /**
     * Created lazily by getInstanceForApplication and never cleared; the context argument is not
     * kept.
     */
    private static IBeaconManager client;

    /**
     * Lets unBind find the connection made for the same consumer; binding one consumer twice
     * replaces its stored connection.
     */
    private final Map<IBeaconConsumer, ServiceConnection> consumers = new HashMap<IBeaconConsumer, ServiceConnection>();
    /**
     * Keyed by uniqueId, so adding a region under an existing id replaces the old one in place;
     * insertion order sets the order of the callbacks.
     */
    final Map<String, Region> rangedRegions = new LinkedHashMap<String, Region>();
    final Map<String, Region> monitoredRegions = new LinkedHashMap<String, Region>();
    RangeNotifier rangeNotifier;
    MonitorNotifier monitorNotifier;

    public static synchronized IBeaconManager getInstanceForApplication(Context context) {
        if (client == null) {
            client = new IBeaconManager();
        }
        return client;
    }

    /**
     * Starts and binds the IBeaconService for the consumer, which is told once it is connected.
     */
    public void bind(final IBeaconConsumer consumer) {
        // Checked before anything is stored, so a device without Bluetooth LE leaves no connection
        // behind.
        if (!consumer.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            throw new BleNotAvailableException("Bluetooth LE not supported by this device");
        }
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                consumer.onIBeaconServiceConnect();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        consumers.put(consumer, connection);
        consumer.bindService(new Intent(consumer.getApplicationContext(), IBeaconService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void unBind(IBeaconConsumer consumer) {
        ServiceConnection connection = consumers.remove(consumer);
        // A consumer that was never bound, or is unbound twice, is skipped rather than passed to
        // unbindService.
        if (connection != null) {
            consumer.unbindService(connection);
        }
    }

    public void setRangeNotifier(RangeNotifier notifier) {
        rangeNotifier = notifier;
    }

    public void setMonitorNotifier(MonitorNotifier notifier) {
        monitorNotifier = notifier;
    }

    public void startRangingBeaconsInRegion(Region region) throws RemoteException {
        rangedRegions.put(region.uniqueId, region);
    }

    public void startMonitoringBeaconsInRegion(Region region) throws RemoteException {
        monitoredRegions.put(region.uniqueId, region);
    }
}
