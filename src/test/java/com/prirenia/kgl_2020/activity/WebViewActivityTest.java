/*
 * Checks under Robolectric that tapping the main screen's Leader board entry starts a
 * WebViewActivity that shows the title Leader Board and loads the leader board page into its
 * WebView.
 */
package com.prirenia.kgl_2020.activity;

import static com.prirenia.kgl_2020.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.prirenia.kgl_2020.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() {
        prepareApp();
    }

    @Test
    public void leaderBoardShowsItsTitleAndLoadsItsPage() {
        MainActivity main = launch(MainActivity.class, new Intent());
        clickText(main, "Leader board");
        // Robolectric does not run an activity that another one starts, so the intent recorded by
        // the click is read back from the main screen and launched here.
        WebViewActivity page = launch(WebViewActivity.class, shadowOf(main).getNextStartedActivity());

        assertEquals("Leader Board", ((TextView) page.findViewById(R.id.title_txt)).getText().toString());
        // getLastLoadedUrl gives the URL last passed to loadUrl, so this checks the address the
        // screen asked for without any network fetch.
        assertEquals("http://app.example/event2024/leaderboard/web_lb.php", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        finishMainScreenCalls();
    }
}
