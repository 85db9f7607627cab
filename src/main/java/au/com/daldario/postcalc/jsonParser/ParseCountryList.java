package au.com.daldario.postcalc.jsonParser;

import au.com.daldario.postcalc.util.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseCountryList {

    /**
     * Each entry becomes "name (code)", so a name of Fiji with code FJ is listed as "Fiji (FJ)".
     * Returns null, not an empty list, when the text is not a country list.
     */
    public static final ArrayList<String> parse(String data) {
        try {
            JSONObject object = new JSONObject(data);
            JSONObject countriesObj = object.getJSONObject(Constants.COUNTRIES);
            JSONArray country = countriesObj.getJSONArray(Constants.COUNTRY);
            ArrayList<String> countryList = new ArrayList<>();
            for (int i = 0; i < country.length(); i++) {
                JSONObject obj = country.getJSONObject(i);
                String code = obj.getString(Constants.CODE);
                String name = obj.getString(Constants.NAME);
                countryList.add(name + " (" + code + ")");
            }
            return countryList;
        } catch (NullPointerException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
