/*
 * Retrofit interface for the four GET endpoints of the Australia Post postage API. Each call sends
 * the key in the AUTH-KEY header and the other values as query parameters. Each call returns the
 * raw ResponseBody, so callers read and parse the JSON themselves. BASE_URL is read from the
 * system property once, when the interface is initialised.
 */
package au.com.daldario.postcalc.api.AusPost;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface AusPostService {
    /** The system property postcalc.auspost.url points the app at another server. */
    static final String BASE_URL = System.getProperty("postcalc.auspost.url", "https://digitalapi.auspost.com.au");

    /**
     * Total domestic cost for a single service code, using the parcel's dimensions, weight and
     * both postcodes.
     */
    @GET("/postage/parcel/domestic/calculate.json?")
    Call<ResponseBody> getTotalDomesticPostageCosts(
            @Header("AUTH-KEY") String token,
            @Query("length") Double length,
            @Query("width") Double width,
            @Query("height") Double height,
            @Query("weight") Double weight,
            @Query("from_postcode") String fromPostcode,
            @Query("to_postcode") String toPostcode,
            @Query("service_code") String serviceCode
    );

    /**
     * Lists the domestic services available for a parcel; it takes the same parameters as the cost
     * call except service_code.
     */
    @GET("/postage/parcel/domestic/service.json?")
    Call<ResponseBody> getLocalPostageServices(
            @Header("AUTH-KEY") String token,
            @Query("length") Double length,
            @Query("width") Double width,
            @Query("height") Double height,
            @Query("weight") Double weight,
            @Query("from_postcode") String fromPostcode,
            @Query("to_postcode") String toPostcode
    );


    /**
     * Country list; it needs only the auth header and no query parameters.
     */
    @GET("/postage/country.json")
    Call<ResponseBody> getCountries(
            @Header("AUTH-KEY") String token
    );

    /**
     * International cost is based only on the destination country code, the weight and the service
     * code, with no dimensions or postcodes.
     */
    @GET("/postage/parcel/international/calculate.json?")
    Call<ResponseBody> getTotalInternationalCosts(
            @Header("AUTH-KEY") String token,
            @Query("country_code") String countryCode,
            @Query("weight") Double weight,
            @Query("service_code") String serviceCode
    );
}
