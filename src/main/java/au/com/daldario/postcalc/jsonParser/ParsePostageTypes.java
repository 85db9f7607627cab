package au.com.daldario.postcalc.jsonParser;

import au.com.daldario.postcalc.model.PostageType;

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
            JSONArray services = object.getJSONObject("services").getJSONArray("service");
            ArrayList<PostageType> postageTypes = new ArrayList<>();
            for (int i = 0; i < services.length(); i++) {
                JSONObject obj = services.getJSONObject(i);
                PostageType postageType = new PostageType();
                postageType.setCode(obj.getString("code"));
                postageType.setName(obj.getString("name"));
                postageType.setPrice(obj.getString("price"));
                postageTypes.add(postageType);
            }
            return postageTypes;
        } catch (NullPointerException | JSONException e) {
            return new ArrayList<>();
        }
    }
}
