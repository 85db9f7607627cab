/*
 * Turns a JSON array of post code records into PostCodeData objects, one per record in array
 * order. Each record holds a suburb name, a post code, a nested state object with a name and
 * abbreviation, and a latitude and longitude that are combined into a LatLng.
 */
package au.com.daldario.postcalc.jsonParser;

import au.com.daldario.postcalc.model.PostCodeData;
import au.com.daldario.postcalc.util.Constants;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParsePostCode {
    public static ArrayList<PostCodeData> parsePostCode(String data) {
        try {
            JSONArray recordSets = new JSONArray(data);
            ArrayList<PostCodeData> postCodeList = new ArrayList<>();
            for (int i = 0; i < recordSets.length(); i++) {
                JSONObject obj = recordSets.getJSONObject(i);
                String suburb = obj.getString(Constants.NAME);
                String code = obj.getString(Constants.POSTCODE);
                // The state object is looked up once for each field, and both lookups must succeed
                // or the whole parse fails.
                String stateName = obj.getJSONObject(Constants.STATE).getString(Constants.NAME);
                String stateAbbr = obj.getJSONObject(Constants.STATE).getString(Constants.ABBREVIATION);
                Double lat = obj.getDouble(Constants.LATITUDE);
                Double lng = obj.getDouble(Constants.LONGITUDE);
                PostCodeData postCodeData = new PostCodeData();
                postCodeData.setSuburb(suburb);
                postCodeData.setPostCode(code);
                postCodeData.setState(stateName);
                postCodeData.setStateAbbreviation(stateAbbr);
                postCodeData.setLatLng(new LatLng(lat, lng));
                postCodeList.add(postCodeData);
            }
            return postCodeList;
        } catch (NullPointerException | JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
