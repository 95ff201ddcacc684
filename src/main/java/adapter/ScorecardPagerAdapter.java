package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages are the given fragments, in order. A new adapter replaces the old pages instead of
 * reusing them, so a refresh shows the new data.
 */
public class ScorecardPagerAdapter extends FragmentStatePagerAdapter {

    private final List fragments;

    public ScorecardPagerAdapter(FragmentManager fragmentManager, List fragments) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
