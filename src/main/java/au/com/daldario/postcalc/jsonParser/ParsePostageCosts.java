/*
 * Reads a postage cost answer. Both methods parse one JSON object and copy fields of its nested
 * result object into a new PostageDetails. The local variant also copies the delivery time, while
 * the international one never sets it. Both return null when the text fails to parse or a field is
 * absent.
 */
package au.com.daldario.postcalc.jsonParser;

import au.com.daldario.postcalc.model.PostageDetails;
import au.com.daldario.postcalc.util.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class ParsePostageCosts {

    public static PostageDetails parseLocalCosts(String data) {
        try {
            JSONObject object = new JSONObject(data);
            JSONObject details = object.getJSONObject(Constants.POSTAGE_RESULT);
            String service = details.getString(Constants.SERVICE);
            String deliveryTime = details.getString(Constants.DELIVERY_TIME);
            String totalCost = details.getString(Constants.TOTAL_COST);

            PostageDetails postageDetails = new PostageDetails();
            postageDetails.setService(service);
            postageDetails.setDeliveryTime(deliveryTime);
            postageDetails.setTotalCost(totalCost);

            return postageDetails;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static PostageDetails parseInternationalCosts(String data) {
        try {
            JSONObject object = new JSONObject(data);
            JSONObject details = object.getJSONObject(Constants.POSTAGE_RESULT);
            String service = details.getString(Constants.SERVICE);
            String totalCost = details.getString(Constants.TOTAL_COST);

            PostageDetails postageDetails = new PostageDetails();
            postageDetails.setTotalCost(totalCost);
            postageDetails.setService(service);

            return postageDetails;
        } catch (JSONException e) {
        }
        return null;
    }
}
