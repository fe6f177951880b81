package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.ibeacon;

import java.util.Collection;

/**
 * This interface defines a method used to notify your app periodically about
 * the iBeacons that are seen nearby while they are being ranged.
 */
public interface RangeNotifier {

	/**
	 * Called to give an estimate of the distance to visible iBeacons
	 * 
	 * @param iBeacons
	 *            A collection of {@link IBeacon} objects that have been seen
	 * @param region
	 *            The {@link Region} object that defined the criteria for the
	 *            ranged iBeacons
	 */
	public void didRangeBeaconsInRegion(Collection<IBeacon> iBeacons, Region region);
}
