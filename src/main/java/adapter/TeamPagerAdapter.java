/*
 * Adds tab titles to ScorecardPagerAdapter's fragment pages, pairing each title with the fragment
 * at the same position.
 */
package adapter;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab per team, titled with the team's name.
 */
public class TeamPagerAdapter extends ScorecardPagerAdapter {

    private final ArrayList titles;

    public TeamPagerAdapter(FragmentManager fragmentManager, List fragments, ArrayList titles) {
        super(fragmentManager, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There must be at least as many titles as fragments, or this get throws.
        return (CharSequence) titles.get(position);
    }
}
