/*
 * Drives the main screen under Robolectric against the harness's league server: each test seeds
 * preferences or server data, launches MainActivity, then waits on the UI or on the recorded
 * server calls before checking dialogs, toasts, started intents, the stored results database and
 * AppUtils.selectedValue. prepareApp runs before each test and finishMainScreenCalls after it.
 * Most tests open the screen through openMain, which returns only once the welcome label is
 * filled. Several checks read AppUtils.selectedValue, which some handlers write when they start a
 * web screen, so the value left behind shows which handler ran last.
 */
package com.prirenia.kgl_2020.activity;

import static com.prirenia.kgl_2020.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.prirenia.kgl_2020.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import adapter.MatchAdapter;
import app.util.AppUtils;
import league.LeagueServer;

/**
 * Robolectric runs the activities on the JVM, so shadowOf can pop started intents and read dialog
 * state without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        prepareApp();
    }

    @After
    public void finishTheMainScreensCalls() {
        finishMainScreenCalls();
    }

    /** Opens the main screen and waits until the live score has answered. */
    private MainActivity openMain() {
        MainActivity main = launch(MainActivity.class, new Intent());
        TextView username = main.findViewById(R.id.username);
        // The label stays empty until the response is applied, so reading the pager, the dots or
        // the database before this wait would see an unfilled screen.
        idleUntil(() -> username.getText().length() > 0);
        return main;
    }

    /**
     * Edits the "app" section of the server data before launch, so the version check made at start
     * sees it; the tests pass "Yes" or "No" as mandatory.
     */
    private void serveVersion(String version, String mandatory) {
        leagueSection("app").put("current_app_version", version);
        leagueSection("app").put("mandatory", mandatory);
    }

    @Test
    public void newerOptionalVersionAsksToUpdate() {
        // The menu's last cell reads "Version 1.04", so a served 1.05 counts as newer, and "No"
        // selects the optional prompt.
        serveVersion("1.05", "No");
        MainActivity main = launch(MainActivity.class, new Intent());
        AlertDialog dialog = awaitAlert("Update is available. Do you want to update?");

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // getNextStartedActivity pops the oldest intent that was started, so this is the store
        // intent sent by the positive button.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.prirenia.kgl_2020", store.getDataString());
    }

    @Test
    public void newerMandatoryVersionCannotBeCancelled() {
        // A mandatory newer version yields a dialog that cannot be dismissed by back or an outside
        // tap, with "Ok" on its positive button.
        serveVersion("2.0", "Yes");
        launch(MainActivity.class, new Intent());
        AlertDialog dialog = awaitAlert("Update is available. Please update the app.");

        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Ok", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void sameVersionAsksNothing() {
        openMain();
        // With the default server data no alert is shown, so latestAlert gives null.
        assertNull(latestAlert());
    }

    @Test
    public void trackingLogPostsTheDeviceAndLoadsTheBanner() {
        openMain();

        // The first recorded tracking call carries the stored device id and the fixed registration
        // id "dummy".
        Map<String, String> call = LeagueServer.calls("sql_tracking_log.php").get(0);
        assertEquals(prefs().getDeviceId(), call.get("deviceid"));
        assertEquals("dummy", call.get("registrationid"));
        // The banner image is requested after the tracking call, so the test waits for it rather
        // than asserting at once.
        idleUntil(() -> !LeagueServer.calls("banner.jpg").isEmpty());
    }

    @Test
    public void liveScoreFillsThePagerTheDotsAndTheStore() {
        logIn("9876500104");
        MainActivity main = openMain();

        // The logged-in member's name from the login data is put after "Welcome, ".
        assertEquals("Welcome, Sanjay Rao", ((TextView) main.findViewById(R.id.username)).getText().toString());
        ViewPager pager = main.findViewById(R.id.pager);
        // The fixture has one live match, which gives exactly one pager page and one dot.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.layoutDots)).getChildCount());
        // Page views are created only after the pager lays out, so the test waits for the child
        // before reading its text fields.
        idleUntil(() -> pager.getChildCount() == 1);
        View page = pager.getChildAt(0);
        assertEquals("Eagles vs Falcons", ((TextView) page.findViewById(R.id.match_teams)).getText().toString());
        // One line per team, joined by a newline, while the live-score field puts both teams on
        // one line.
        assertEquals("Eagles: 1\nFalcons: 1", ((TextView) page.findViewById(R.id.match_texts)).getText().toString());
        assertEquals("Eagles 1 - 1 Falcons", ((TextView) page.findViewById(R.id.match_live_score)).getText().toString());

        // The live-score response is also written to the matches table of results.db, read back
        // here without opening the app's own helper.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("results.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor stored = db.rawQuery("SELECT teams FROM matches", null);
        assertTrue(stored.moveToFirst());
        assertEquals("Eagles vs Falcons", stored.getString(0));
        stored.close();
        db.close();

        // Tapping the page starts WebViewActivity and leaves the scorecard link for match_id 1 and
        // game1 in AppUtils.selectedValue.
        page.performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("http://scores.example/tour2024/scorecard/score_card.php?match_id=1&game_id=game1", AppUtils.selectedValue);
    }

    @Test
    public void noLiveMatchShowsThePlaceholder() {
        // With every match marked completed none is live, so the placeholder shows and both the
        // pager and the dots are hidden.
        for (Map<String, Object> match : leagueList("matches")) {
            match.put("status", "completed");
        }
        MainActivity main = openMain();

        assertEquals(View.VISIBLE, main.findViewById(R.id.placeholderView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.pager).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layoutDots).getVisibility());
    }

    @Test
    public void finalViewTypeFillsThePagerFromTheFinal() {
        // The FINAL view type fills the pager with a MatchAdapter fed by the final-status
        // endpoint; the fixture gives two pages.
        leagueSection("app").put("app_live_score_view_type", "FINAL");
        MainActivity main = openMain();

        ViewPager pager = main.findViewById(R.id.pager);
        assertTrue(pager.getAdapter() instanceof MatchAdapter);
        assertEquals(2, pager.getAdapter().getCount());
        assertFalse(LeagueServer.calls("ws_live_score_status_final.php").isEmpty());
    }

    @Test
    public void menuCellsShowTheirLabelsAndOpenTheirScreens() {
        MainActivity main = openMain();
        GridView grid = main.findViewById(R.id.gvMenu);
        // labels and screens are parallel arrays indexed by grid position; null marks the version
        // cell, which opens the store page and no activity.
        String[] labels = {"About", "Copd", "Committee", "Sponsors", "Owners \n And Teams", "Statistics", "Notifications", "Referee And \n Marshall", "Version 1.04"};
        String[] screens = {"WebViewActivity", "WebViewKgplActivity", "CommitteeActivityNew", "SponsorsActivity", "TeamActivityNew", "AnalyticsActivity", "NotificationList", "MarshalAndRefreeActivity", null};

        assertEquals(labels.length, grid.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++) {
            // A null convertView makes the adapter build a fresh cell for each position,
            // independent of what the grid has laid out.
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(labels[i], ((TextView) cell.findViewById(R.id.tvMenuLabel)).getText().toString());
            grid.performItemClick(cell, i, i);
            Intent started = shadowOf(main).getNextStartedActivity();
            if (screens[i] == null) {
                assertEquals("https://play.google.com/store/apps/details?id=com.prirenia.kgl_2020", started.getDataString());
            } else {
                // The short class name comes back relative to the package, such as
                // ".activity.SponsorsActivity", so removing ".activity." leaves the bare name.
                assertEquals(screens[i], started.getComponent().getShortClassName().replace(".activity.", ""));
            }
        }
        // After all nine clicks the Copd link is still the value, so the cells after Copd do not
        // overwrite selectedValue.
        assertEquals("http://app.example/event2024/copd/copd_new.php", AppUtils.selectedValue);
    }

    @Test
    public void buttonsOpenTheirScreens() {
        // The stored member id 104 ends up in the play-along link checked below.
        prefs().setPlayerMemberId("104");
        MainActivity main = openMain();
        String[][] buttons = {{"Schedule", "ScheduleActivityNew"}, {"Result", "ResultActivityNew"}, {"Leader board", "WebViewActivity"}, {"Play along", "WebViewActivity"}, {"Captain room", "CaptainLoginActivity"}, {"Player room", "PlayerloginActivity"}};

        for (String[] button : buttons) {
            clickText(main, button[0]);
            // The button label is the assertion message, so a failure names the button whose
            // screen did not match.
            assertEquals(button[0], button[1], shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().replace(".activity.", ""));
        }
        assertEquals("http://app.example/event2024/scorecard/play_along.php?member_id=104", AppUtils.selectedValue);

        // The screen's start made the first status call, so a count of two shows that Refresh
        // requested the score again.
        clickText(main, "Refresh live score");
        idleUntil(() -> LeagueServer.calls("ws_live_score_status.php").size() == 2);
    }

    @Test
    public void captainRoomOpensTheOwnersRoomForAnOwner() {
        // An owner's login leads to OwnersRoomActivity; awaitStarted waits because the start
        // follows the login response, which also stores the login flag "true" and captain team 1.
        logIn("9876500101");
        MainActivity main = openMain();
        clickText(main, "Captain room");

        assertEquals(OwnersRoomActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
        assertEquals("true", prefs().getLoginFlag());
        assertEquals("1", prefs().getCaptainTeamId());
    }

    @Test
    public void captainRoomTellsAPlainMemberWhyNot() {
        logIn("9876500103");
        MainActivity main = openMain();
        clickText(main, "Captain room");

        // The toast follows the login response, so the wait needs both the login call and a toast
        // before the text is checked.
        idleUntil(() -> !LeagueServer.calls("ws_main_login_v3.php").isEmpty() && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Only team owners and admins can enter the captain room.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void unknownLoginOpensTheLoginScreen() {
        // A phone number the server does not know sends Player room to the login screen.
        logIn("9000000000");
        MainActivity main = openMain();
        clickText(main, "Player room");

        assertEquals(PlayerloginActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
    }

    @Test
    public void socialOffersFacebookAndInstagram() {
        MainActivity main = openMain();
        clickText(main, "Social");
        AlertDialog dialog = latestAlert();
        // The chooser lists two entries; position 1 starts a view intent for the club's Instagram
        // page.
        assertEquals(2, dialog.getListView().getAdapter().getCount());

        shadowOf(dialog.getListView()).performItemClick(1);
        assertEquals("https://www.instagram.com/example.club/", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void logoutClearsTheSessionAfterYes() {
        logIn("9876500104");
        prefs().setPlayerMemberId("104");
        MainActivity main = openMain();
        clickText(main, "Logout");
        press(awaitAlert("Do you want to logout?"), DialogInterface.BUTTON_POSITIVE);

        // After Yes the phone and member id are cleared to empty strings and the player login flag
        // is set to the string "false".
        assertEquals("", prefs().getPlayerPhoneno());
        assertEquals("", prefs().getPlayerMemberId());
        assertEquals("false", prefs().getLoginFlagPlayer());
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity main = openMain();
        // Back does not close the screen directly; only the Yes button of the exit prompt finishes
        // it.
        main.onBackPressed();
        press(awaitAlert("Do you want to exit?"), DialogInterface.BUTTON_POSITIVE);

        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutNetworkHandlersShowTheMessageAndStartNothing() {
        MainActivity main = openMain();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadow report no connection even though the screen was
        // opened online.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        for (String button : new String[]{"Schedule", "Result", "Leader board", "Play along", "Captain room", "Player room"}) {
            clickText(main, button);
            // Each button then shows AppUtils.noConnectionMessage and starts nothing; the button
            // name labels any failing assertion.
            assertEquals(button, AppUtils.noConnectionMessage, ShadowToast.getTextOfLatestToast());
            assertNull(button, shadowOf(main).getNextStartedActivity());
        }
    }
}
