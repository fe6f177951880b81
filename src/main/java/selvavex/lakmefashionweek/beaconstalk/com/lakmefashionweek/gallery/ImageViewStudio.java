/*
 * An activity whose onCreate only runs the base setup and sets no content view, so its window
 * stays empty.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class ImageViewStudio extends Activity {

    private WebView wbView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
