/*
 * Robolectric test that finds the launcher activity through the manifest instead of naming it and
 * runs it through its setup lifecycle. It then reads back the content view's first child and the
 * next service the application recorded as started, prints both, and checks them against lakmelogo
 * and ActivityServices.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.services.ActivityServices;

/**
 * Starts the app from the manifest's launcher entry, as a phone's home screen does, and prints
 * what its screen shows and which service it started. The README's start command runs this.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheLogoAndStartsTheBeaconService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loading the class by the name in the launch intent means the test follows whichever
        // activity the manifest marks as the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so both setContentView and
        // startService from onCreate have happened by now.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("screen: " + launcher.getSimpleName());
        // android.R.id.content is the frame that setContentView fills, and its first child is the
        // view the activity passed, cast here to ImageView.
        View content = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric's shadow remembers which resource id the drawable was loaded from.
        int logo = shadowOf(((ImageView) content).getDrawable()).getCreatedFromResId();
        System.out.println("  shows: ImageView @drawable/" + app.getResources().getResourceEntryName(logo));
        // getNextStartedService gives the earliest start not yet taken, which is the first service
        // the launch started.
        String service = shadowOf(app).getNextStartedService().getComponent().getClassName();
        System.out.println("started service: " + service);

        assertEquals(R.drawable.lakmelogo, logo);
        assertEquals(ActivityServices.class.getName(), service);
    }
}
