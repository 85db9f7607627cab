/*
 * Holds one suburb result as plain mutable fields with a getter and setter each. Nothing is
 * checked or derived, so any field stays null until it is set.
 */
package au.com.daldario.postcalc.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * A suburb found by name or postcode, with its state and position.
 */
public class PostCodeData {
    private String suburb;
    private String postCode;
    private String state;
    private String stateAbbreviation;
    /**
     * ParsersTest shows that one suburb without a position empties the whole parsePostCode list,
     * so lists of this class hold positioned entries only.
     */
    private LatLng latLng;

    public String getSuburb() {
        return suburb;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateAbbreviation() {
        return stateAbbreviation;
    }

    public void setStateAbbreviation(String stateAbbreviation) {
        this.stateAbbreviation = stateAbbreviation;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
