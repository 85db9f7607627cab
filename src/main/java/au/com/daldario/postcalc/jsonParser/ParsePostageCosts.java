package au.com.daldario.postcalc.jsonParser;

import au.com.daldario.postcalc.model.PostageDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class ParsePostageCosts {

    /**
     * Returns null, not an empty object, when the text is not JSON or "postage_result" lacks
     * service, delivery_time or total_cost, so callers must check for null.
     */
    public static PostageDetails parseLocalCosts(String data) {
        try {
            JSONObject object = new JSONObject(data);
            JSONObject details = object.getJSONObject("postage_result");
            String service = details.getString("service");
            String deliveryTime = details.getString("delivery_time");
            String totalCost = details.getString("total_cost");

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

    /**
     * Reads only service and total_cost; setDeliveryTime is never called. Any JSONException is
     * swallowed without logging and gives null.
     */
    public static PostageDetails parseInternationalCosts(String data) {
        try {
            JSONObject object = new JSONObject(data);
            JSONObject details = object.getJSONObject("postage_result");
            String service = details.getString("service");
            String totalCost = details.getString("total_cost");

            PostageDetails postageDetails = new PostageDetails();
            postageDetails.setTotalCost(totalCost);
            postageDetails.setService(service);

            return postageDetails;
        } catch (JSONException e) {
        }
        return null;
    }
}
