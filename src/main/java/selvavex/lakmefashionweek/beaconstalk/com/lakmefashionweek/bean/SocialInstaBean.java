/*
 * Holds one social feed item as mutable state: a type string, a video bean, an image bean and an
 * integer time, each exposed through a plain getter and setter with no checks.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.bean;

public class SocialInstaBean {


    private String type;
    private VideoYoutubeBean vTube;
    private ImagesBeans objImages;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Declared after its accessors; an int, so it reads 0 until setTime runs.
     */
    private int time;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public VideoYoutubeBean getvTube() {
        return vTube;
    }

    public void setvTube(VideoYoutubeBean vTube) {
        this.vTube = vTube;
    }

    public ImagesBeans getObjImages() {
        return objImages;
    }

    public void setObjImages(ImagesBeans objImages) {
        this.objImages = objImages;
    }
}
