/*
 * Declares an empty public class with no fields or methods.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.bean;

public class StallRevBean {
}
