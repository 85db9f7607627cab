/*
 * Main screen holding a two-page ViewPager, local first and international second, kept in step
 * with a bottom navigation bar. Picking a tab moves the pager and hides the keyboard. Swiping the
 * pager selects the matching tab, which runs the tab listener again. Both listeners map page 0 to
 * the local tab and page 1 to the international tab.
 */
package au.com.daldario.postcalc.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import au.com.daldario.postcalc.R;
import au.com.daldario.postcalc.adapters.SectionsPagerAdapter;
import au.com.daldario.postcalc.util.Keyboard;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private BottomNavigationView bottomNavigationView;
    private SectionsPagerAdapter sectionsPagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        viewPager = findViewById(R.id.viewPager);
        bottomNavigationView = findViewById(R.id.navigation);
        setupUI();
    }
    private void setupUI() {
        // Pages come from SectionsPagerAdapter through the support fragment manager, which owns
        // the page fragments.
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(sectionsPagerAdapter);
        viewPager.setCurrentItem(0);
        // A limit of 2 keeps up to two pages on each side of the current one alive. With two
        // pages, neither is destroyed when the other is shown, so what was typed on a page
        // survives switching.
        viewPager.setOffscreenPageLimit(2);

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // Returning true marks the tapped item as selected. An unknown id returns false,
                // and the selection stays as it was.
                switch (menuItem.getItemId()) {
                    case R.id.local_tab:
                        viewPager.setCurrentItem(0);
                        // Hides the keyboard so it does not stay over the page just shown. Any
                        // view of the window serves, even when no view has focus.
                        Keyboard.hide(MainActivity.this, viewPager);
                        return true;
                    case R.id.international_tab:
                        viewPager.setCurrentItem(1);
                        Keyboard.hide(MainActivity.this, viewPager);
                        return true;
                    default:
                        return false;
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // setSelectedItemId runs the navigation listener above, so a swipe also
                        // hides the keyboard, and that listener's setCurrentItem call targets the
                        // page already shown. Positions other than 0 and 1 leave the bar
                        // unchanged.
                        bottomNavigationView.setSelectedItemId(R.id.local_tab);
                        break;
                    case 1:
                        bottomNavigationView.setSelectedItemId(R.id.international_tab);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
