/*
 * Holds six private string fields, profile through videos; the class declares no methods.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.bean;

public class ScheduleRevBean {

    private String profile;
    private String designerName;
    private String imageString;
    private String schedule;
    private String venue;
    private String videos;
}
