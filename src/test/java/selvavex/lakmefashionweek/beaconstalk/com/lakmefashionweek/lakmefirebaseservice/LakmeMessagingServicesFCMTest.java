/*
 * Feeds hand-built RemoteMessages to LakmeMessagingServicesFCM and reads what it posted through
 * the shadow NotificationManager. A message with a notification body yields one notification
 * titled "LFW" that opens SplashScreenVideo, and a data-only message yields none.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.lakmefirebaseservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.R;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.activities.SplashScreenVideo;

@RunWith(RobolectricTestRunner.class)
public class LakmeMessagingServicesFCMTest {

    /**
     * JUnit makes a new test instance per method, so each test gets a freshly created service.
     */
    private final LakmeMessagingServicesFCM service = Robolectric.buildService(LakmeMessagingServicesFCM.class).create().get();
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Setting "gcm.n.e" to "1" with a body makes RemoteMessage expose a notification payload; with
     * a null body only the "show" data key is sent.
     */
    private static RemoteMessage message(String body) {
        Bundle bundle = new Bundle();
        bundle.putString("show", "runway");
        if (body != null) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.body", body);
        }
        return new RemoteMessage(bundle);
    }

    @Test
    public void notificationBodyIsShownAndOpensTheSplashScreen() {
        service.onMessageReceived(message("Show starts at 7"));
        // Both messages end up as one notification that shows only the second text, so the second
        // replaces the first.
        service.onMessageReceived(message("Show moved to 8"));

        assertEquals(1, notifications.size());
        Notification shown = notifications.getNotification(0);
        assertEquals("LFW", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Show moved to 8", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.lakmelogo, shown.getSmallIcon().getResId());
        // The content intent's saved intent names the activity that a tap opens.
        assertEquals(SplashScreenVideo.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessagePostsNoNotification() {
        service.onMessageReceived(message(null));
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
