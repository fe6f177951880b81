package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.ibeacon;

/**
 * This interface defines methods used for notifying your application of
 * changes in state of Beacons.
 * 
 * @see Region
 */
public interface MonitorNotifier {
    /**
     * Interface fields are implicitly final, so these two codes cannot change. They are the only
     * state values passed to didDetermineStateForRegion. OUTSIDE is 0 and INSIDE is 1, so callers
     * compare against these names rather than raw numbers.
     */
    public static int OUTSIDE = 0;
    public static int INSIDE = 1;

    /**
     * Triggered identifying the current state of the region that is being monitored.
     * 
     *  "Inside" means we are near a Beacon in the requested region.
     *  "Outside" means we are not near any Beacons in the requested region.
     *  
     *  @param state Either MonitorNotifier.INSIDE or MonitorNotifier.OUTSIDE
     *  @param region The region for which the state has been determined 	 
     */
    public void didDetermineStateForRegion(int state, Region region);
    /**
     * Called when the device has entered a region (has started seeing 
     * iBeacons that match the requested region)
     * 
     *  @param region The region that has been entered
     */
    public void didEnterRegion(Region region);
    /**
     * Called when the device has exited a region (is no longer seeing 
     * iBeacons that match the requested region)
     * 
     *  @param region The region that has been exited
     */
    public void didExitRegion(Region region);
}
