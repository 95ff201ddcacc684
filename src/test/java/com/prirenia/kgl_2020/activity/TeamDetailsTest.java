/*
 * Exercises the team details screen, opened with team_id, team_name and the popup image link as
 * extras; it loads members, schedule and results from sql_team_member_and_schedule and switches
 * lists through tabs. setUp stores a member count of 4 for the header. openTeam returns once the
 * load call is recorded and the latest dialog has closed. Results are also written to the results
 * table of results.db.
 */
package com.prirenia.kgl_2020.activity;

import static com.prirenia.kgl_2020.AppHarness.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenia.kgl_2020.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import league.LeagueServer;

@RunWith(RobolectricTestRunner.class)
public class TeamDetailsTest {

    @Before
    public void setUp() {
        prepareApp();
        prefs().setMemberCount("4");
    }

    private TeamDetails openTeam(String id, String name, String popup) {
        Intent intent = new Intent().putExtra("team_id", id).putExtra("team_name", name).putExtra("team_popup_image_link", popup);
        TeamDetails details = launch(TeamDetails.class, intent);
        // The latest dialog is the loading one, so its closing marks the load as finished.
        idleUntil(() -> !LeagueServer.calls("sql_team_member_and_schedule.php").isEmpty() && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        return details;
    }

    private static int rows(TeamDetails details, int list) {
        ListView view = details.findViewById(list);
        // A list with header views wraps its adapter, and the wrapper's count includes the
        // headers, so the wrapped adapter gives the data rows.
        if (view.getAdapter() instanceof HeaderViewListAdapter) {
            return ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter().getCount();
        }
        // A list not yet filled has no adapter and counts as zero rows.
        return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void membersAreListedUnderTheTeamsNameWithTheirCount() {
        TeamDetails details = openTeam("1", "Eagles", "");

        assertEquals("Eagles", text(details.getWindow().getDecorView(), R.id.title_txt));
        // The stored member count 4 appears in the header as "M(4)*".
        assertEquals("M(4)*", text(details.getWindow().getDecorView(), R.id.member_total));
        assertEquals(4, rows(details, R.id.member_list));
        assertEquals("1", LeagueServer.calls("sql_team_member_and_schedule.php").get(0).get("team_id"));
    }

    @Test
    public void typingFiltersTheMembersByName() {
        TeamDetails details = openTeam("1", "Eagles", "");
        ((EditText) details.findViewById(R.id.member_search)).setText("rahul");
        // Typing "rahul" leaves one of the four members; clearing the box restores all four.
        idleUntil(() -> rows(details, R.id.member_list) == 1);

        ((EditText) details.findViewById(R.id.member_search)).setText("");
        idleUntil(() -> rows(details, R.id.member_list) == 4);
    }

    @Test
    public void scheduleTabListsTheUpcomingMatches() {
        TeamDetails details = openTeam("1", "Eagles", "");
        details.findViewById(R.id.schedule_tab).performClick();
        idleUntil(() -> rows(details, R.id.schedule_list) == 2);

        // With two upcoming matches the schedule layout is shown and its empty view stays hidden.
        assertEquals(View.VISIBLE, details.findViewById(R.id.schedule_tab_layout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.schedule_empty).getVisibility());
    }

    @Test
    public void resultsTabListsTheResultsAndStoresThem() {
        TeamDetails details = openTeam("1", "Eagles", "");
        details.findViewById(R.id.results_tab).performClick();
        idleUntil(() -> rows(details, R.id.result_list) == 1);

        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("results.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The single result row for team 1 is stored with its teams and winner.
        Cursor stored = db.rawQuery("SELECT teams, winner_name FROM results", null);
        assertTrue(stored.moveToFirst());
        assertEquals("Eagles vs Hawks", stored.getString(0));
        assertEquals("Eagles", stored.getString(1));
        stored.close();
        db.close();
    }

    @Test
    public void tabsWithNothingToListShowTheirEmptyState() {
        // Team 99 is not in the fixture, so both schedule and results show their empty states.
        TeamDetails details = openTeam("99", "Nobody", "");
        details.findViewById(R.id.schedule_tab).performClick();
        idleUntil(() -> details.findViewById(R.id.schedule_empty).getVisibility() == View.VISIBLE);
        assertEquals("Schedule to be updated !!", text(details.findViewById(R.id.schedule_empty), R.id.empty_title));

        details.findViewById(R.id.results_tab).performClick();
        idleUntil(() -> details.findViewById(R.id.results_empty).getVisibility() == View.VISIBLE);
        View empty = details.findViewById(R.id.results_empty);
        assertEquals("Results yet to posted !!", text(empty, R.id.empty_title));
        // The back button in the empty view finishes the screen.
        empty.findViewById(R.id.empty_back).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void popupImageShowsForFourSeconds() throws InterruptedException {
        openTeam("1", "Eagles", "http://app.example/event2024/images/team1_popup.gif");
        // The popup image dialog is the first one shown on this screen.
        Dialog popup = ShadowDialog.getShownDialogs().get(0);

        assertTrue(popup.findViewById(R.id.popup_image) instanceof ImageView);
        assertTrue(popup.isShowing());
        // Sleeps 4.2 seconds of real time, just past the four-second display, then idles until the
        // popup has closed.
        Thread.sleep(4200);
        idleUntil(() -> !popup.isShowing());
    }
}
