/*
 * Robolectric test that builds two feed entries, one of type "Video" and one of type "image",
 * hands them to SocialAdapters with the custom_fragment_social layout and asks for each row view
 * directly. It checks the row count, that each row's socialText shows the caption set on its
 * ImagesBeans, and that vidIcons is visible only on the video row.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.R;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.bean.ImagesBeans;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.bean.SocialInstaBean;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SocialAdaptersTest {

    /**
     * Builds one entry with a local URL and a fixed 640 by 480 size; only the type and caption
     * differ between entries.
     */
    private static SocialInstaBean bean(String type, String caption) {
        ImagesBeans image = new ImagesBeans();
        image.setStandardImage("http://127.0.0.1/" + caption + ".jpg");
        image.setStdWidth(640);
        image.setStdHeight(480);
        image.setSocialCaption(caption);
        SocialInstaBean bean = new SocialInstaBean();
        bean.setType(type);
        bean.setObjImages(image);
        return bean;
    }

    @Test
    public void rowsShowCaptionsAndMarkOnlyVideos() {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<SocialInstaBean> feed = new ArrayList<>();
        feed.add(bean("Video", "Backstage"));
        feed.add(bean("image", "Finale"));
        SocialAdapters adapter = new SocialAdapters(app, R.layout.custom_fragment_social, feed);
        // The ListView only serves as the parent passed to getView; the test never sets the
        // adapter on it.
        ListView list = new ListView(app);

        View first = adapter.getView(0, null, list);
        View second = adapter.getView(1, null, list);
        assertEquals(2, adapter.getCount());
        assertEquals("Backstage", ((TextView) first.findViewById(R.id.socialText)).getText().toString());
        assertEquals("Finale", ((TextView) second.findViewById(R.id.socialText)).getText().toString());
        // The icon's visibility depends on the type: VISIBLE on the "Video" row, and GONE rather
        // than INVISIBLE on the "image" row.
        assertEquals(View.VISIBLE, first.findViewById(R.id.vidIcons).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.vidIcons).getVisibility());
    }
}
