package au.com.daldario.postcalc.api.AusPost;

import android.util.Log;

import au.com.daldario.postcalc.jsonParser.ParseCountryList;
import au.com.daldario.postcalc.jsonParser.ParsePostageCosts;
import au.com.daldario.postcalc.jsonParser.ParsePostageTypes;
import au.com.daldario.postcalc.model.PostageDetails;
import au.com.daldario.postcalc.model.PostageType;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Each method builds its own Retrofit instance and enqueues the call. Results arrive
 * asynchronously, on the main thread by Retrofit's Android default.
 */
public class PostageCalculator {
    public static final String TAG = "PostageCalculator";

    /**
     * Request the domestic postage services available from one postcode to another
     * @param length length of the box
     * @param width width of the box
     * @param height height of the box
     * @param weight weight of the box
     * @param fromPostcode where the postage from
     * @param toPostcode where the postage to
     * @param callback callback, receives the error message if the request fails
     */
    public void getPostageTypes(Double length, Double width, Double height, Double weight
            , String fromPostcode, String toPostcode, final PostageTypesCallback callback){
        // No converter factory is added, so the service can only return ResponseBody, and parsing
        // is done by hand.
        Retrofit retrofit = new Retrofit.Builder().
                baseUrl(AusPostService.BASE_URL)
                .build();
        AusPostService service = retrofit.create(AusPostService.class);
        Call<ResponseBody> ausPost = service.getLocalPostageServices("YOUR_AUSPOST_AUTH_KEY", length, width, height, weight, fromPostcode, toPostcode);
        // request() only builds the request for logging; nothing is sent until enqueue.
        Log.i(TAG, "Postage types API call: " + ausPost.request().toString());
        ausPost.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    callback.onResult(ParsePostageTypes.parse(response.body().string()));
                } catch (NullPointerException | IOException e) {
                    e.printStackTrace();
                    // onFail may receive null when the exception carries no message.
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail(t.getMessage());
            }
        });
    }

    /**
     * Get total postage cost from one postcode to another using domestic service
     * @param length length of the box
     * @param width width of the box
     * @param height height of the box
     * @param weight weight of the box
     * @param fromPostcode where the postage from
     * @param toPostcode where the postage to
     * @param serviceCode total cost for specific service code
     * @param callback callback, return what the api return only if successfully, and error message to the caller activity
     */
    public void getPostageCost(Double length, Double width, Double height, Double weight
            , String fromPostcode, String toPostcode, String serviceCode, final PostageCostCallback callback){

        Retrofit retrofit = new Retrofit.Builder().
                baseUrl(AusPostService.BASE_URL)
                .build();
        AusPostService service = retrofit.create(AusPostService.class);
        Call<ResponseBody> ausPost = service.getTotalDomesticPostageCosts("YOUR_AUSPOST_AUTH_KEY", length, width, height, weight ,fromPostcode, toPostcode, serviceCode);
        Log.i(TAG, "Postage cost API call is: " + ausPost.request().toString());

        ausPost.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // For a non-2xx status body() returns null. The resulting NullPointerException
                // turns an HTTP error into onFail. string() reads and closes the body, so it can
                // be read only once.
                try {
                    String responseJson = response.body().string();
                    // Only NullPointerException and IOException are caught, so any other exception
                    // from the parser is not turned into onFail.
                    PostageDetails details = ParsePostageCosts.parseLocalCosts(responseJson);
                    callback.onResult(details);
                } catch (NullPointerException | IOException e) {
                    e.printStackTrace();
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail(t.getMessage());
            }
        });
    }

    /**
     * Passes the list built by ParseCountryList to the callback, or the failure message to onFail,
     * also when the reply is not a country list.
     */
    public void getCountryList(final CountryCallback callback){
        Retrofit retrofit = new Retrofit.Builder().
                baseUrl(AusPostService.BASE_URL)
                .build();
        AusPostService service = retrofit.create(AusPostService.class);
        Call<ResponseBody> ausPost = service.getCountries("YOUR_AUSPOST_AUTH_KEY");
        ausPost.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseJson = response.body().string();
                    ArrayList<String> countries = ParseCountryList.parse(responseJson);
                    if (countries == null) {
                        throw new IOException("Not a country list: " + responseJson);
                    }
                    callback.onResult(countries);
                } catch (NullPointerException | IOException e) {
                    e.printStackTrace();
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail(t.getMessage());
            }
        });
    }

    public void getInternationalPostageCost(String code, Double weight, String serviceCode, final PostageCostCallback callback){
        Retrofit retrofit = new Retrofit.Builder().
                baseUrl(AusPostService.BASE_URL)
                .build();
        AusPostService service = retrofit.create(AusPostService.class);
        // code is sent as the country_code query parameter.
        final Call<ResponseBody> ausPost = service.getTotalInternationalCosts("YOUR_AUSPOST_AUTH_KEY", code, weight, serviceCode);
        Log.i(TAG, "International postage API call: " + ausPost.request().toString());
        ausPost.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseJson = response.body().string();
                    Log.i(TAG, "Response json is: " + responseJson);
                    PostageDetails details = ParsePostageCosts.parseInternationalCosts(responseJson);
                    callback.onResult(details);
                } catch (NullPointerException | IOException e) {
                    // Unlike the other calls, no stack trace is printed here, and only the message
                    // reaches the caller.
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail(t.getMessage());
            }
        });
    }

    /**
     * onFail receives the exception or network failure message, which can be null.
     */
    public interface PostageTypesCallback{
        void onResult(ArrayList<PostageType> postageTypes);
        void onFail(String failResult);
    }
    public interface PostageCostCallback{
        void onResult(PostageDetails details);
        void onFail(String failResult);
    }

    public interface CountryCallback{
        void onResult(ArrayList<String> countries);
        void onFail(String failResult);
    }
}
