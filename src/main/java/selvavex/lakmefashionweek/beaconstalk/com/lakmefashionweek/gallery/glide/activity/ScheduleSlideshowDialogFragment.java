/*
 * Full-screen dialog whose whole view is a ViewPager over image URLs. The caller must set an
 * arguments bundle after newInstance, holding an ArrayList of strings under "images" and an int
 * under "position". Each page is a new ImageView that Glide fills; it is added when the pager asks
 * for the page and removed when the pager drops it.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.gallery.glide.activity;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * Full screen slideshow of the "images" list, one image a page, opened at "position".
 */
public class ScheduleSlideshowDialogFragment extends DialogFragment {

    private ArrayList<String> images;

    public static ScheduleSlideshowDialogFragment newInstance() {
        return new ScheduleSlideshowDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the style in onCreate, before the dialog is built, is what makes it open in the
        // full-screen theme without a title bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read in onCreateView, so the arguments must be set before the fragment is shown; with no
        // bundle, getArguments() is null and this line throws.
        images = (ArrayList<String>) getArguments().getSerializable("images");
        ViewPager viewPager = new ViewPager(getActivity());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup pager, int position) {
                ImageView imageView = new ImageView(getActivity());
                Glide.with(getActivity()).load(images.get(position)).crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                pager.addView(imageView);
                return imageView;
            }

            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup pager, int position, Object object) {
                pager.removeView((View) object);
            }
        });
        // Set after the adapter so the index is checked against a real page count; false jumps
        // there without the scroll animation, and a missing "position" reads as 0.
        viewPager.setCurrentItem(getArguments().getInt("position"), false);
        return viewPager;
    }
}
