/*
 * Fills a RecyclerView with one gallery_thumbnail cell per URL in the small list, loading each
 * through Glide into the cell's thumbnail view. RecyclerTouchListener is attached to the same
 * RecyclerView separately and reports taps and long presses back with the adapter position, so a
 * screen can open the matching image. The item count and every position come from small.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.gallery.glide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.R;

import java.util.ArrayList;

/**
 * One thumbnail per schedule image, loaded from the small list.
 */
public class ScheduleGalleryAdapter extends RecyclerView.Adapter<ScheduleGalleryAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The only list kept: the item count and every bound URL come from it, so changes to it need a
     * notify call on the adapter.
     */
    private ArrayList<String> small;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }

    public ScheduleGalleryAdapter(Context context, ArrayList<String> small, ArrayList<String> medium, ArrayList<String> higher) {
        mContext = context;
        this.small = small;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_thumbnail, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // thumbnail(0.5f) shows a half-size version first, and DiskCacheStrategy.ALL keeps both
        // the source and the resized image on disk for when the cell is bound again.
        Glide.with(mContext).load(small.get(position)).thumbnail(0.5f).crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return small.size();
    }

    /**
     * Implemented by the screen that owns the RecyclerView; position is the adapter position of
     * the touched item.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns a tap on an item into onClick and a long press into onLongClick, with that item's view
     * and adapter position.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // The detector decides whether a touch sequence was a tap or a long press from the
            // events that onInterceptTouchEvent passes it.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report the finger-up of a
                    // tap as handled, which is what makes onInterceptTouchEvent fire onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The long press arrives with coordinates only, so the item is found again
                    // from where the finger is.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // The detector only sees events that land on a child, because the checks before it
            // short-circuit. While a layout is in progress, getChildAdapterPosition can give
            // RecyclerView.NO_POSITION, which is passed on as it is.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never takes over the gesture, so the RecyclerView still scrolls and
            // the items still get their own touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
