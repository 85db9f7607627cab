/*
 * Drives the international page. Setup switches to its tab and waits for the country list, then
 * tests set the country, service and weight the way the page's listeners expect and check the
 * price or the Snackbar error shown.
 */
package au.com.daldario.postcalc.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import au.com.daldario.postcalc.R;
import au.com.daldario.postcalc.Servers;
import au.com.daldario.postcalc.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentInternationalTest {
    private MainActivity activity;
    private AutoCompleteTextView country;
    private SeekBar weight;
    private TextView shippingCost;

    @Before
    public void startInternationalPage() throws Exception {
        Servers.start();
        activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.international_tab).performClick();
        country = activity.findViewById(R.id.countryName);
        weight = activity.findViewById(R.id.weightSeekBar);
        shippingCost = activity.findViewById(R.id.shippingCost);
        // The country adapter is set only once the country reply arrives, so every test starts
        // after this wait.
        Servers.waitFor(() -> country.getAdapter() != null);
    }

    private void pick(String countryWithCode) {
        country.setText(countryWithCode);
        // Position 0 is passed whatever was typed, so the test relies on the page reading the
        // chosen country from the field's text.
        country.getOnItemClickListener().onItemClick(null, country, 0, 0);
    }

    private void slide(int kilograms) {
        weight.setProgress(kilograms);
        // The price is requested from the stop-tracking callback, so it is called directly after
        // setting the progress.
        shadowOf(weight).getOnSeekBarChangeListener().onStopTrackingTouch(weight);
    }

    private void choose(int service) {
        ((RadioGroup) activity.findViewById(R.id.internationServiceTypeRadioGroup)).check(service);
    }

    @Test
    public void countryServiceAndWeightGiveAPrice() throws Exception {
        ListAdapter countries = country.getAdapter();
        // Items keep the server's order and the page's name-and-code form, so Fiji comes second.
        assertEquals(15, countries.getCount());
        assertEquals("Fiji (FJ)", countries.getItem(1));

        pick("Fiji (FJ)");
        slide(3);
        // Standard at 3 kg is 18 + 6 × 3 = 36, times 0.75 + 0.25 × zone, which is 1 in Fiji's zone
        // 1; the page adds the dollar sign and AUD.
        Servers.waitFor(() -> shippingCost.length() > 0);
        String standard = shippingCost.getText().toString();
        assertEquals("$36.00 AUD", standard);

        choose(R.id.courier);
        Servers.waitFor(() -> !shippingCost.getText().toString().equals(standard));
        // Courier in the same zone: 60 + 12 × 3 = 96.
        assertEquals("$96.00 AUD", shippingCost.getText().toString());
    }

    @Test
    public void economyCapsTheWeightAtTwoKilograms() {
        choose(R.id.economy);
        // The slider's maximum follows the server's 2 kg cap for economy and 20 kg for the others.
        assertEquals(2, weight.getMax());
        choose(R.id.express);
        assertEquals(20, weight.getMax());
    }

    @Test
    public void failedQuoteShowsTheError() throws Exception {
        // A country code the server does not list makes it answer 400.
        pick("Atlantis (XX)");
        slide(3);
        Servers.waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.package_error), message.getText().toString());
    }

    @Test
    public void failedCountryListShowsTheError() throws Exception {
        // The postage server is stopped only inside this check, so this new activity's country
        // request fails and the page must show country_error.
        Servers.withoutPostageApi(() -> {
            MainActivity offline = Robolectric.setupActivity(MainActivity.class);
            Servers.waitFor(() -> offline.findViewById(com.google.android.material.R.id.snackbar_text) != null);
            TextView message = offline.findViewById(com.google.android.material.R.id.snackbar_text);
            assertEquals(offline.getString(R.string.country_error), message.getText().toString());
        });
    }
}
