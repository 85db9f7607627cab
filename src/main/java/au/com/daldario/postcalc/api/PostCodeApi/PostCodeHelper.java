/*
 * Runs asynchronous postcode API lookups and returns parsed results through small callback
 * interfaces. Each method builds a Retrofit client, queues one call and parses the body text with
 * a JSON parser. Failures reach onFail, whether the request itself failed or the body could not be
 * read.
 */
package au.com.daldario.postcalc.api.PostCodeApi;

import android.util.Log;

import au.com.daldario.postcalc.jsonParser.ParsePostCode;
import au.com.daldario.postcalc.jsonParser.ParseSuburbs;
import au.com.daldario.postcalc.model.PostCodeData;
import au.com.daldario.postcalc.model.Suburb;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PostCodeHelper {
    public static final String TAG = "PostCodeHelper";

    /**
     * This method return all suburb results based on postcode name
     * @param postcodeName postcode name
     * @param callback required
     */
    public void getSuburbResults(String postcodeName, final Callback callback){
        // A new Retrofit client is built on every call. No converter is added, so the body arrives
        // as a ResponseBody and is read as a string.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(PostCodeApiService.BASE_URL).build();
        PostCodeApiService service = retrofit.create(PostCodeApiService.class);
        Call<ResponseBody> postcodeCall = service.getLatLng(postcodeName);
        // enqueue returns at once; the result reaches the caller later through Callback.
        postcodeCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for non-2xx responses. The resulting
                    // NullPointerException is caught below and reported as a failure.
                    String responseBody = response.body().string();
                    ArrayList<PostCodeData> codes = ParsePostCode.parsePostCode(responseBody);
                    callback.onSuccess(codes);
                } catch (NullPointerException | IOException e) {
                    e.printStackTrace();
                    // The message can be null, for example for a NullPointerException, so callers
                    // should not assume there is text.
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail(t.getMessage());
            }
        });
    }

    public void getSuburbsSuggestions(String query, final SuggestionsCallback callback){
        Retrofit retrofit = new Retrofit.Builder().baseUrl(PostCodeApiService.BASE_URL).build();
        PostCodeApiService service = retrofit.create(PostCodeApiService.class);
        Call<ResponseBody> suggestions = service.getSuburbsHint(query);
        // Logs the full request URL, including the query text.
        Log.i(TAG, "Postcode search api call: " + suggestions.request().toString());
        suggestions.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseBody = response.body().string();
                    ArrayList<Suburb> suburbs = ParseSuburbs.parse(responseBody);
                    callback.onSuggestion(suburbs);
                } catch (IOException | NullPointerException e) {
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
     * Used by getSuburbResults: onSuccess receives the parsed postcode entries, and onFail
     * receives the exception message.
     */
    public interface Callback{
        void onSuccess(ArrayList<PostCodeData> postCodes);
        void onFail(String failMsg);
    }
    /**
     * Used by getSuburbsSuggestions: onSuggestion receives the parsed suburbs, which can be passed
     * to AutoCompleteAdapter.addSuggestions.
     */
    public interface SuggestionsCallback{
        void onSuggestion(ArrayList<Suburb> suburbs);
        void onFail(String failMsg);
    }
}
