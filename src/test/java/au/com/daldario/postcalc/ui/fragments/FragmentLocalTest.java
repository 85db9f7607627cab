/*
 * Exercises the local page's two postcode fields. Typing shows suburb suggestions and tapping one
 * fills the field, while a key release with both postcodes complete opens the parcel screen
 * carrying them as extras.
 */
package au.com.daldario.postcalc.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.daldario.postcalc.R;
import au.com.daldario.postcalc.Servers;
import au.com.daldario.postcalc.ui.DimensionsActivity;
import au.com.daldario.postcalc.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentLocalTest {
    private MainActivity activity;
    private EditText from, to;

    @Before
    public void startLocalPage() throws Exception {
        Servers.start();
        activity = Robolectric.setupActivity(MainActivity.class);
        from = activity.findViewById(R.id.fromPostCode);
        to = activity.findViewById(R.id.toPostCode);
    }

    @Test
    public void typingShowsSuburbsAndTappingOneFillsTheField() throws Exception {
        final RecyclerView list = activity.findViewById(R.id.fromPostRecycler);
        from.setText("200");
        // Three digits are enough to start a lookup; four suggestions are expected for 200.
        Servers.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(4, list.getAdapter().getItemCount());
        // A RecyclerView creates rows only during layout, so it is measured and laid out by hand
        // before a row's holder is asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 480, list.getMeasuredHeight());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("The Rocks", ((TextView) row.findViewById(R.id.suburb)).getText().toString());
        assertEquals("NSW", ((TextView) row.findViewById(R.id.state)).getText().toString());

        // Tapping a suggestion writes its postcode into the field and hides the list.
        row.performClick();
        assertEquals("2000", from.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * Sends a down and then an up event, as a real key press does.
     */
    private void press(int keyCode) {
        from.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        from.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void bothPostcodesOpenTheParcelScreenOnce() {
        to.setText("3000");
        from.setText("200");
        // The cursor goes to the end so the pressed 0 makes 2000.
        from.setSelection(3);
        press(KeyEvent.KEYCODE_0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DimensionsActivity.class.getName(), intent.getComponent().getClassName());
        // getNextStartedActivity already removed the first intent, so null here means the back key
        // did not open a second screen.
        press(KeyEvent.KEYCODE_BACK);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The captured intent is replayed into the parcel screen to check the extras it carries.
        DimensionsActivity dimensions = Robolectric.buildActivity(DimensionsActivity.class, intent).setup().get();
        assertEquals("From: 2000", ((TextView) dimensions.findViewById(R.id.fromLocation)).getText().toString());
        assertEquals("To: 3000", ((TextView) dimensions.findViewById(R.id.toLocation)).getText().toString());
    }

    @Test
    public void oneShortPostcodeOpensNothing() {
        to.setText("300");
        from.setText("2000");
        // Only a release is sent while the destination is still three digits, so no screen may
        // open.
        from.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
