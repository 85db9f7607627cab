/*
 * Opens the parcel screen with two postcodes in its intent, drives its four sliders and the
 * service choice, and checks the quote shown. A quote goes out when a slider's touch ends, which
 * the tests fire by hand, and only once every slider is above zero. Replies arrive on the main
 * looper, so results are read only after Servers.waitFor.
 */
package au.com.daldario.postcalc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import au.com.daldario.postcalc.R;
import au.com.daldario.postcalc.Servers;
import au.com.daldario.postcalc.api.AusPost.PostageCalculator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DimensionsActivityTest {
    /**
     * Looked up again by each open call, so they always point into the latest activity.
     */
    private TextView totalCost, shippingTime;

    @Before
    public void startServers() throws Exception {
        Servers.start();
    }

    private DimensionsActivity open(String to) {
        // The parcel screen takes its route from these two extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DimensionsActivity.class)
                .putExtra("from_post_code", "2000").putExtra("to_post_code", to);
        // setup takes the activity through create, start and resume, so views and listeners exist
        // before the test touches them.
        DimensionsActivity activity = Robolectric.buildActivity(DimensionsActivity.class, intent).setup().get();
        totalCost = activity.findViewById(R.id.totalCost);
        shippingTime = activity.findViewById(R.id.shippingTime);
        return activity;
    }

    private static void slide(DimensionsActivity activity, int id, int progress) {
        SeekBar seekBar = activity.findViewById(id);
        seekBar.setProgress(progress);
        // Calls the stop-tracking callback directly, as a finished drag would; the screen is
        // expected to quote from this callback.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    private static void setParcel(DimensionsActivity activity) {
        slide(activity, R.id.length, 30);
        slide(activity, R.id.width, 20);
        slide(activity, R.id.height, 10);
        slide(activity, R.id.weight, 2);
    }

    @Test
    public void quotesRegularThenExpress() throws Exception {
        DimensionsActivity activity = open("3000");
        setParcel(activity);
        assertEquals("Length 30cm", ((TextView) activity.findViewById(R.id.lengthTextView)).getText().toString());
        assertEquals("Weight 2kg", ((TextView) activity.findViewById(R.id.weightTextView)).getText().toString());
        // Cubic weight 30·20·10/4000 = 1.5 kg is below 2 kg, so 2 kg is charged: 11.50 + 1.60 × 2
        // = 14.70 for the 2000 to 3000 route.
        Servers.waitFor(() -> totalCost.length() > 0);
        String regular = totalCost.getText().toString();
        assertEquals("14.70", regular);
        assertEquals("Delivered in 2-4 business days", shippingTime.getText().toString());

        ((RadioGroup) activity.findViewById(R.id.serviceTypeGroup)).check(R.id.express);
        // Changing only the service must send a new quote; express is 14.70 × 1.4 + 3 = 23.58, so
        // the text changes.
        Servers.waitFor(() -> !totalCost.getText().toString().equals(regular));
        assertNotEquals(regular, totalCost.getText().toString());
        assertEquals("Delivered in 1-2 business days", shippingTime.getText().toString());
    }

    @Test
    public void failedQuoteShowsTheErrorAndKeepsTheLastQuote() throws Exception {
        DimensionsActivity activity = open("9999");
        // Pre-filled so the test can show that a failed quote leaves the earlier cost in place.
        totalCost.setText("14.70");
        setParcel(activity);
        // With 9999 as the destination the server answers 400, and the screen is expected to show
        // package_error in a Snackbar.
        Servers.waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.package_error), message.getText().toString());
        assertEquals("14.70", totalCost.getText().toString());
    }

    @Test
    public void noQuoteWhileASliderIsAtZero() {
        DimensionsActivity activity = open("3000");
        slide(activity, R.id.length, 30);
        slide(activity, R.id.width, 20);
        slide(activity, R.id.weight, 2);
        // Height is still zero, so no request may go out; the check counts log lines under
        // PostageCalculator.TAG and so holds only if every request is logged there.
        assertEquals(0, ShadowLog.getLogsForTag(PostageCalculator.TAG).size());
    }
}
