package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.ibeacon;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * This interface must be implemented by classes that wish to operate as a
 * consumer of the IBeaconService.
 */
public interface IBeaconConsumer {

	/**
	 * Implement the code in this method to know when you are connected to the
	 * IBeaconService and can safely begin ranging.
	 */
	public void onIBeaconServiceConnect();

	/**
	 * Forwards a connection request to the context of the implementing class
	 * 
	 * @param intent
	 * @param serviceConnection
	 * @param flags
	 */
	public boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags);

	/**
	 * Forwards an unbind request to the context of the implementing class
	 * 
	 * @param serviceConnection
	 */
	public void unbindService(ServiceConnection serviceConnection);

	/**
	 * Returns the Android context of the consumer. This can be any context,
	 * including a service.
	 */
	public Context getApplicationContext();
}
