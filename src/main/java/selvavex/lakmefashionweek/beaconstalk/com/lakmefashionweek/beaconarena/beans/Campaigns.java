/*
 * Holds one campaign reply as mutable strings. Code, site, zone, responseID and poi can only be
 * written, while type, data and link also have getters. Every field is null until its setter runs,
 * so readers of type, data and link must expect null for any value that was never set.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.beans;

/**
 * One campaign reply of the server. Only type, data and link are read back.
 */
public class Campaigns {

    private String code;
    private String site;
    private String zone;
    private String type;
    private String data;
    private String link;
    private String responseID;
    private String poi;

    public void setCode(String code) {
        this.code = code;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setResponseID(String responseID) {
        this.responseID = responseID;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }
}
