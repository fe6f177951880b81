/*
 * Holds one video record: thumbnail strings at three sizes (default, medium and high), an int
 * width and height for each size, a date string and a video ID. Every field has a plain getter and
 * setter with no validation. All of the fields except defThumb are declared below the accessors.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.bean;

public class VideoYoutubeBean {

    /*defThumb,medThumb,highThumb,defWidth,defHeight,medWidth,medHeight,highWidth,highHeight,date
    * videoID  */

    private String defThumb;

    public String getDefThumb() {
        return defThumb;
    }

    public void setDefThumb(String defThumb) {
        this.defThumb = defThumb;
    }

    public String getMedThumb() {
        return medThumb;
    }

    public void setMedThumb(String medThumb) {
        this.medThumb = medThumb;
    }

    public String getHighThumb() {
        return highThumb;
    }

    public void setHighThumb(String highThumb) {
        this.highThumb = highThumb;
    }

    /**
     * Widths and heights are ints that start at 0 until set, so a reader cannot tell an unset size
     * from one set to zero.
     */
    public int getDefWidth() {
        return defWidth;
    }

    public void setDefWidth(int defWidth) {
        this.defWidth = defWidth;
    }

    public int getDefHeight() {
        return defHeight;
    }

    public void setDefHeight(int defHeight) {
        this.defHeight = defHeight;
    }

    public int getMedWidth() {
        return medWidth;
    }

    public void setMedWidth(int medWidth) {
        this.medWidth = medWidth;
    }

    public int getMedHeight() {
        return medHeight;
    }

    public void setMedHeight(int medHeight) {
        this.medHeight = medHeight;
    }

    public int getHighWidth() {
        return highWidth;
    }

    public void setHighWidth(int highWidth) {
        this.highWidth = highWidth;
    }

    public int getHighHeight() {
        return highHeight;
    }

    public void setHighHeight(int highHeight) {
        this.highHeight = highHeight;
    }

    /**
     * The date is kept as a raw string; nothing here parses it or checks its format.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The ID is returned exactly as it was stored; it is null until setVideoID runs.
     */
    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    /**
     * Until their setters run, the string fields here read null and the int fields read 0.
     */
    private String medThumb;
    private String highThumb;
    private int defWidth;
    private int defHeight;
    private int medWidth;
    private int medHeight;
    private int highWidth;
    private int highHeight;
    private String date;
    private String videoID;
}
