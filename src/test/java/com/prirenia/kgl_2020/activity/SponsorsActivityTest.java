/*
 * Exercises the sponsors screen against the league server: the grid shows one cell per sponsor in
 * server order, the scan icon reloads the list, an empty list shows an alert and a toast before
 * closing, and tapping a cell leads to SponsorWebsite. openSponsors returns once the grid has an
 * adapter, since the list arrives after launch.
 */
package com.prirenia.kgl_2020.activity;

import static com.prirenia.kgl_2020.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.prirenia.kgl_2020.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import league.LeagueServer;

@RunWith(RobolectricTestRunner.class)
public class SponsorsActivityTest {

    @Before
    public void setUp() {
        prepareApp();
    }

    /** Opens the sponsors screen and waits until its grid is filled. */
    private static SponsorsActivity openSponsors() {
        SponsorsActivity sponsors = launch(SponsorsActivity.class, new Intent());
        idleUntil(() -> grid(sponsors).getAdapter() != null);
        return sponsors;
    }

    private static GridView grid(SponsorsActivity sponsors) {
        return sponsors.findViewById(R.id.sponsorsGrid);
    }

    private static String nameIn(GridView grid, int position) {
        // A null convertView builds a fresh cell, so names can be read at any position whether or
        // not the grid laid it out.
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.sponsor_name)).getText().toString();
    }

    @Test
    public void gridShowsOneCellPerSponsorInOrder() {
        GridView grid = grid(openSponsors());

        // The fixture has three sponsors, so positions 0 and 2 are the first and last.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Bluewater Bank", nameIn(grid, 0));
        assertEquals("Summit Sportswear", nameIn(grid, 2));
    }

    @Test
    public void refreshLoadsTheSponsorsAgain() {
        SponsorsActivity sponsors = openSponsors();
        sponsors.findViewById(R.id.scan_icon).performClick();

        // The second sponsors call proves the reload; waiting also for the latest dialog to close
        // lets the reload finish before the test ends.
        idleUntil(() -> LeagueServer.calls("show_sponsors_details.php").size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noSponsorsShowsTheServersMessageAndCloses() {
        // Clearing the list makes the server answer with no sponsors, which brings up the alert
        // and closes the screen after its negative button.
        leagueList("sponsors").clear();
        SponsorsActivity sponsors = launch(SponsorsActivity.class, new Intent());

        press(awaitAlert("There is no Sponsors details"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("No sponsors found", ShadowToast.getTextOfLatestToast());
        assertTrue(sponsors.isFinishing());
    }

    @Test
    public void tappingASponsorOpensItsWebsite() {
        SponsorsActivity sponsors = openSponsors();
        GridView grid = grid(sponsors);
        grid.getAdapter().getView(1, null, grid).performClick();

        Intent started = shadowOf(sponsors).getNextStartedActivity();
        // The intent started by the cell is launched as is, so the title and loaded link show
        // which extras the cell passed.
        SponsorWebsite website = launch(SponsorWebsite.class, started);
        assertEquals("Greenfield Motors", ((TextView) website.findViewById(R.id.title_txt)).getText().toString());
        assertEquals("https://greenfield-motors.example.com", shadowOf((WebView) website.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
