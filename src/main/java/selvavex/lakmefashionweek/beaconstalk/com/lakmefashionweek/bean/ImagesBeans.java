/*
 * Plain mutable holder for one feed image: its standard image URL, its width and height in pixels,
 * and its caption. The tests fill it with the setters and attach it to a SocialInstaBean, and the
 * caption set here is what the row's socialText shows.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.bean;

/**
 * The standard size image of one social feed item, with its pixel size and caption.
 */
public class ImagesBeans {

    private String standardImage;
    private int stdWidth;
    private int stdHeight;
    private String socialCaption;

    public String getStandardImage() {
        return standardImage;
    }

    public void setStandardImage(String standardImage) {
        this.standardImage = standardImage;
    }

    public int getStdWidth() {
        return stdWidth;
    }

    public void setStdWidth(int stdWidth) {
        this.stdWidth = stdWidth;
    }

    public int getStdHeight() {
        return stdHeight;
    }

    public void setStdHeight(int stdHeight) {
        this.stdHeight = stdHeight;
    }

    public String getSocialCaption() {
        return socialCaption;
    }

    public void setSocialCaption(String socialCaption) {
        this.socialCaption = socialCaption;
    }
}
