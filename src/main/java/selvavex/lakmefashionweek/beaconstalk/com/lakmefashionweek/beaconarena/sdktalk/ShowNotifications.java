/*
 * Shows one notification's content on its own screen, chosen by the case-insensitive "type" intent
 * extra. An image is loaded with Glide into a zoomable view and also passed to
 * UtilityClass.ImageStorework off the UI thread. A video link opens in a WebView with a loading
 * dialog, an audio link streams through MediaPlayer, and text shows the "Offer" extra in a bundled
 * font. onCreate hides all three views and reveals only the one for the type, so an unrecognized
 * type leaves the screen blank. The mediaType field set there decides what onStop and
 * onBackPressed tear down, and onDestroy releases the player.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.sdktalk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.R;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.utilities.UtilityClass;

import java.io.IOException;
import java.net.URI;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowNotifications extends Activity implements View.OnClickListener {

    /**
     * Static, so the value is shared by every instance of this screen; BackImage reads imagelink
     * from here on its background thread after onCreate has stored it.
     */
    private static String imagelink = "";
    private static String status = "";
    private static String videolink = "";

    private static String audiolink = "";
    private static String type = "";
    private static String offer = "";
    /**
     * Stays "" for image and text, so onStop and onBackPressed do no media teardown for those
     * types.
     */
    public String mediaType = "";
    private Typeface custom_font;
    /***
     * shared preferences
     ***/
    private SharedPreferences sharedpreferences;
    /***
     * Utility Class *
     ***/
    private UtilityClass utils;


    private String preferenceName = "MyPreference";

    URI videouri;
    MediaPlayer player;

    private WebView videoplayer;
    private ProgressDialog pDialog;
    ImageView imageView;
    TextView textNotification;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_notifications);

        Intent intent = getIntent();
        // Created up front but shown only by webMyClient when a link inside the video page is
        // followed, and dismissed when a page finishes loading.
        pDialog = new ProgressDialog(ShowNotifications.this);
        pDialog.setMessage("Loading video...");

        videoplayer = findViewById(R.id.videoplayer);
        imageView = findViewById(R.id.imgvcampaign);
        textNotification = findViewById(R.id.tvnotification);
        // Created for every type, not only audio, so onDestroy can release it without checking
        // mediaType.
        player = new MediaPlayer();

        utils = new UtilityClass(this);


        videoplayer.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        textNotification.setVisibility(View.GONE);

        custom_font = Typeface.createFromAsset(getAssets(), "fonts/Aller_BdIt.ttf");

        type = intent.getStringExtra("type");

        if (type.equalsIgnoreCase("image")) {

            imageView.setVisibility(View.VISIBLE);
            imagelink = intent.getStringExtra("link");
            System.out.println("IMAGE IS SETTING NOW");


            // Glide loads asynchronously and is bound to the application context rather than to
            // this activity's lifecycle.
            Glide.with(getApplicationContext()).load(imagelink).into(imageView);

            // Adds pinch zoom to the loaded image, limited to between 1x and 3x.
            PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(imageView);
            photoViewAttacher.setMaximumScale(3.0f);
            photoViewAttacher.setMinimumScale(1.0f);

            // Runs ImageStorework off the UI thread with the same link that was just displayed.
            new BackImage().execute();

        } else if (type.equalsIgnoreCase("video")) {

            // mediaType records which media branch ran on this screen, so onStop and onBackPressed
            // know what to tear down.
            mediaType = "video";

            videolink = intent.getStringExtra("link");
            videoplayer.setVisibility(View.VISIBLE);

            // JavaScript plus wide viewport with overview mode let the page lay out at full width
            // and then scale down to fit the view.
            videoplayer.getSettings().setJavaScriptEnabled(true);
            videoplayer.getSettings().setBuiltInZoomControls(true);
            // Keeps followed links inside this WebView and drives the loading dialog.
            videoplayer.setWebViewClient(new webMyClient());
            videoplayer.getSettings().setLoadWithOverviewMode(true);
            videoplayer.getSettings().setUseWideViewPort(true);
            videoplayer.loadUrl(videolink);

        } else if (type.equalsIgnoreCase("audio")) {

            mediaType = "audio";
            audiolink = intent.getStringExtra("link");
            Uri audioUri = Uri.parse(audiolink);

            try {

                // Order matters: data source, then prepare, then start. The stream is prepared
                // off the UI thread and starts once it is ready.
                player.setDataSource(ShowNotifications.this, audioUri);
                // Routes playback through the music stream, so the media volume keys control it.
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                player.prepareAsync();

            } catch (IllegalArgumentException e) {

                // Setup failures are only logged; the player is never started and nothing is shown
                // to the user.
                e.printStackTrace();

            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (type.equalsIgnoreCase("text")) {

            textNotification.setVisibility(View.VISIBLE);
            textNotification.setTypeface(custom_font);
            // Text uses the "Offer" extra, with a capital O, instead of "link".
            offer = intent.getStringExtra("Offer");
            textNotification.setText(offer);

        }
    }

    @Override
    public void onClick(View v) {

    }

    public class BackImage extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            utils.ImageStorework(imagelink);
            return null;
        }
    }

    public class webMyClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each followed URL in this same view and returns true to mark the navigation as
            // handled, showing the dialog until onPageFinished.
            view.loadUrl(url);

            if (!pDialog.isShowing())
                pDialog.show();
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            if (pDialog.isShowing())
                pDialog.dismiss();
        }

    }

    @Override
    protected void onStop() {

        // Loading about:blank and then stopping halts the video page's playback when the screen
        // leaves view. reset, unlike stop, also cancels a stream that is still preparing, so it
        // can't start later.
        if (mediaType.equalsIgnoreCase("video")) {
            videoplayer.loadUrl("about:blank");
            videoplayer.stopLoading();
        } else if (mediaType.equalsIgnoreCase("audio")) {
            player.reset();
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // After release the player can't be reused, which is why onStop only resets it.
        player.release();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // The video page is cleared of cache and history and then blanked after the default back
        // handling runs.
        super.onBackPressed();
        if (mediaType.equalsIgnoreCase("video")) {
            videoplayer.clearCache(true);
            videoplayer.clearHistory();
            videoplayer.loadUrl("about:blank");
            videoplayer.stopLoading();
        }

        finish();
    }
}
