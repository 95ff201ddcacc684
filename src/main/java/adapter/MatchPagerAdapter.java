/*
 * Builds one header page per MatchData for a ViewPager. instantiateItem inflates the page, fills
 * teams, date and time, texts, live score and status, loads both team images with Glide and adds
 * the page to the container; destroyItem removes it. The page view is itself the key object, which
 * isViewFromObject compares by identity. A tap stores the match's score board and a title in
 * AppUtils' static fields, then starts WebViewActivity.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.prirenia.kgl_2020.R;
import com.prirenia.kgl_2020.activity.WebViewActivity;

import java.util.ArrayList;

import app.util.AppUtils;
import model.MatchData;

/**
 * One page per match of the live-score header. Tapping a page opens its score board.
 */
public class MatchPagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final ArrayList matches;

    public MatchPagerAdapter(Activity activity, ArrayList matches) {
        this.activity = activity;
        this.matches = matches;
    }

    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object is the page view that instantiateItem returned.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching; addView below attaches it, as the pager expects
        // instantiateItem to add the page.
        View page = activity.getLayoutInflater().inflate(R.layout.item_match_page, container, false);
        final MatchData match = (MatchData) matches.get(position);

        ((TextView) page.findViewById(R.id.match_teams)).setText(match.getTeams());
        ((TextView) page.findViewById(R.id.match_date_time)).setText(match.getDate() + " " + match.getTime());
        ((TextView) page.findViewById(R.id.match_texts)).setText(match.getText1() + "\n" + match.getText2());
        ((TextView) page.findViewById(R.id.match_live_score)).setText(match.getLiveScoreText());
        ((TextView) page.findViewById(R.id.match_status)).setText(match.getMatchStatusText());
        loadImage(match.getTeam1ImageUrl(), (ImageView) page.findViewById(R.id.match_team1_image));
        loadImage(match.getTeam2ImageUrl(), (ImageView) page.findViewById(R.id.match_team2_image));

        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These values reach the next screen through static fields, not Intent extras, and
                // are set before the activity starts.
                AppUtils.selectedValue = match.getScoreBoard();
                AppUtils.selectedName = "Live Score";
                activity.startActivity(new Intent(activity, WebViewActivity.class));
            }
        });

        container.addView(page);
        return page;
    }

    private void loadImage(String url, ImageView imageView) {
        // With a null or empty url no load starts and the view keeps what the layout gives it; a
        // failed load falls back to flag_1.
        if (url != null && !url.isEmpty()) {
            Glide.with(activity).load(url).placeholder(R.drawable.flag_1).error(R.drawable.flag_1).into(imageView);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added.
        container.removeView((View) object);
    }
}
