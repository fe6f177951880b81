package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.gallery.glide.model;

/**
 * One gallery image; the schedule gallery only names it as the type of its image list.
 */
public class Image {
}
