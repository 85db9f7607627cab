/*
 * Turns the domestic services reply into PostageType objects in the reply's order, keeping code,
 * name and price as the strings read, and answers any parse failure with an empty list instead of
 * throwing.
 */
package au.com.daldario.postcalc.jsonParser;

import au.com.daldario.postcalc.model.PostageType;
import au.com.daldario.postcalc.util.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParsePostageTypes {

    /**
     * Each entry of services.service becomes a PostageType with its code, name and price. Text
     * that is not JSON of that shape gives an empty list.
     */
    public static final ArrayList<PostageType> parse(String data) {
        try {
            JSONObject object = new JSONObject(data);
            JSONArray services = object.getJSONObject("services").getJSONArray(Constants.SERVICE);
            ArrayList<PostageType> postageTypes = new ArrayList<>();
            for (int i = 0; i < services.length(); i++) {
                JSONObject obj = services.getJSONObject(i);
                PostageType postageType = new PostageType();
                postageType.setCode(obj.getString(Constants.CODE));
                postageType.setName(obj.getString(Constants.NAME));
                postageType.setPrice(obj.getString("price"));
                postageTypes.add(postageType);
            }
            return postageTypes;
        } catch (NullPointerException | JSONException e) {
            // A key missing from any one entry throws partway through the loop, and the entries
            // already read are dropped with it, so the result is every service or none.
            return new ArrayList<>();
        }
    }
}
