/*
 * Holds one feed entry as plain mutable state: a message text, a video string and an in-memory
 * bitmap thumbnail, each read and written through a matching getter and setter with no checks.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.bean;

import android.graphics.Bitmap;

public class FacebookFeedBean {

    private String fbMessage;
    private String videoFeed;
    private Bitmap thumbnail;

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getFbMessage() {
        return fbMessage;
    }

    public void setFbMessage(String fbMessage) {
        this.fbMessage = fbMessage;
    }

    public String getVideoFeed() {
        return videoFeed;
    }

    public void setVideoFeed(String videoFeed) {
        this.videoFeed = videoFeed;
    }
}
