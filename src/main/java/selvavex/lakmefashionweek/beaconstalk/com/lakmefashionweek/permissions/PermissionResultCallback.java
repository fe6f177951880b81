/*
 * Reports the outcome of a permission request, keyed by request code: all granted, partly granted
 * with the granted list, denied, or never ask again.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.permissions;

import java.util.ArrayList;

public interface PermissionResultCallback {

    public void PermissionGranted(int reqCode);

    public void PartialPermissionGranted(int requestCode, ArrayList<String> granted);

    public void PermissionDenied(int reqCode);

    public void NeverAskAgain(int reqCode);
}
