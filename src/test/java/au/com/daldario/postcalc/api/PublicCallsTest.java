/*
 * Calls the two API helpers directly against the local servers and checks what reaches their
 * callbacks. Both callbacks append to one shared list, and next() waits for and removes the oldest
 * entry, so replies are checked in the order the calls were made.
 */
package au.com.daldario.postcalc.api;

import static org.junit.Assert.assertEquals;

import au.com.daldario.postcalc.Servers;
import au.com.daldario.postcalc.api.AusPost.PostageCalculator;
import au.com.daldario.postcalc.api.PostCodeApi.PostCodeHelper;
import au.com.daldario.postcalc.model.PostCodeData;
import au.com.daldario.postcalc.model.PostageType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    /** What the callbacks received: a result list, or the failure as "failed". */
    private final List<Object> received = new ArrayList<>();

    @Before
    public void startServers() throws Exception {
        Servers.start();
    }

    /**
     * If nothing arrives within 10 s, remove(0) throws IndexOutOfBoundsException and the test
     * fails there.
     */
    private Object next() throws InterruptedException {
        Servers.waitFor(() -> !received.isEmpty());
        return received.remove(0);
    }

    @Test
    public void postageTypesReachOnResultAndFailuresOnFail() throws Exception {
        PostageCalculator.PostageTypesCallback callback = new PostageCalculator.PostageTypesCallback() {
            @Override
            public void onResult(ArrayList<PostageType> postageTypes) {
                received.add(postageTypes);
            }

            @Override
            public void onFail(String failResult) {
                received.add("failed");
            }
        };
        // Cubic weight 30·20·10/4000 = 1.5 kg is under the 2 kg given, so 2 kg is charged. For
        // 2000 to 3000 the postage server's price is 11.50 + 1.60 × 2 = 14.70 regular, and express
        // is 14.70 × 1.4 + 3 = 23.58.
        new PostageCalculator().getPostageTypes(30.0, 20.0, 10.0, 2.0, "2000", "3000", callback);
        @SuppressWarnings("unchecked")
        List<PostageType> types = (List<PostageType>) next();
        // The server lists regular before express, so index 1 is express.
        assertEquals(2, types.size());
        assertEquals("AUS_PARCEL_EXPRESS", types.get(1).getCode());
        assertEquals("Express Post", types.get(1).getName());
        assertEquals("23.58", types.get(1).getPrice());

        // With 9999 as the destination, the postage server's postcode lookup throws and it answers
        // 400; the helper must report that through onFail.
        new PostageCalculator().getPostageTypes(30.0, 20.0, 10.0, 2.0, "2000", "9999", callback);
        assertEquals("failed", next());
    }

    @Test
    public void suburbResultsCarryStateAndPosition() throws Exception {
        new PostCodeHelper().getSuburbResults("2000", new PostCodeHelper.Callback() {
            @Override
            public void onSuccess(ArrayList<PostCodeData> postCodes) {
                received.add(postCodes);
            }

            @Override
            public void onFail(String failMsg) {
                received.add("failed");
            }
        });
        @SuppressWarnings("unchecked")
        List<PostCodeData> suburbs = (List<PostCodeData>) next();
        // The helper is expected to keep the server's order, with The Rocks second of four.
        assertEquals(4, suburbs.size());
        PostCodeData rocks = suburbs.get(1);
        assertEquals("The Rocks", rocks.getSuburb());
        assertEquals("2000", rocks.getPostCode());
        assertEquals("New South Wales", rocks.getState());
        assertEquals("NSW", rocks.getStateAbbreviation());
        // Compared to 1e-9, so the parser must carry the coordinates through as doubles without
        // rounding.
        assertEquals(-33.8599, rocks.getLatLng().latitude, 1e-9);
        assertEquals(151.2090, rocks.getLatLng().longitude, 1e-9);
    }
}
