/*
 * Runs LoadDataTask against LeagueServer, which prepareApp starts. Each test launches an activity
 * and runs the task with a callback that records the success body or the failure text in a
 * two-slot array. The main looper is then idled until one slot is filled. The tests cover GET,
 * POST with key-value pairs, and failure for an unreachable host or a missing page.
 */
package app.util;

import static com.prirenia.kgl_2020.AppHarness.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.prirenia.kgl_2020.activity.PinPositionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import league.LeagueServer;

@RunWith(RobolectricTestRunner.class)
public class LoadDataTaskTest {

    private PinPositionActivity activity;
    /**
     * Slot 0 holds the onSuccess body and slot 1 the onFailure message. A non-null slot is what
     * ends the wait in run.
     */
    private final String[] outcome = new String[2];

    @Before
    public void setUp() {
        prepareApp();
        activity = launch(PinPositionActivity.class, new Intent());
    }

    private void run(LoadDataTask task) {
        task.setCallback(new LoadDataTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                outcome[0] = result;
            }

            @Override
            public void onFailure(String error) {
                outcome[1] = error;
            }
        });
        // An empty argument array is passed because the URL and parameters are already given to
        // the constructor.
        task.execute(new String[0]);
        // The callbacks arrive on the main looper, so the looper is idled in rounds of 25 ms, up
        // to 400 of them, until a slot fills.
        idleUntil(() -> outcome[0] != null || outcome[1] != null);
    }

    @Test
    public void getHandsTheBodyToOnSuccess() {
        run(new LoadDataTask(activity, "http://tournament.example/EVENT2024/show_sponsors_details.php"));

        assertTrue(outcome[0].contains("Bluewater Bank"));
        assertNull(outcome[1]);
    }

    @Test
    public void postSendsTheKeyValuePairs() {
        ArrayList params = new ArrayList();
        KeyValueHolder team = new KeyValueHolder();
        team.setKey("team_id");
        team.setValue("1");
        params.add(team);
        run(new LoadDataTask(activity, "http://league.example/season2024/sql_team_member_and_schedule.php", params));

        assertTrue(outcome[0].contains("Arjun Mehta"));
        // LeagueServer records each request's parameters per page, so team_id in the first
        // recorded call confirms the pair was sent as posted.
        assertEquals("1", LeagueServer.calls("sql_team_member_and_schedule.php").get(0).get("team_id"));
    }

    @Test
    public void unreachableOrMissingPagesGoToOnFailure() {
        // Port 1 on loopback refuses the connection. Both this and the missing page below report
        // the empty string to onFailure.
        run(new LoadDataTask(activity, "http://127.0.0.1:1/nothing.php"));
        assertEquals("", outcome[1]);

        // The failure slot is cleared so that the second run waits for its own result instead of
        // returning at once on the first run's.
        outcome[1] = null;
        run(new LoadDataTask(activity, "http://tournament.example/EVENT2024/missing.php"));
        assertEquals("", outcome[1]);
        assertNull(outcome[0]);
    }
}
