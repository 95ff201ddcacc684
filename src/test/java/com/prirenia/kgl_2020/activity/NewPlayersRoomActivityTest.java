/*
 * Exercises the player scorecard screen, whose pager holds one page per hole built from the
 * points-list endpoint named by POINTS. It is opened either with page "Adapter" and explicit match
 * and game extras, or with page "MatchInfo" when reached through the main screen's Player room and
 * MatchInfoActivity. setUp stores player team 1 and member 104, which the requests echo back as
 * my_team_id, team_id and logged_in_participant_id. Loads, reloads and page moves complete after
 * the triggering call returns, so tests wait with idleUntil on the pager's adapter, current item
 * or recorded calls.
 */
package com.prirenia.kgl_2020.activity;

import static com.prirenia.kgl_2020.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prirenia.kgl_2020.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import adapter.ScorecardPagerAdapter;
import league.LeagueServer;

@RunWith(RobolectricTestRunner.class)
public class NewPlayersRoomActivityTest {

    /**
     * Each scorecard load records a call under this name, so a second call in the list marks a
     * reload.
     */
    private static final String POINTS = "ws_get_points_list_against_hole_for_non_score.php";

    @Before
    public void setUp() {
        prepareApp();
        prefs().setPlayerTeamId("1");
        prefs().setPlayerMemberId("104");
    }

    private static Intent adapterPage(String matchId, String gameId) {
        // All extras are strings, matching what the recorded request parameters are compared
        // against.
        return new Intent().putExtra("page", "Adapter").putExtra("match_id", matchId).putExtra("game_id", gameId);
    }

    /** Opens the scorecard and waits until its pages are built from the points list. */
    private static NewPlayersRoomActivity open(Intent intent) {
        NewPlayersRoomActivity room = launch(NewPlayersRoomActivity.class, intent);
        ViewPager pager = room.findViewById(R.id.hole_pager);
        // The adapter is set once the points list is answered, even when it yields no pages, so
        // this wait also ends for an unknown match.
        idleUntil(() -> pager.getAdapter() != null);
        return room;
    }

