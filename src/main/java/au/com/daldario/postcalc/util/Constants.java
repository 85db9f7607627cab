/*
 * Holds fixed string values shared as static fields: lowercase key names for countries, states,
 * postcodes and coordinates, uppercase parcel service codes, result and cost keys, and two API key
 * strings.
 */
package au.com.daldario.postcalc.util;

public class Constants {
    public static final String COUNTRIES = "countries";
    public static final String NAME = "name";
    public static final String STATE = "state";
    public static final String POSTCODE = "postcode";
    public static final String COUNTRY = "country";
    public static final String CODE = "code";
    public static final String ABBREVIATION = "abbreviation";
    public static final String FROM_POST_CODE = "from_post_code";
    public static final String TO_POST_CODE = "to_post_code";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    /**
     * Every caller reads this one literal, so editing it here changes the key used everywhere the
     * constant is referenced.
     */
    public static final String GOOGLE_MAPS_GEOCODING_KEY = "YOUR_GOOGLE_MAPS_GEOCODING_KEY";

    /**
     * Six service codes follow: two named for domestic parcels and four for international
     * own-packaging parcels.
     */
    public static final String AUS_PARCEL_REGULAR = "AUS_PARCEL_REGULAR";
    public static final String AUS_PARCEL_EXPRESS = "AUS_PARCEL_EXPRESS";
    public static final String INT_PARCEL_STD_OWN_PACKAGING = "INT_PARCEL_STD_OWN_PACKAGING";
    public static final String INT_PARCEL_AIR_OWN_PACKAGING = "INT_PARCEL_AIR_OWN_PACKAGING";
    public static final String INT_PARCEL_COR_OWN_PACKAGING = "INT_PARCEL_COR_OWN_PACKAGING";
    public static final String INT_PARCEL_EXP_OWN_PACKAGING = "INT_PARCEL_EXP_OWN_PACKAGING";

    public static final String POSTAGE_RESULT = "postage_result";
    public static final String TOTAL_COST = "total_cost";
    public static final String SERVICE = "service";
    public static final String DELIVERY_TIME = "delivery_time";
    /**
     * Unlike the lowercase keys above, these two are uppercase, and Java string comparison is
     * case-sensitive.
     */
    public static final String COSTS = "COSTS";
    public static final String COST = "COST";
    public static final String AUS_POST_API_KEY = "YOUR_AUS_POST_API_KEY";
}
