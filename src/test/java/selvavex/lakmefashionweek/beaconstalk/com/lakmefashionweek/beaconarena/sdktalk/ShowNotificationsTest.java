/*
 * Drives the ShowNotifications screen the way the app reaches it: each test sends the
 * "com.broadcast.data" broadcast carrying a JSON campaign, idles the main looper so the receiver
 * starts the activity, then runs that activity through its lifecycle. Assertions read which of the
 * three content views is visible and inspect the WebView, ImageView, TextView or MediaPlayer the
 * screen exposes. Pause and stop, or back, then check what each content type releases when the
 * screen is left.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.sdktalk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.R;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShowNotificationsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Broadcasts the content as ActivityServices does and opens the screen that it starts. */
    private ActivityController<ShowNotifications> show(String type, String data, String link) {
        Intent broadcast = new Intent("com.broadcast.data");
        broadcast.setPackage(app.getPackageName());
        // Values go into the JSON unescaped, so callers pass text without quotes or backslashes.
        broadcast.putExtra("broad", "{\"type\":\"" + type + "\",\"data\":\"" + data + "\",\"link\":\"" + link + "\"}");
        app.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        // This is null if the receiver started no activity, and the next line then throws.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowNotifications.class.getName(), started.getComponent().getClassName());
        // setup() runs create, start, postCreate and resume, and makes the window visible.
        return Robolectric.buildActivity(ShowNotifications.class, started).setup();
    }

    /** Opens an audio campaign whose stream takes preparationDelay ms to load. */
    private ActivityController<ShowNotifications> showAudio(String link, int preparationDelay) {
        // This must come before the screen opens, because ShadowMediaPlayer looks up media info
        // for a data source when the player is given it; 1000 is the clip length in ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(link)), new ShadowMediaPlayer.MediaInfo(1000, preparationDelay));
        return show("audio", "", link);
    }

    /**
     * Joins the entry names of the visible content views in a fixed order, so an image campaign
     * gives "imgvcampaign".
     */
    private static String visible(ShowNotifications screen) {
        String shown = "";
        for (int id : new int[]{R.id.videoplayer, R.id.imgvcampaign, R.id.tvnotification}) {
            if (screen.findViewById(id).getVisibility() == View.VISIBLE) {
                shown += screen.getResources().getResourceEntryName(id);
            }
        }
        return shown;
    }

    @Test
    public void imageCampaignIsShownZoomableAndSaved() throws Exception {
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Port 0 takes a free port, and every path answers with the same seven bytes. The copy is
        // expected under the link's last path segment, spring.png.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, picture.length);
            exchange.getResponseBody().write(picture);
            exchange.close();
        });
        images.start();
        try {
            ShowNotifications screen = show("Image", "", "http://127.0.0.1:" + images.getAddress().getPort() + "/spring.png").get();

            assertEquals("imgvcampaign", visible(screen));
            assertEquals(ImageView.ScaleType.MATRIX, screen.imageView.getScaleType());
            assertTrue(screen.imageView.getTag() instanceof com.bumptech.glide.request.Request);
            File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "spring.png");
            // The copy is written off the main thread, so this polls up to 100 times 50 ms, five
            // seconds in all, until the file reaches full size.
            for (int i = 0; i < 100 && saved.length() < picture.length; i++) {
                Thread.sleep(50);
            }
            assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));
        } finally {
            images.stop(0);
        }
    }

    @Test
    public void videoPlaysInTheWebViewUntilStoppedOrBack() {
        ActivityController<ShowNotifications> controller = show("video", "", "http://127.0.0.1/show.html");
        WebView player = (WebView) controller.get().findViewById(R.id.videoplayer);
        assertEquals("videoplayer", visible(controller.get()));
        assertEquals("http://127.0.0.1/show.html", shadowOf(player).getLastLoadedUrl());
        assertTrue(player.getSettings().getJavaScriptEnabled());

        // Leaving the screen must load about:blank, so the video does not keep playing.
        controller.pause().stop();
        assertEquals("about:blank", shadowOf(player).getLastLoadedUrl());

        // Reloading first makes sure the blank URL checked next comes from onBackPressed.
        player.loadUrl("http://127.0.0.1/show.html");
        controller.get().onBackPressed();
        assertEquals("about:blank", shadowOf(player).getLastLoadedUrl());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void audioPlaysWithNoViewUntilStopped() {
        ActivityController<ShowNotifications> controller = showAudio("http://127.0.0.1/song.mp3", 0);
        assertEquals("", visible(controller.get()));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(controller.get().player).getState());

        controller.pause().stop();
        // Robolectric reports IDLE after reset(); stop() alone would give STOPPED, and release()
        // would give END.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(controller.get().player).getState());
    }

    @Test
    public void aSlowAudioStreamLoadsWithoutHoldingTheScreenAndStaysSilentOnceLeft() {
        long opened = SystemClock.uptimeMillis();
        ActivityController<ShowNotifications> controller = showAudio("http://127.0.0.1/slow.mp3", 5000);
        // The shadow clock moves only when the test advances it or a call sleeps. Staying under
        // the 5000 ms delay therefore shows that opening did not wait for preparation.
        assertTrue(SystemClock.uptimeMillis() - opened < 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(controller.get().player).getState());

        ActivityController<ShowNotifications> left = showAudio("http://127.0.0.1/slow.mp3", 5000);
        // This screen is left before its stream is ready, so its player must not be started when
        // preparation completes during the next five seconds.
        left.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(left.get().player).getState());
    }

    @Test
    public void eachScreenTearsDownOnlyItsOwnMedia() {
        ActivityController<ShowNotifications> audio = showAudio("http://127.0.0.1/song.mp3", 0);
        ActivityController<ShowNotifications> text = show("text", "Flat 20% off", "");
        // EMULATE moves the player to the ERROR state on any call that is invalid in its current
        // state, instead of ignoring the call. IDLE afterwards therefore shows that the text
        // screen's teardown makes only valid calls on its unused player.
        shadowOf(text.get().player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        text.pause().stop();
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(text.get().player).getState());

        // A video screen opened in between must not disturb the audio screen's player.
        show("video", "", "http://127.0.0.1/show.html");
        audio.pause().stop();
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(audio.get().player).getState());
    }

    @Test
    public void textShowsTheOfferInTheAssetFontAndOtherTypesShowNothing() {
        ShowNotifications screen = show("text", "Flat 20% off", "").get();
        assertEquals("tvnotification", visible(screen));
        assertEquals("Flat 20% off", screen.textNotification.getText().toString());
        // Any typeface other than the default shows that the custom font was applied.
        assertNotSame(Typeface.DEFAULT, screen.textNotification.getTypeface());

        assertEquals("", visible(show("poll", "", "").get()));
    }
}
