/*
 * Sorts by getAccuracy in ascending order through Double.compare, so a beacon estimated at 1 metre
 * comes before one at 10 metres.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.services;

import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.ibeacon.IBeacon;

import java.util.Comparator;

/**
 * Orders beacons nearest first.
 */
public class MyComparator implements Comparator<IBeacon> {

    @Override
    public int compare(IBeacon first, IBeacon second) {
        return Double.compare(first.getAccuracy(), second.getAccuracy());
    }
}
