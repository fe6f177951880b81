/*
 * Groups three lists of strings, one for each size tier (small, medium and high), behind getters
 * and setters.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.bean;

import java.util.ArrayList;

public class ImagesBeanDeffSizes {

    /**
     * These fields are package-private, so classes in this package can read them directly; each
     * setter stores the caller's list itself, so later changes made through that list show here.
     */
    ArrayList<String> smallArray;
    ArrayList<String> medArray;
    ArrayList<String> highArray;

    public ArrayList<String> getSmallArray() {
        return smallArray;
    }

    public void setSmallArray(ArrayList<String> smallArray) {
        this.smallArray = smallArray;
    }

    public ArrayList<String> getMedArray() {
        return medArray;
    }

    public void setMedArray(ArrayList<String> medArray) {
        this.medArray = medArray;
    }

    public ArrayList<String> getHighArray() {
        return highArray;
    }

    public void setHighArray(ArrayList<String> highArray) {
        this.highArray = highArray;
    }
}
