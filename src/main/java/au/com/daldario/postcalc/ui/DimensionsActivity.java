/*
 * Screen for pricing a parcel between two post codes passed in the launching Intent. Four sliders
 * set length, width and height in centimetres and weight in kilograms, and a radio group picks
 * regular or express service. The slider and radio listeners write the shared fields lengthCm,
 * widthCm, heightCm, weightKg and postageType, then call getCosts. getCosts asks a
 * PostageCalculator for the price and writes the total cost and delivery time into two text views.
 * A banner ad is loaded when the screen is created.
 */
package au.com.daldario.postcalc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import au.com.daldario.postcalc.R;
import au.com.daldario.postcalc.api.AusPost.PostageCalculator;
import au.com.daldario.postcalc.model.PostageDetails;
import au.com.daldario.postcalc.util.Constants;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;

public class DimensionsActivity extends AppCompatActivity {
    private static final String TAG = DimensionsActivity.class.getSimpleName();
    private ScrollView scrollView;
    private SeekBar length, width, height, weight;
    private TextView lengthTextView, widthTextView, heightTextView, weightTextView, fromLocation, toLocation;
    private String fromPostCode, toPostCode;
    private LatLng fromLatLng, toLatLng;
    private GoogleMap gMap;
    private MapFragment mapFragment;
    /**
     * These are the sizes read by getCosts. Each stays 0.0 until its slider reports a change, and
     * getCosts sends nothing while any of them is 0.0, so every slider has to be moved before a
     * price appears.
     */
    private Double lengthCm = 0.0, widthCm = 0.0, heightCm = 0.0, weightKg = 0.0;
    /**
     * This service is sent with each request. It stays regular until the radio group reports a
     * change.
     */
    private String postageType = Constants.AUS_PARCEL_REGULAR;
    /**
     * Counts the requests sent, so only the latest one's answer is shown.
     */
    private int latestRequest = 0;
    private TextView totalCost, shippingTime;
    private RadioGroup radioGroup;
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dimensions);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Intent intent = getIntent();
        // getStringExtra returns null when an extra is absent. In that case the label reads "From:
        // null" and the null post code is passed to every request.
        fromPostCode = intent.getStringExtra(Constants.FROM_POST_CODE);
        toPostCode = intent.getStringExtra(Constants.TO_POST_CODE);
        scrollView = findViewById(R.id.scrollView);
        length = findViewById(R.id.length);
        width = findViewById(R.id.width);
        height = findViewById(R.id.height);
        weight = findViewById(R.id.weight);
        lengthTextView = findViewById(R.id.lengthTextView);
        widthTextView = findViewById(R.id.widthTextView);
        heightTextView = findViewById(R.id.heightTextView);
        weightTextView = findViewById(R.id.weightTextView);
        fromLocation = findViewById(R.id.fromLocation);
        toLocation = findViewById(R.id.toLocation);
        fromLocation.setText("From: "+fromPostCode);
        toLocation.setText("To: "+toPostCode);
        totalCost = findViewById(R.id.totalCost);
        shippingTime = findViewById(R.id.shippingTime);

        radioGroup = findViewById(R.id.serviceTypeGroup);

        // Changing the service requests the price again at once, using the sizes already chosen.
        // The request is still skipped while any size is zero.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedItemId = group.getCheckedRadioButtonId();
                switch (selectedItemId) {
                    case R.id.regular:
                        Log.i(TAG, "Postage type is regular");
                        postageType = Constants.AUS_PARCEL_REGULAR;
                        getCosts(lengthCm,widthCm,heightCm,weightKg);
                        break;
                    case R.id.express:
                        postageType = Constants.AUS_PARCEL_EXPRESS;
                        Log.i(TAG, "Postage type is express");
                        getCosts(lengthCm,widthCm,heightCm,weightKg);
                }

            }
        });
        // Each slider listener splits the work. onProgressChanged only updates the label and the
        // field, and onStopTrackingTouch sends the request, so dragging length from 0 to 30 sends
        // one request instead of thirty. The other three sliders follow the same pattern.
        length.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                lengthTextView.setText("Length "+progress+"cm");
                lengthCm = (double) progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // All four current sizes are sent, not only the one that changed.
                getCosts(lengthCm,widthCm,heightCm,weightKg);
            }
        });
        width.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                widthTextView.setText("Width "+progress+"cm");
                widthCm  = (double) progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                getCosts(lengthCm,widthCm,heightCm,weightKg);
            }
        });
        height.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                heightTextView.setText("Height "+progress+"cm");
                heightCm = (double) progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                getCosts(lengthCm,widthCm,heightCm,weightKg);
            }
        });
        weight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                weightTextView.setText("Weight "+progress+"kg");
                weightKg = (double) progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                getCosts(lengthCm,widthCm,heightCm,weightKg);
            }
        });
    }
    /**
     * Takes the current slider values and the current postageType. A fresh PostageCalculator is
     * created for every call. Nothing here cancels an earlier request, but an answer that comes
     * after a newer request was sent is not shown.
     */
    private void getCosts(Double length, Double width, Double height, Double weight) {
        // Guards against an incomplete parcel. With length 30, width 20, height 0 and weight 2, no
        // request is sent, and the cost and time from the last answer stay on screen.
        if (length>0 && width>0 && height>0 && weight>0) {
            Log.i(TAG, "Calculating costs");
            // Tags this request with the next counter value. If requests 1 and 2 are both in
            // flight, latestRequest is 2, so the answer to request 1 is ignored whenever it
            // arrives, before or after the answer to request 2.
            final int request = ++latestRequest;
            PostageCalculator calculator = new PostageCalculator();
            calculator.getPostageCost(length, width, height, weight,
                    fromPostCode, toPostCode, postageType, new PostageCalculator.PostageCostCallback() {
                        @Override
                        public void onResult(PostageDetails postageDetails) {
                            if (request != latestRequest) {
                                return;
                            }
                            totalCost.setText(postageDetails.getTotalCost());
                            shippingTime.setText(postageDetails.getDeliveryTime());
                        }

                        @Override
                        public void onFail(String message) {
                            // Failures are not checked against latestRequest, so an outdated
                            // request can still show the error snackbar. The message argument is
                            // not displayed.
                            Snackbar.make(scrollView, R.string.package_error, Snackbar.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
