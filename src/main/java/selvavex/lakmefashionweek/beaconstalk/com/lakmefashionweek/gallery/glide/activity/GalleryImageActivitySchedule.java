/*
 * Shows a three-column grid of images and opens a slideshow dialog on tap. onCreate reads three
 * parallel string lists (small, medium and higher) from the intent's imageBundle extra and hands
 * all three to ScheduleGalleryAdapter. A touch listener on the RecyclerView sends only the higher
 * list and the tapped position to ScheduleSlideshowDialogFragment.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.gallery.glide.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.R;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.bean.ImagesBeans;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.gallery.glide.adapter.ScheduleGalleryAdapter;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.gallery.glide.model.Image;

import java.util.ArrayList;

public class GalleryImageActivitySchedule extends Activity {

    private static final String endpoint = "http://www.images.example/glide/json/glideimages.json";
    private ArrayList<Image> images;
    private ProgressDialog pDialog;
    private ScheduleGalleryAdapter sAdapter;
    private RecyclerView recyclerView;
    private ArrayList<String> smaller, medium, higher;
    private ArrayList<ImagesBeans> listImages;
    private ArrayList<ImagesBeans> bImages;
    private static Bundle imageBundle;
    private String TAG = GalleryImageActivitySchedule.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_view);
        smaller = new ArrayList<>();
        medium = new ArrayList<>();
        higher = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler);

        pDialog = new ProgressDialog(this);
        images = new ArrayList<>();
        // The caller must put a Bundle under imageBundle holding string lists under small, medium
        // and higher; size() is called on each one below, so a missing bundle or key throws
        // NullPointerException.
        imageBundle = getIntent().getBundleExtra("imageBundle");
        // These assignments replace the empty lists created above with the lists taken from the
        // bundle.
        smaller = imageBundle.getStringArrayList("small");
        medium = imageBundle.getStringArrayList("medium");
        higher = imageBundle.getStringArrayList("higher");
        Log.e("TAG", "SIZES small" + smaller.size());
        Log.e("TAG", "SIZES med" + medium.size());
        Log.e("TAG", "SIZES higher" + higher.size());

        sAdapter = new ScheduleGalleryAdapter(this, smaller, medium, higher);
        // A span count of 3 puts three cells in each row; for example, 7 images fill rows of 3, 3
        // and 1.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(sAdapter);
        recyclerView.addOnItemTouchListener(new ScheduleGalleryAdapter.RecyclerTouchListener(getApplicationContext(),
                recyclerView, new ScheduleGalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Bundle bundle = new Bundle();
                // Only the higher list is sent, so the tapped position is an index into higher;
                // for position 4 the fragment gets the full higher list and 4. ArrayList is
                // Serializable, so putSerializable accepts it.
                bundle.putSerializable("images", higher);
                bundle.putInt("position", position);
                FragmentManager fmanager = getFragmentManager();
                FragmentTransaction ft = fmanager.beginTransaction();
                ScheduleSlideshowDialogFragment newFragment = ScheduleSlideshowDialogFragment.newInstance();
                newFragment.setArguments(bundle);
                // show adds the dialog under the tag slideshow and commits the transaction itself.
                newFragment.show(ft, "slideshow");
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }
}
