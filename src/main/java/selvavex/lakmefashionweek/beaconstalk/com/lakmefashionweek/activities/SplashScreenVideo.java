/*
 * Launcher activity: its whole content view is a single ImageView holding the logo drawable, and
 * it starts ActivityServices; it never finishes itself or opens another screen.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.R;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.services.ActivityServices;

/**
 * Launcher screen: shows the logo and starts the beacon service.
 */
public class SplashScreenVideo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.lakmelogo);
        setContentView(logo);

        // Because this runs in onCreate, it runs again each time the activity is recreated, such
        // as on rotation; starting an already running service only delivers it another start
        // request.
        startService(new Intent(this, ActivityServices.class));
    }
}
