/*
 * Maps the three JSON fields onto extras for ShowNotifications, renaming data to "Offer", and
 * starts that activity from the receiver's context.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.sdktalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the campaign content that ActivityServices broadcasts ("broad": type, data, link) and
 * shows it in ShowNotifications.
 */
public class CampaignReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // If type, link or data is missing, getString throws JSONException; the catch only logs
        // it, and nothing is shown.
        try {
            JSONObject content = new JSONObject(intent.getStringExtra("broad"));
            Intent show = new Intent(context, ShowNotifications.class);
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            show.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            show.putExtra("type", content.getString("type"));
            show.putExtra("link", content.getString("link"));
            show.putExtra("Offer", content.getString("data"));
            context.startActivity(show);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
