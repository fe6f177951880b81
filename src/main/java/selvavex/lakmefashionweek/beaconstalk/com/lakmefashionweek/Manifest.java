/*
 * Holds the app's cloud-message permission name as a string constant for use by code.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.permission.C2D_MESSAGE";
    }
}
