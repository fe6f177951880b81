package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.ibeacon;

/**
 * Exception to be thrown when an attempt to initiate Bluetooth LE scanning
 * occurs and Bluetooth LE is not available on the device.
 */
public class BleNotAvailableException extends RuntimeException {

	/**
	 * Unchecked, so callers need not declare it. The message goes straight to RuntimeException.
	 */
	public BleNotAvailableException(String string) {
		super(string);
	}

	private static final long serialVersionUID = 2242747823097637729L;

}
