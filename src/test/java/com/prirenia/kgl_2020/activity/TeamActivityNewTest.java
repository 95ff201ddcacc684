/*
 * Exercises the teams screen: a tab per team, a ViewPager whose pages are ListViews of entries, a
 * member search box, and, on a first visit, a rating prompt plus a two-step showcase. openTeams
 * returns once the pager has an adapter and its first page is laid out. First-visit state lives in
 * two string preferences, the team-page flag "false" and first-run flag "YES" once seen, and later
 * visits with those values show neither prompt.
 */
package com.prirenia.kgl_2020.activity;

import static com.prirenia.kgl_2020.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prirenia.kgl_2020.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TeamActivityNewTest {

    @Before
    public void setUp() {
        prepareApp();
    }

    private TeamActivityNew openTeams() {
        TeamActivityNew teams = launch(TeamActivityNew.class, new Intent());
        ViewPager pager = teams.findViewById(R.id.nav_host_fragment);
        idleUntil(() -> pager.getAdapter() != null && firstList(teams) != null);
        return teams;
    }

    private static ListView firstList(TeamActivityNew teams) {
        ViewPager pager = teams.findViewById(R.id.nav_host_fragment);
        // The page view exists only after layout; returning null lets idleUntil keep polling
        // instead of failing on a missing child.
        return pager.getChildCount() > 0 ? (ListView) pager.getChildAt(0) : null;
    }

    private static boolean rateDialogShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog, so progress dialogs are excluded first and only
            // the rating prompt's message prefix is matched.
            if (!(dialog instanceof ProgressDialog) && dialog instanceof AlertDialog
                    && messageOf(dialog).startsWith("We would love to know what you think about the app.")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void oneTabPerTeamListingItsEntries() {
        TeamActivityNew teams = openTeams();

        TabLayout tabs = teams.findViewById(R.id.tabs);
        // The fixture has four teams; the first tab's list holds four entries, the first being a
        // member's name.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Eagles", tabs.getTabAt(0).getText().toString());
        assertEquals("Ospreys", tabs.getTabAt(3).getText().toString());
        ListView eagles = firstList(teams);
        assertEquals(4, eagles.getAdapter().getCount());
        assertEquals("Arjun Mehta", eagles.getAdapter().getItem(0));
    }

    @Test
    public void tappingAnEntryOpensItsTeamWithTheMemberCount() {
        TeamActivityNew teams = openTeams();
        ListView eagles = firstList(teams);
        // Tapping the second entry opens TeamDetails for team 1 and stores the team's member count
        // "4" for that screen.
        eagles.performItemClick(eagles.getChildAt(1), 1, 1);

        Intent details = shadowOf(teams).getNextStartedActivity();
        assertEquals(TeamDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("team_id"));
        assertEquals("Eagles", details.getStringExtra("team_name"));
        assertEquals("http://app.example/event2024/images/team1_popup.gif", details.getStringExtra("team_popup_image_link"));
        assertEquals("4", prefs().getMemberCount());
    }

    @Test
    public void firstVisitAsksForARatingAndShowsTheShowcase() {
        TeamActivityNew teams = openTeams();
        assertTrue(rateDialogShown());

        View decor = teams.getWindow().getDecorView();
        // The showcase appears after a delay, so time is advanced before and after GOT IT, which
        // moves it from the search hint to the team-list hint.
        idleFor(600);
        assertNotNull(findByText(decor, "Search for players"));
        clickText(teams, "GOT IT");
        idleFor(600);
        assertNull(findByText(decor, "Search for players"));
        assertNotNull(findByText(decor, "List of all teams and players"));
        // Completing the showcase writes the values that later visits treat as already seen.
        assertEquals("false", prefs().getFirstvisitTeamPage());
        assertEquals("YES", prefs().getAppRunFirstTime());
    }

    @Test
    public void laterVisitsShowNeitherShowcaseNorRating() {
        // Presetting both preferences marks the visit as a later one.
        prefs().setFirstvisitTeamPage("false");
        prefs().setAppRunFirstTime("YES");
        TeamActivityNew teams = openTeams();
        idleFor(600);

        assertFalse(rateDialogShown());
        assertNull(findByText(teams.getWindow().getDecorView(), "GOT IT"));
    }

    @Test
    public void searchBoxOpensTheMemberSearch() {
        TeamActivityNew teams = openTeams();
        teams.findViewById(R.id.search_txt).performClick();

        assertEquals(SearchMemberActivity.class.getName(), shadowOf(teams).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noTeamsSaysSoAndCloses() {
        // With no teams the server's empty answer brings up the alert, and its negative button
        // closes the screen.
        leagueList("teams").clear();
        TeamActivityNew teams = launch(TeamActivityNew.class, new Intent());

        press(awaitAlert("There is no teams and players"), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(teams.isFinishing());
    }
}
