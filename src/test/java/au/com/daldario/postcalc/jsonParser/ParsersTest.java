/*
 * Feeds hand-written JSON to each parser and pins down how each answers missing parts. The country
 * list and both cost parsers give null, postage types give an empty list, and a single suburb
 * without a position empties the post-code list.
 */
package au.com.daldario.postcalc.jsonParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import au.com.daldario.postcalc.model.PostageType;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {
    /**
     * Two suburbs that differ only in having latitude and longitude, which shows the two suburb
     * parsers treating a missing position differently.
     */
    private static final String WITH_POSITION = "{\"name\":\"Hobart\",\"postcode\":\"7000\","
            + "\"state\":{\"name\":\"Tasmania\",\"abbreviation\":\"TAS\"},\"latitude\":-42.88,\"longitude\":147.33}";
    private static final String WITHOUT_POSITION = "{\"name\":\"Nowhere\",\"postcode\":\"7999\","
            + "\"state\":{\"name\":\"Tasmania\",\"abbreviation\":\"TAS\"}}";

    @Test
    public void countryListReadsNameAndCodeOrNull() {
        ArrayList<String> countries = ParseCountryList.parse(
                "{\"countries\":{\"country\":[{\"code\":\"FJ\",\"name\":\"Fiji\"},{\"code\":\"NZ\",\"name\":\"New Zealand\"}]}}");
        assertEquals(2, countries.size());
        assertEquals("New Zealand (NZ)", countries.get(1));
        // An array where an object holding the country array is expected gives null, not an empty
        // list, so callers must check for null.
        assertNull(ParseCountryList.parse("{\"countries\":[]}"));
    }

    @Test
    public void aSuburbWithoutPositionEmptiesPostCodesButStaysASuggestion() {
        String both = "[" + WITH_POSITION + "," + WITHOUT_POSITION + "]";
        assertEquals(1, ParsePostCode.parsePostCode("[" + WITH_POSITION + "]").size());
        // One entry without a position makes parsePostCode return nothing, not even the good
        // entry.
        assertTrue(ParsePostCode.parsePostCode(both).isEmpty());
        // ParseSuburbs keeps both, so a place with no position can still be suggested.
        assertEquals(2, ParseSuburbs.parse(both).size());
        assertEquals("Nowhere", ParseSuburbs.parse(both).get(1).getName());
    }

    @Test
    public void costsWithoutTheirFieldsAreNull() {
        // A domestic result needs delivery_time as well as total_cost; without it the parser
        // returns null.
        assertNull(ParsePostageCosts.parseLocalCosts("{\"postage_result\":{\"service\":\"Parcel Post\",\"total_cost\":\"9.95\"}}"));
        // An international result needs only total_cost, and is null without it.
        assertNull(ParsePostageCosts.parseInternationalCosts("{\"postage_result\":{\"service\":\"Standard\"}}"));
        assertEquals("9.95", ParsePostageCosts.parseInternationalCosts(
                "{\"postage_result\":{\"service\":\"Standard\",\"total_cost\":\"9.95\"}}").getTotalCost());
    }

    @Test
    public void postageTypesReadEachServiceOrNothing() {
        ArrayList<PostageType> types = ParsePostageTypes.parse("{\"services\":{\"service\":["
                + "{\"code\":\"AUS_PARCEL_REGULAR\",\"name\":\"Parcel Post\",\"price\":\"9.95\"},"
                + "{\"code\":\"AUS_PARCEL_EXPRESS\",\"name\":\"Express Post\",\"price\":\"14.95\"}]}}");
        assertEquals(2, types.size());
        assertEquals("Parcel Post", types.get(0).getName());
        assertEquals("14.95", types.get(1).getPrice());
        // Unlike the country list, text that is not JSON gives an empty list here, not null.
        assertTrue(ParsePostageTypes.parse("not json").isEmpty());
    }
}
