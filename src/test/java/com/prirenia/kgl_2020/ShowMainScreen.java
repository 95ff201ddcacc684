/*
 * Boots the app as a launcher would. It starts LeagueServer, builds the activity named by the
 * package's launch intent, then builds whatever activity that one starts next. It idles the main
 * looper until the username text is set and the live score pager has created every page. It then
 * prints the menu labels, the username, each page's match fields, and the placeholder text when
 * that view is visible.
 */
package com.prirenia.kgl_2020;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import league.LeagueServer;

/**
 * Not a test: starts the app in Robolectric as Android would, against the league stand-in, and
 * prints what the main screen shows. The README's start command runs it; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowMainScreen {

    @Test
    public void show() throws Exception {
        LeagueServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Robolectric records the first activity's startActivity call instead of running it, so
        // the next screen is built from the recorded intent.
        Activity splash = start(launcher);
        Activity main = start(shadowOf(splash).getNextStartedActivity());

        TextView username = main.findViewById(R.id.username);
        ViewPager pager = main.findViewById(R.id.pager);
        // The loop ends once the username is filled and the pager holds one child for each adapter
        // page, or after 400 rounds of 25 ms, about ten seconds. After a timeout it still prints
        // whatever has loaded.
        for (int i = 0; i < 400 && (username.getText().length() == 0 || pager.getChildCount() < pager.getAdapter().getCount()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        System.out.println("== " + main.getClass().getSimpleName());
        GridView menu = main.findViewById(R.id.gvMenu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Each cell is inflated fresh from the adapter with no recycled view, so labels print
            // even for cells the grid never laid out. Runs of whitespace, line breaks included,
            // collapse to single spaces.
            View cell = menu.getAdapter().getView(i, null, menu);
            System.out.println("menu: " + ((TextView) cell.findViewById(R.id.tvMenuLabel)).getText().toString().replaceAll("\\s+", " ").trim());
        }
        System.out.println("username: " + username.getText());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            System.out.println("live score page " + (i + 1) + ": " + text(page, R.id.match_teams) + " | " + text(page, R.id.match_date_time)
                    + " | " + text(page, R.id.match_texts) + " | " + text(page, R.id.match_live_score) + " | " + text(page, R.id.match_status));
        }
        // The placeholder is printed only when it is visible, and it is read through the decor
        // view.
        if (main.findViewById(R.id.placeholderView).getVisibility() == View.VISIBLE) {
            System.out.println("live score: " + text(main.getWindow().getDecorView(), R.id.placeholderView));
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Loads the intent's component class by name, so any target activity can be built through
        // the same Robolectric setup of create, start, resume and visible.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View root, int id) {
        // Newlines become spaces so each page prints on one line. An id that is missing under
        // root, or that is not a TextView, makes this line throw.
        return ((TextView) root.findViewById(id)).getText().toString().replace('\n', ' ');
    }
}
