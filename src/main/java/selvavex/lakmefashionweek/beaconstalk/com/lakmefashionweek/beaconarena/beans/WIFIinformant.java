package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.beans;

/**
 * One Wi-Fi reading; ActivityServices only names it as the type of its Wi-Fi list.
 */
public class WIFIinformant {
}
