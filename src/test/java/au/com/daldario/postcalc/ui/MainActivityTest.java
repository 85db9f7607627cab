/*
 * Checks the main screen's wiring: pager and bottom navigation must follow each other both ways,
 * both pages' views must exist once the screen is set up, and both screens must request a banner
 * ad on creation.
 */
package au.com.daldario.postcalc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import au.com.daldario.postcalc.R;
import au.com.daldario.postcalc.Servers;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startServers() throws Exception {
        Servers.start();
    }

    @Test
    public void tabsAndPagesStayInStep() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals(2, viewPager.getAdapter().getCount());
        // Both pages' views are found straight after setup because the pager also builds the page
        // next to the current one.
        assertNotNull(activity.findViewById(R.id.fromPostCode));
        assertNotNull(activity.findViewById(R.id.countryName));

        // Each direction is checked on its own: the tab moves the pager, then the pager selects
        // the tab.
        activity.findViewById(R.id.international_tab).performClick();
        assertEquals(1, viewPager.getCurrentItem());

        viewPager.setCurrentItem(0);
        assertEquals(R.id.local_tab, navigation.getSelectedItemId());
    }

    @Test
    public void bannerAdsAreRequestedOnTheLocalPageAndTheParcelScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
        // Started without route extras, so only the ad request is checked here.
        DimensionsActivity dimensions = Robolectric.setupActivity(DimensionsActivity.class);
        assertTrue(((AdView) dimensions.findViewById(R.id.adView)).isLoading());
    }
}
