/*
 * Retrofit interface for the postcode API, which returns raw JSON bodies for suburb lookups by
 * name and for search suggestions. BASE_URL can be overridden through a system property.
 */
package au.com.daldario.postcalc.api.PostCodeApi;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PostCodeApiService {
    /** The system property postcalc.postcode.url points the app at another server. */
    static final String BASE_URL = System.getProperty("postcalc.postcode.url", "https://v0.postcodeapi.com.au");

    /**
     * The name is put into the URL path, which Retrofit encodes by default.
     */
    @GET("/suburbs/{name}.json")
    Call<ResponseBody> getLatLng(
            @Path("name") String name
    );

    /**
     * Sends the partial text the user has typed as the q parameter.
     */
    @GET("/suburbs.json?")
    Call<ResponseBody> getSuburbsHint(
            @Query("q") String hint
    );
}
