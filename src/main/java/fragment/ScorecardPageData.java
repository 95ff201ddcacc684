/*
 * A fragment for one hole of the scorecard. buildPageData, called on a new instance, writes the
 * hole number and 32 named string values into the argument Bundle, and onCreateView reads them
 * back to fill the page's text views. Because the values live in the arguments, the system can
 * rebuild the page after destroying it. KEYS gives the order of the values buildPageData takes,
 * while SHOWN with VIEWS picks which of them the page displays.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prirenia.kgl_2020.R;

/**
 * One hole's page of the scorecard. buildPageData keeps the hole's values as the fragment's
 * arguments, so the page can be rebuilt from them.
 */
public class ScorecardPageData extends Fragment {

    /**
     * Kept apart from the string keys, since holeNumber is the one int argument.
     */
    private static final String HOLE_NUMBER = "hole_number";

    /**
     * Must follow the order of the values array in buildPageData exactly: entry i of KEYS names
     * value i, so inserting a key in one and not the other shifts every later value to the wrong
     * name.
     */
    private static final String[] KEYS = {"participant_id", "participant_name",
            "player1_points", "player1_net_score", "player1_stroke_hole",
            "player2_points", "player2_net_score", "player2_stroke_hole",
            "player3_points", "player3_net_score", "player3_stroke_hole",
            "player4_points", "player4_net_score", "player4_stroke_hole",
            "my_team_winning_status", "opponent_winning_status", "my_team_name", "result_text",
            "game_id", "match_id", "opponent_team_name", "pace_of_play_text", "par", "stroke",
            "player1_team_id", "player2_team_id", "player3_team_id", "player4_team_id",
            "player1_opponent_team_id", "player2_opponent_team_id", "player3_opponent_team_id",
            "player4_opponent_team_id"};

    // The values the page shows, and the view that shows each.
    private static final String[] SHOWN = {"pace_of_play_text", "my_team_name", "my_team_winning_status",
            "opponent_team_name", "opponent_winning_status",
            "player1_points", "player1_net_score", "player1_stroke_hole",
            "player2_points", "player2_net_score", "player2_stroke_hole",
            "player3_points", "player3_net_score", "player3_stroke_hole",
            "player4_points", "player4_net_score", "player4_stroke_hole"};
    /**
     * Parallel to SHOWN, 17 entries each: VIEWS[i] displays SHOWN[i], and onCreateView indexes
     * both by the same i, so they must keep the same length and order.
     */
    private static final int[] VIEWS = {R.id.page_pace, R.id.page_my_team, R.id.page_my_status,
            R.id.page_opponent_team, R.id.page_opponent_status,
            R.id.player1_points, R.id.player1_net, R.id.player1_stroke_hole,
            R.id.player2_points, R.id.player2_net, R.id.player2_stroke_hole,
            R.id.player3_points, R.id.player3_net, R.id.player3_stroke_hole,
            R.id.player4_points, R.id.player4_net, R.id.player4_stroke_hole};

    /**
     * Returns this, so a call can chain off a new instance; it must run before the fragment's
     * state is saved, as setArguments is refused after that.
     */
    public ScorecardPageData buildPageData(String participantId, String participantName,
            String player1Points, String player1NetScore, String player1StrokeHole,
            String player2Points, String player2NetScore, String player2StrokeHole,
            String player3Points, String player3NetScore, String player3StrokeHole,
            String player4Points, String player4NetScore, String player4StrokeHole,
            int holeNumber, String myTeamWinningStatus, String opponentWinningStatus,
            String myTeamName, String resultText, String gameId, String matchId,
            String opponentTeamName, String paceOfPlayText, String par, String stroke,
            String player1TeamId, String player2TeamId, String player3TeamId, String player4TeamId,
            String player1OpponentTeamId, String player2OpponentTeamId,
            String player3OpponentTeamId, String player4OpponentTeamId) {

        String[] values = {participantId, participantName,
                player1Points, player1NetScore, player1StrokeHole,
                player2Points, player2NetScore, player2StrokeHole,
                player3Points, player3NetScore, player3StrokeHole,
                player4Points, player4NetScore, player4StrokeHole,
                myTeamWinningStatus, opponentWinningStatus, myTeamName, resultText,
                gameId, matchId, opponentTeamName, paceOfPlayText, par, stroke,
                player1TeamId, player2TeamId, player3TeamId, player4TeamId,
                player1OpponentTeamId, player2OpponentTeamId, player3OpponentTeamId,
                player4OpponentTeamId};

        Bundle args = new Bundle();
        args.putInt(HOLE_NUMBER, holeNumber);
        // Walks KEYS, so KEYS and values must have the same length, 32 each here.
        for (int i = 0; i < KEYS.length; i++) {
            args.putString(KEYS[i], values[i]);
        }
        setArguments(args);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.fragment_scorecard_page, container, false);
        // Needs buildPageData to have run; without arguments this is null and the reads below
        // throw.
        Bundle args = getArguments();

        ((TextView) page.findViewById(R.id.page_hole)).setText("Hole " + args.getInt(HOLE_NUMBER));
        ((TextView) page.findViewById(R.id.page_par)).setText("Par " + args.getString("par"));
        ((TextView) page.findViewById(R.id.page_stroke)).setText("Stroke " + args.getString("stroke"));
        // For example, i = 5 puts player1_points into R.id.player1_points; par, stroke and the
        // hole get labelled text above, and keys such as game_id are stored but not shown.
        for (int i = 0; i < SHOWN.length; i++) {
            ((TextView) page.findViewById(VIEWS[i])).setText(args.getString(SHOWN[i]));
        }
        return page;
    }
}
