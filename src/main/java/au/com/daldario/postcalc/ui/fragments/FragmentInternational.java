/*
 * Works out the price of sending a parcel abroad from three user choices: a destination country
 * picked from an autocomplete list, a service type picked from a radio group, and a whole-kilogram
 * weight from a seek bar. Each choice writes one of the shared fields countryCode, shippingType or
 * packageWeight and then calls getCosts. getCosts sends a request only once a country is set and
 * the weight is above zero, and shows the total that comes back. The country list is fetched once
 * when the view is built and fills the autocomplete adapter when it arrives, so suggestions appear
 * only after that answer.
 */
package au.com.daldario.postcalc.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import au.com.daldario.postcalc.R;
import au.com.daldario.postcalc.api.AusPost.PostageCalculator;
import au.com.daldario.postcalc.model.PostageDetails;
import au.com.daldario.postcalc.util.Constants;
import au.com.daldario.postcalc.util.Keyboard;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class FragmentInternational extends Fragment {

    public final static String TAG = FragmentInternational.class.getSimpleName();
    private AutoCompleteTextView autoCompleteTextView;
    private RadioGroup serviceTypes;
    private SeekBar weightSeekBar;
    private TextView weightTextView, shippingCost;
    private ArrayAdapter<String> adapter;
    /**
     * Starts on the standard service until the radio group handler replaces it; it is sent as the
     * service code with each cost request.
     */
    private String shippingType = Constants.INT_PARCEL_STD_OWN_PACKAGING;
    /**
     * Whole kilograms taken from the seek bar, held as a Double; 0 means no weight has been set
     * yet, and getCosts sends nothing for it.
     */
    private Double packageWeight = 0.0;
    /**
     * Null until a country is picked from the suggestion list; getCosts sends nothing while it is
     * null.
     */
    private String countryCode;
    /**
     * Counts the requests sent, so only the latest one's answer is shown.
     */
    private int latestRequest = 0;
    private ScrollView scrollView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_international, container, false);

        autoCompleteTextView = rootView.findViewById(R.id.countryName);
        serviceTypes = rootView.findViewById(R.id.internationServiceTypeRadioGroup);
        weightSeekBar = rootView.findViewById(R.id.weightSeekBar);
        shippingCost = rootView.findViewById(R.id.shippingCost);
        weightTextView = rootView.findViewById(R.id.weightTextView);
        scrollView = rootView.findViewById(R.id.scrollView);

        serviceTypes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case sets the service code and the seek bar's top value: 20 kg for courier,
                // express and standard, and 2 kg for economy. An id not listed leaves both
                // unchanged, and the costs are fetched again in either case.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.courier:
                        shippingType = Constants.INT_PARCEL_COR_OWN_PACKAGING;
                        weightSeekBar.setMax(20);
                        break;
                    case R.id.express:
                        shippingType = Constants.INT_PARCEL_EXP_OWN_PACKAGING;
                        weightSeekBar.setMax(20);
                        break;
                    case R.id.standard:
                        shippingType = Constants.INT_PARCEL_STD_OWN_PACKAGING;
                        weightSeekBar.setMax(20);
                        break;
                    case R.id.economy:
                        shippingType = Constants.INT_PARCEL_AIR_OWN_PACKAGING;
                        weightSeekBar.setMax(2);
                        break;
                }

                getCosts();
            }
        });

        // Clear the field so the user can type a new country
        autoCompleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCompleteTextView.setText("");
            }
        });

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Runs only when a suggestion is chosen, so the field holds a full "Name (CODE)"
                // entry for getCode to parse; the new code then triggers a fresh price.
                Keyboard.hide(getActivity(), rootView);
                countryCode = getCode(autoCompleteTextView.getText().toString().trim());
                getCosts();
            }
        });

        weightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the label and packageWeight in step with every step of a drag but sends no
                // request; the request waits for onStopTrackingTouch, so one drag makes one call.
                weightTextView.setText("Weight " + progress + "kg");
                packageWeight = (double) progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                getCosts();
            }
        });

        getCountryList();

        return rootView;
    }

    // Extracts the code between the parentheses, e.g. "Name (CODE)"
    private String getCode(String countryWithCode) {
        // Expects an opening parenthesis before a closing one. For "Name (AB)", "(" is at index 5,
        // so the code starts at 6; ")" is at 8, and substring(6, 8) gives "AB".
        Log.i(TAG, "Country is: " + countryWithCode);
        int startIndex = countryWithCode.indexOf("(") + 1;
        int endIndex = countryWithCode.indexOf(")");
        Log.i(TAG, "Country code is: " + countryWithCode.substring(startIndex, endIndex));
        return countryWithCode.substring(startIndex, endIndex);
    }

    /**
     * Sends one international cost request built from the current country, weight and service, and
     * does nothing until both a country and a weight above zero are set.
     */
    private void getCosts() {
        if (countryCode != null && packageWeight > 0) {
            Log.i(TAG, "Getting international postage costs");
            // The pre-increment gives this call a new number and makes it the latest. If calls 1
            // and 2 are both pending and call 1 answers last, its check sees 1 != 2 and drops the
            // stale price.
            final int request = ++latestRequest;
            PostageCalculator calculator = new PostageCalculator();
            calculator.getInternationalPostageCost(countryCode, packageWeight, shippingType, new PostageCalculator.PostageCostCallback() {
                @Override
                public void onResult(PostageDetails postageDetails) {
                    if (request != latestRequest) {
                        return;
                    }
                    Log.i(TAG, "Got postage costs");
                    shippingCost.setText("$" + postageDetails.getTotalCost() + " AUD");
                }

                @Override
                public void onFail(String message) {
                    Log.i(TAG, "Error getting postage costs: " + message);
                    Snackbar.make(scrollView, R.string.package_error, Snackbar.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void getCountryList() {
        PostageCalculator calculator = new PostageCalculator();
        calculator.getCountryList(new PostageCalculator.CountryCallback() {
            @Override
            public void onResult(ArrayList<String> countries) {
                // Copies the list into an array for the ArrayAdapter, keeping each country at the
                // same index as in the answer.
                String countriesArray[] = new String[countries.size()];
                for (int i = 0; i < countries.size(); i++) {
                    countriesArray[i] = countries.get(i);
                }

                // Built only when the list arrives, so typing before then shows no suggestions.
                adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, countriesArray);
                autoCompleteTextView.setAdapter(adapter);
                // A threshold of 1 makes suggestions appear after the first typed character.
                autoCompleteTextView.setThreshold(1);
            }

            @Override
            public void onFail(String message) {
                Log.i(TAG, "Error getting country list: " + message);
                Snackbar.make(scrollView, R.string.country_error, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

}
