/*
 * Turns a JSON array of suburb records into Suburb objects. The name, the post code and the nested
 * state's name and abbreviation are required: any failure there returns an empty list and drops
 * records already parsed. Coordinates are optional and fall back to 0.0.
 */
package au.com.daldario.postcalc.jsonParser;

import android.util.Log;

import au.com.daldario.postcalc.model.Suburb;
import au.com.daldario.postcalc.util.Constants;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseSuburbs {
    public static final String TAG = ParseSuburbs.class.getSimpleName();

    public static final ArrayList<Suburb> parse(String data) {
        try {
            JSONArray array = new JSONArray(data);
            ArrayList<Suburb> suburbs = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString(Constants.NAME);
                String postCode = obj.getString(Constants.POSTCODE);
                String state = obj.getJSONObject(Constants.STATE).getString(Constants.NAME);
                String stateAbbr = obj.getJSONObject(Constants.STATE).getString(Constants.ABBREVIATION);
                // These defaults are kept when a coordinate cannot be read. Both reads share one
                // try, so if a latitude of -33.8 parses and the longitude is missing, the suburb
                // gets LatLng(-33.8, 0.0).
                Double lat = 0.0;
                Double lng = 0.0;
                try {
                    lat = obj.getDouble(Constants.LATITUDE);
                    lng = obj.getDouble(Constants.LONGITUDE);

                } catch (NullPointerException | JSONException e) {
                    // Logged at info level only, and the record is still added with its fallback
                    // coordinates.
                    Log.i(TAG, "Error parsing latLng " + e.getMessage());
                }

                LatLng latLng = new LatLng(lat, lng);
                Suburb suburb = new Suburb();
                suburb.setName(name);
                suburb.setPostCode(postCode);
                suburb.setStateName(state);
                suburb.setAbbreviation(stateAbbr);
                suburb.setLatLng(latLng);
                suburbs.add(suburb);

            }
            return suburbs;
        } catch (NullPointerException | JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
