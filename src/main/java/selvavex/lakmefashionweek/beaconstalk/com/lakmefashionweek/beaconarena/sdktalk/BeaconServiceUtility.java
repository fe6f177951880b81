/*
 * Lifecycle pairing for a consumer: onStart forwards to IBeaconManager.bind and onStop to unBind
 * for the same consumer. Calling them from matching start and stop callbacks keeps every bind
 * matched by one unBind, and onStart throws whatever bind throws when Bluetooth LE is missing.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.sdktalk;

import android.content.Context;

import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.ibeacon.IBeaconConsumer;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.ibeacon.IBeaconManager;

/**
 * Binds a consumer to the iBeacon service when it starts and unbinds it when it stops.
 */
public class BeaconServiceUtility {

    private Context context;

    public BeaconServiceUtility(Context context) {
        this.context = context;
    }

    public void onStart(IBeaconManager iBeaconManager, IBeaconConsumer consumer) {
        iBeaconManager.bind(consumer);
    }

    public void onStop(IBeaconManager iBeaconManager, IBeaconConsumer consumer) {
        iBeaconManager.unBind(consumer);
    }
}
