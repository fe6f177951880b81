/*
 * Turns one Totals into the JSON text of a beacon request. Callers get a String either way and
 * must compare it with "failed" to tell an error apart from a body.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.utilities;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.beans.Totals;

/**
 * Builds the JSON bodies that the service posts to the campaign server.
 */
public class ServicesWeb {

    private Context context;

    public ServicesWeb(Context context) {
        this.context = context;
    }

    /**
     * The beacon request: uuid, major, minor and advertising id, or "failed" when it can't be
     * built.
     */
    public String holdingsJSONSTRINGBeacons(Totals totals) {
        JSONObject request = new JSONObject();
        try {
            // In org.json, putting a null value removes the key, so a Totals whose uuid or
            // advertising id was never set gives a body without that key.
            request.put("uuid", totals.getUuid());
            request.put("major", totals.getMajor());
            request.put("minor", totals.getMinor());
            request.put("advertising_id", totals.getAdvertisingId());
        } catch (JSONException e) {
            e.printStackTrace();
            return "failed";
        }
        return request.toString();
    }
}
