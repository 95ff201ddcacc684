package adapter;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The header pages of the final's live score; they show as the other live-score pages do.
 */
public class MatchAdapter extends MatchPagerAdapter {

    public MatchAdapter(Activity activity, ArrayList matches) {
        super(activity, matches);
    }
}
