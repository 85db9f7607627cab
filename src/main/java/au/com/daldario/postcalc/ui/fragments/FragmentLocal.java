/*
 * Collects the sender and receiver postcodes for a domestic parcel and opens DimensionsActivity
 * with both once each is four characters long. Each field has its own text watcher, suggestion
 * adapter and RecyclerView. Every text change sends the typed text to PostCodeHelper, the returned
 * suburbs go to that field's adapter, and tapping one writes its postcode back into the field.
 * Picking a suggestion and releasing a key in either field both call startDimensionsIntent, which
 * checks both fields before it starts the next screen. The view also loads a banner ad.
 */
package au.com.daldario.postcalc.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.daldario.postcalc.R;
import au.com.daldario.postcalc.adapters.AutoCompleteAdapter;
import au.com.daldario.postcalc.api.PostCodeApi.PostCodeHelper;
import au.com.daldario.postcalc.model.Suburb;
import au.com.daldario.postcalc.ui.DimensionsActivity;
import au.com.daldario.postcalc.util.Constants;
import au.com.daldario.postcalc.util.Keyboard;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FragmentLocal extends Fragment {

    public static final String TAG = FragmentLocal.class.getSimpleName();

    private AutoCompleteTextView fromPostCode;
    private AutoCompleteTextView toPostCode;

    private ScrollView scrollView;
    private ProgressBar progressBar;

    private RecyclerView fromPostCodeRecycler;
    private RecyclerView toPostcodeRecycler;

    private TextWatcher fromTextWatcher;
    private TextWatcher toTextWatcher;

    /**
     * Kept as a field because setupAds and every Keyboard.hide call read it after onCreateView has
     * set it.
     */
    private View rootView;

    /**
     * One adapter per field, so suggestions for one field only ever reach that field's own list.
     */
    private AutoCompleteAdapter autoCompleteAdapterFrom;
    private AutoCompleteAdapter autoCompleteAdapterTo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assigned first, since the view lookups below and setupAds all search inside it.
        rootView = inflater.inflate(R.layout.fragment_local, container, false);

        fromPostCode = rootView.findViewById(R.id.fromPostCode);
        toPostCode = rootView.findViewById(R.id.toPostCode);
        scrollView = rootView.findViewById(R.id.scrollView);
        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        fromPostCodeRecycler = rootView.findViewById(R.id.fromPostRecycler);
        toPostcodeRecycler = rootView.findViewById(R.id.toPostCodeRecycler);
        fromPostCodeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        toPostcodeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        autoCompleteAdapterFrom = new AutoCompleteAdapter(new AutoCompleteAdapter.Callback() {
            @Override
            public void onClick(Suburb suburb) {
                // setText fires this field's text watcher at once, which sends a query for the
                // postcode and makes the list visible. The clear and hide therefore have to come
                // after setText, or the watcher would leave the list showing.
                fromPostCode.setText(suburb.getPostCode());
                autoCompleteAdapterFrom.clearAdapter();
                fromPostCodeRecycler.setVisibility(View.GONE);
                Keyboard.hide(getActivity(), rootView);
                // Opens the next screen only if the other field already holds four characters as
                // well.
                startDimensionsIntent();
            }
        });

        autoCompleteAdapterTo = new AutoCompleteAdapter(new AutoCompleteAdapter.Callback() {
            @Override
            public void onClick(Suburb suburb) {
                // Same order as the from-field handler: setText first, then clear and hide.
                toPostCode.setText(suburb.getPostCode());
                autoCompleteAdapterTo.clearAdapter();
                toPostcodeRecycler.setVisibility(View.GONE);
                Keyboard.hide(getActivity(), rootView);
                startDimensionsIntent();
            }
        });

        fromPostCodeRecycler.setAdapter(autoCompleteAdapterFrom);
        toPostcodeRecycler.setAdapter(autoCompleteAdapterTo);

        // These run after both adapters exist, because the watchers and listeners they attach
        // reach the adapters and recyclers as soon as the user types or taps.
        setupAds();
        setupTextWatchers();
        setupListeners();

        return rootView;
    }

    private void setupListeners() {
        // Runs on every key event. Only a released key other than Back opens the next screen, so
        // one press opens it once. Returning false lets the field still handle the key. Both fields
        // share the one listener.
        View.OnKeyListener keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode != KeyEvent.KEYCODE_BACK) {
                    startDimensionsIntent();
                }
                return false;
            }
        };
        fromPostCode.setOnKeyListener(keyListener);
        toPostCode.setOnKeyListener(keyListener);

        fromPostCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a field shows its suggestion list again after a pick has hidden it.
                fromPostCodeRecycler.setVisibility(View.VISIBLE);
            }
        });

        toPostCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPostcodeRecycler.setVisibility(View.VISIBLE);
            }
        });

        // Returning false lets the RecyclerView still scroll and pass taps to its items after the
        // keyboard is hidden.
        fromPostCodeRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Keyboard.hide(getActivity(), rootView);
                return false;
            }
        });

        toPostcodeRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Keyboard.hide(getActivity(), rootView);
                return false;
            }
        });
    }

    private void setupTextWatchers() {
        this.fromTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the setText calls in the suggestion handlers,
                // and sends the whole field text as the query, so each keystroke makes one
                // request.
                Log.i(TAG, "afterTextChanged called " + s.toString());
                queryFrom(s.toString());
                fromPostCodeRecycler.setVisibility(View.VISIBLE);
            }
        };

        this.toTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(TAG, "afterTextChanged called " + s.toString());
                queryTo(s.toString());
                toPostcodeRecycler.setVisibility(View.VISIBLE);
            }
        };

        fromPostCode.addTextChangedListener(fromTextWatcher);
        toPostCode.addTextChangedListener(toTextWatcher);
    }

    /**
     * Creates a new PostCodeHelper for each query and hands each answer to the from-field adapter
     * as it arrives.
     */
    private void queryFrom(String query) {
        PostCodeHelper postCodeHelper = new PostCodeHelper();
        postCodeHelper.getSuburbsSuggestions(query, new PostCodeHelper.SuggestionsCallback() {
            @Override
            public void onSuggestion(ArrayList<Suburb> suburbArrayList) {
                Log.i(TAG, "Got " + suburbArrayList.size() + " results");
                autoCompleteAdapterFrom.addSuggestions(suburbArrayList);
            }

            @Override
            public void onFail(String message) {
                Log.i(TAG, message);
            }
        });
    }

    /**
     * Works like queryFrom but feeds the to-field adapter instead.
     */
    private void queryTo(String query) {
        PostCodeHelper postCodeHelper = new PostCodeHelper();
        postCodeHelper.getSuburbsSuggestions(query, new PostCodeHelper.SuggestionsCallback() {
            @Override
            public void onSuggestion(ArrayList<Suburb> suburbArrayList) {
                Log.i(TAG, "Got " + suburbArrayList.size() + " results");
                autoCompleteAdapterTo.addSuggestions(suburbArrayList);
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    private void setupAds() {
        // Needs an AdView with the id adView in fragment_local, and the request is built with the
        // default settings.
        AdView adView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void startDimensionsIntent() {
        // Both trimmed texts must be exactly four characters long: "3000" and " 2000 " pass, while
        // "300" does not. Only the length is checked, not whether the characters are digits, and
        // the trimmed values are what the next screen receives under FROM_POST_CODE and
        // TO_POST_CODE.
        if (fromPostCode.getText().toString().trim().length() == 4 && toPostCode.getText().toString().trim().length() == 4) {
            Intent dimensionsIntent = new Intent(getContext(), DimensionsActivity.class);
            dimensionsIntent.putExtra(Constants.FROM_POST_CODE, fromPostCode.getText().toString().trim());
            dimensionsIntent.putExtra(Constants.TO_POST_CODE, toPostCode.getText().toString().trim());
            startActivity(dimensionsIntent);
        }
    }

}
