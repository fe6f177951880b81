/*
 * Turns a list of social post beans into list rows. Each row shows the post's standard image,
 * loaded by Glide at its stored size, and its caption, plus a video badge shown only when the post
 * type is video.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.R;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.bean.ImagesBeans;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.bean.SocialInstaBean;

import java.util.ArrayList;

public class SocialAdapters extends ArrayAdapter<SocialInstaBean> {
    private Context context;
    private int res;
    private ArrayList<SocialInstaBean> instalist;
    /**
     * Hold the views of the most recently built row; getView reassigns them on every call.
     */
    private ImageView imgInsta, vidIc;
    private TextView textInsta;

    public SocialAdapters(Context context, int resource, ArrayList<SocialInstaBean> InList) {
        super(context, resource, InList);
        this.context = context;
        res = resource;
        instalist = InList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each call builds
        // fresh views.
        View vInsta = View.inflate(context, R.layout.custom_fragment_social, null);
        SocialInstaBean objInst = instalist.get(position);
        ImagesBeans imgBean = objInst.getObjImages();
        imgInsta = vInsta.findViewById(R.id.socialImages);
        textInsta = vInsta.findViewById(R.id.socialText);
        vidIc = vInsta.findViewById(R.id.vidIcons);

        // The match ignores case, so "VIDEO" also shows the badge; a null type throws here.
        if(objInst.getType().equalsIgnoreCase("video")){
            vidIc.setVisibility(View.VISIBLE);
        }
        else {
            vidIc.setVisibility(View.GONE);
        }

        Log.e("TAG","INSIDE ADAPTER");

        // override decodes the image at the bean's stored width and height; DiskCacheStrategy.ALL
        // caches both the source and the resized image on disk.
        Glide.with(context).load(imgBean.getStandardImage()).crossFade()
                .override(imgBean.getStdWidth(),imgBean.getStdHeight()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgInsta);

        textInsta.setText( imgBean.getSocialCaption());
        return vInsta;
    }
}