    private static ViewPager pager(NewPlayersRoomActivity room) {
        return room.findViewById(R.id.hole_pager);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void showHole(NewPlayersRoomActivity room, int page) {
        // Pages are zero-based, so page 3 shows hole 4; the wait covers the pager settling on the
        // new item.
        room.selectHole(page);
        idleUntil(() -> pager(room).getCurrentItem() == page);
    }

    @Test
    public void playerLoginOpensTheScorecardOfTheStoredMatch() {
        logIn("9876500104");
        MainActivity main = launch(MainActivity.class, new Intent());
        // Waits until the main screen has posted its tracking call before pressing Player room.
        idleUntil(() -> !LeagueServer.calls("sql_tracking_log.php").isEmpty());
        clickText(main, "Player room");
        Intent matchInfo = awaitStarted(main);
        assertEquals(MatchInfoActivity.class.getName(), matchInfo.getComponent().getClassName());

        // MatchInfoActivity starts the scorecard with page "MatchInfo" and finishes itself
        // straight away.
        MatchInfoActivity info = launch(MatchInfoActivity.class, matchInfo);
        Intent scorecard = shadowOf(info).getNextStartedActivity();
        assertEquals("MatchInfo", scorecard.getStringExtra("page"));
        assertTrue(info.isFinishing());
        NewPlayersRoomActivity room = open(scorecard);

        Map<String, String> call = LeagueServer.calls(POINTS).get(0);
        // This route requests match 1 and game2 and builds 18 pages, one per hole.
        assertEquals("1", call.get("match_id"));
        assertEquals("game2", call.get("game_id"));
        assertEquals(18, pager(room).getAdapter().getCount());
        settle();
    }

    @Test
    public void adapterPageLoadsTheGivenMatchAndGame() {
        open(adapterPage("2", "game1"));

        Map<String, String> call = LeagueServer.calls(POINTS).get(0);
        assertEquals("2", call.get("match_id"));
        assertEquals("game1", call.get("game_id"));
        assertEquals("1", call.get("my_team_id"));
    }

    @Test
    public void eachPageShowsItsHole() {
        NewPlayersRoomActivity room = open(adapterPage("1", "game2"));
        showHole(room, 3);
        // Showing hole 3 first makes the pager create that fragment, so its getView is not null
        // when read.
        View page = ((ScorecardPagerAdapter) pager(room).getAdapter()).getItem(3).getView();

        assertEquals("Hole 4", text(page, R.id.page_hole));
        assertEquals("Par 5", text(page, R.id.page_par));
        assertEquals("Stroke 1", text(page, R.id.page_stroke));
        assertEquals("Completed", text(page, R.id.page_pace));
        assertEquals("Eagles", text(page, R.id.page_my_team));
        assertEquals("L", text(page, R.id.page_my_status));
        assertEquals("Falcons", text(page, R.id.page_opponent_team));
        assertEquals("W", text(page, R.id.page_opponent_status));
        assertEquals("2", text(page, R.id.player1_points));
        assertEquals("3", text(page, R.id.player2_points));
        assertEquals("4", text(page, R.id.player3_points));
        assertEquals("3", text(page, R.id.player3_net));
        assertEquals("2", text(page, R.id.player4_points));
        assertEquals("Y", text(page, R.id.player4_stroke_hole));

        // The match result, holes played and last-update labels belong to the activity, not to a
        // page, so they are read from the decor view.
        assertEquals("Falcons 1 UP", text(room.getWindow().getDecorView(), R.id.result_one));
        assertEquals("Thru 9", text(room.getWindow().getDecorView(), R.id.result_two));
        assertEquals("Last update: hole 9", text(room.getWindow().getDecorView(), R.id.last_update_label));
        // Tapping the last-update label lists one entry per played hole; the fixture is through
        // hole 9, so nine rows, the first being "Hole 1: halved".
        room.findViewById(R.id.last_update_label).performClick();
        assertEquals(9, latestAlert().getListView().getAdapter().getCount());
        assertEquals("Hole 1: halved", latestAlert().getListView().getAdapter().getItem(0));
    }

    @Test
    public void unknownMatchBuildsNoPages() {
        NewPlayersRoomActivity room = open(adapterPage("77", "game1"));

        // Match 77 is not in the fixture, so the adapter exists but holds zero pages.
        assertEquals(0, pager(room).getAdapter().getCount());
    }

    @Test
    public void holeButtonsMoveThePagerAndSaveTheHole() {
        NewPlayersRoomActivity room = open(adapterPage("1", "game2"));
        // Next and back only move the pager after its children are laid out.
        idleUntil(() -> pager(room).getChildCount() > 0);

        room.findViewById(R.id.next_hole).performClick();
        idleUntil(() -> pager(room).getCurrentItem() == 1);
        room.findViewById(R.id.back_hole).performClick();
        idleUntil(() -> pager(room).getCurrentItem() == 0);
        // Back on the first hole leaves the item at 0 and does not wrap to hole 18.
        room.findViewById(R.id.back_hole).performClick();
        idleUntil(() -> pager(room).getCurrentItem() == 0);
        // The second-nine tab jumps to index 9, hole 10, and stores that zero-based index as the
        // selected hole.
        room.findViewById(R.id.second_nine_layout).performClick();
        idleUntil(() -> pager(room).getCurrentItem() == 9);
        assertEquals(9, prefs().getSelectedHoleNo());
        room.findViewById(R.id.first_nine_layout).performClick();
        idleUntil(() -> pager(room).getCurrentItem() == 0);

        room.findViewById(R.id.imageView_second).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView holes = popup.getContentView().findViewById(R.id.gridview);
        // The popup grid lists the back nine starting at "10", so grid position 2 is hole 12,
        // pager index 11.
        assertEquals("10", holes.getAdapter().getItem(0));
        holes.performItemClick(holes.getAdapter().getView(2, null, holes), 2, 2);
        idleUntil(() -> pager(room).getCurrentItem() == 11);
        assertEquals("Hole 12", text(room.getWindow().getDecorView(), R.id.hole_label));
        // Picking a hole closes the popup and saves index 11 in preferences.
        assertFalse(popup.isShowing());
        assertEquals(11, prefs().getSelectedHoleNo());
    }

    @Test
    public void refreshReloadsTheShownMatchAndReturnsToTheSavedHole() {
        // The stored match 1 and game1 differ from the intent's match 2 and game2, so the refresh
        // call shows which pair is reloaded.
        prefs().setMatchId("1");
        prefs().setGameId("game1");
        NewPlayersRoomActivity room = open(adapterPage("2", "game2"));
        showHole(room, 5);
        room.findViewById(R.id.next_btn).performClick();
        idleUntil(() -> LeagueServer.calls(POINTS).size() == 2);
        // After refresh the 18 pages are rebuilt and the pager returns to index 5, the hole shown
        // before the reload.
        idleUntil(() -> pager(room).getAdapter().getCount() == 18 && pager(room).getCurrentItem() == 5);

        Map<String, String> refresh = LeagueServer.calls(POINTS).get(1);
        assertEquals("2", refresh.get("match_id"));
        assertEquals("game2", refresh.get("game_id"));
    }

    @Test
    public void gameButtonsOpenTheirScoreCardsAndTheCurrentOneIsSelected() {
        NewPlayersRoomActivity room = open(adapterPage("1", "game2"));

        // getCreatedFromResId tells which drawable a background was inflated from, so the current
        // game2 button is the highlighted one.
        assertEquals(R.drawable.selected_button_bg, shadowOf(room.findViewById(R.id.game2).getBackground()).getCreatedFromResId());
        assertNotEquals(R.drawable.selected_button_bg, shadowOf(room.findViewById(R.id.game3).getBackground()).getCreatedFromResId());
        room.findViewById(R.id.game3).performClick();
        Intent chart = shadowOf(room).getNextStartedActivity();
        // The chart link is built from the shown match 1 and the pressed game3.
        String link = "http://scores.example/tour2024/scorecard/score_card.php?match_id=1&game_id=game3";
        assertEquals(link, chart.getStringExtra("Web_link"));

        ShowChartActivity shown = launch(ShowChartActivity.class, chart);
        // ShowChartActivity's WebView is the first child of the content root, and it loads exactly
        // the link passed as Web_link.
        WebView webView = (WebView) ((android.view.ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void iAmWaitingPostsTheOneBasedHoleAndShowsTheAnswer() {
        NewPlayersRoomActivity room = open(adapterPage("1", "game2"));
        // Index 4 is hole 5, so the request carries the one-based "5" and the toast quotes it.
        showHole(room, 4);
        clickText(room, "I am waiting");
        idleUntil(() -> "Marshal informed: waiting at hole 5".equals(ShadowToast.getTextOfLatestToast()));

        List<Map<String, String>> calls = LeagueServer.calls("ws_i_am_waiting_api.php");
        // Besides the hole, the request names the match, the game, and the member and team stored
        // in setUp.
        assertEquals("5", calls.get(0).get("hole"));
        assertEquals("1", calls.get(0).get("match_id"));
        assertEquals("game2", calls.get(0).get("game"));
        assertEquals("104", calls.get(0).get("logged_in_participant_id"));
        assertEquals("1", calls.get(0).get("team_id"));
    }

    @Test
    public void pinPositionOpensItsScreen() {
        NewPlayersRoomActivity room = open(adapterPage("1", "game2"));
        clickText(room, "Pin position");

        assertEquals(PinPositionActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }
}
