/*
 * Opens GalleryImageActivitySchedule with three lists of image URLs in the "imageBundle" extra. It
 * checks from child positions that the grid lays the four images out three per row, then taps the
 * fourth. The "slideshow" dialog must then receive the "higher" list and open at that image.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.gallery.glide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.R;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryImageActivityScheduleTest {

    /**
     * Builds four URLs per size, named by size and index, so the assertion can tell which list the
     * slideshow got.
     */
    private static ArrayList<String> images(String size) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            list.add("http://127.0.0.1/" + size + i + ".jpg");
        }
        return list;
    }

    @Test
    public void gridOfThreeColumnsOpensTheTappedImageInTheSlideshow() {
        Bundle imageBundle = new Bundle();
        imageBundle.putStringArrayList("small", images("small"));
        imageBundle.putStringArrayList("medium", images("medium"));
        imageBundle.putStringArrayList("higher", images("higher"));
        Intent intent = new Intent().putExtra("imageBundle", imageBundle);
        GalleryImageActivitySchedule gallery = Robolectric.buildActivity(GalleryImageActivitySchedule.class, intent).setup().get();

        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
        assertEquals(4, grid.getChildCount());
        View fourth = grid.getChildAt(3);
        // The first and third children share a top, and the fourth starts a new row in the first
        // column; that holds only for three columns.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(2).getTop());
        assertTrue(fourth.getTop() > grid.getChildAt(0).getTop());
        assertEquals(grid.getChildAt(0).getLeft(), fourth.getLeft());

        long now = SystemClock.uptimeMillis();
        float x = fourth.getLeft() + fourth.getWidth() / 2f, y = fourth.getTop() + fourth.getHeight() / 2f;
        // A down and an up 50 ms later at the fourth child's center make a tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click and the fragment transaction that shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment slideshow = (DialogFragment) gallery.getFragmentManager().findFragmentByTag("slideshow");
        assertEquals(images("higher"), slideshow.getArguments().getSerializable("images"));
        // Index 3 is the tapped fourth image; the dialog's root view is the ViewPager.
        assertEquals(3, ((ViewPager) slideshow.getView()).getCurrentItem());
    }
}
