/*
 * Gives the main pager exactly two pages, building the local page for position 0 and the
 * international page for any other position.
 */
package au.com.daldario.postcalc.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import au.com.daldario.postcalc.ui.fragments.FragmentInternational;
import au.com.daldario.postcalc.ui.fragments.FragmentLocal;

/**
 * The two pages of MainActivity: local at index 0, international at index 1.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its fragment manager holds no page for that
        // position yet.
        return position == 0 ? new FragmentLocal() : new FragmentInternational();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
