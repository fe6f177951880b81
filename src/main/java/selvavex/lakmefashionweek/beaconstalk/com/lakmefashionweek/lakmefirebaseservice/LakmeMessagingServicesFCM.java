/*
 * Receives cloud messages and turns the notification payload, when one is present, into a system
 * notification that opens SplashScreenVideo. onMessageReceived logs a data payload and keeps that
 * message in a field. It then passes the notification body to sendNotification and calls the base
 * handler last.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.lakmefirebaseservice;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.R;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.activities.SplashScreenVideo;

public class LakmeMessagingServicesFCM extends FirebaseMessagingService {

    private RemoteMessage message;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("TAG", "INSIDE ON MESSAGE");
        if (remoteMessage.getData().size() > 0) {
            message = remoteMessage;
            Log.e("TAG", "" + remoteMessage.getData());
        }
        // A message with only a data payload stops after logging; no notification is built for it.
        if (remoteMessage.getNotification() != null) {
            Log.e("TAG", "" + remoteMessage.getNotification().getBody());
            sendNotification(remoteMessage.getNotification().getBody());
        }
        super.onMessageReceived(remoteMessage);
    }

    public void sendNotification(String body) {
        Intent i = new Intent(this, SplashScreenVideo.class);
        // FLAG_ONE_SHOT lets this pending intent fire only once, and every notification uses the
        // same request code, 0.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_ONE_SHOT);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder nCompat = new NotificationCompat.Builder(this);
        nCompat.setSmallIcon(R.drawable.lakmelogo);
        nCompat.setContentTitle("LFW");
        nCompat.setContentText(body);
        nCompat.setSound(notificationSound);
        nCompat.setContentIntent(pIntent);
        NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Because every notification uses the fixed id 0, each new one replaces the one before
        // instead of stacking.
        nManager.notify(0, nCompat.build());
    }

}
