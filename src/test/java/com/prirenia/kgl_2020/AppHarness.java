package com.prirenia.kgl_2020;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.util.AppPreferences;
import league.LeagueServer;

/**
 * What the screen tests share: the league stand-in with its shipped data, the display size the
 * launcher stores, waiting for network answers on the main looper, and finding what is shown.
 */
public final class AppHarness {

    private AppHarness() {
    }

    /**
     * Starts the league stand-in with its shipped data, stores the display size as the launcher
     * does, and grants the notification permission the main screen asks for.
     */
    public static void prepareApp() {
        LeagueServer.start();
        LeagueServer.reset();
        prefs().setDeviceHeight("1920");
        prefs().setDeviceWidth("1080");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> leagueSection(String name) {
        return (Map<String, Object>) LeagueServer.data().get(name);
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> leagueList(String name) {
        return (List<Map<String, Object>>) LeagueServer.data().get(name);
    }

    public static AppPreferences prefs() {
        return new AppPreferences(RuntimeEnvironment.getApplication());
    }

    /** Stores a logged-in player session for the member with this phone number. */
    public static void logIn(String phone) {
        prefs().setPlayerPhoneno(phone);
        prefs().setLoginFlagPlayer("true");
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            pause();
        }
        fail("timed out waiting on the main looper");
    }

    /** Lets answers still on their way arrive within this test, so that none lands in the next. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
    }

    /** Waits for the main screen's live score call and lets its answers arrive within this test. */
    public static void finishMainScreenCalls() {
        idleUntil(() -> LeagueServer.calls("ws_live_score_status.php").size() + LeagueServer.calls("ws_live_score_status_final.php").size() > 0);
        settle();
    }

    private static void pause() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs what is posted on the main looper within the next given milliseconds. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent awaitStarted(Activity activity) {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The newest AppCompat alert shown, or null. */
    public static AlertDialog latestAlert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    public static String messageOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits for an AppCompat alert with this message and returns it. */
    public static AlertDialog awaitAlert(String message) {
        idleUntil(() -> latestAlert() != null && messageOf(latestAlert()).equals(message));
        return latestAlert();
    }

    /** Clicks a dialog button and lets the click's posted handling run. */
    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Finds the view showing exactly this text under the given root. */
    public static View findByText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void clickText(Activity activity, String text) {
        View view = findByText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
    }
}
