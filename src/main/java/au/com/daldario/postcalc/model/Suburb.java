/*
 * Plain holder for one suggestion. State name and position can be set but not read back, so
 * readers see only name, postcode and abbreviation.
 */
package au.com.daldario.postcalc.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * A suburb suggestion from the postcode API.
 */
public class Suburb {
    private String name;
    private String postCode;
    private String stateName;
    /**
     * ParsersTest shows a suburb without a position still becomes a Suburb here.
     */
    private String abbreviation;
    private LatLng latLng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
