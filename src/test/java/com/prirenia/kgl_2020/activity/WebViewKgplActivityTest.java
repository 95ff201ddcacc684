/*
 * Checks the Conditions of Play screen, which is opened from the second cell (position 1) of the
 * main screen's menu grid. One test checks its title and page, and checks that its WebViewClient
 * hands a PDF link to a new WebViewActivity through an embedded document viewer URL instead of
 * loading it. The other checks that the back icon steps back through the web history before it
 * closes the screen. Both tests open the screen through openCopd and end with
 * finishMainScreenCalls.
 */
package com.prirenia.kgl_2020.activity;

import static com.prirenia.kgl_2020.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.prirenia.kgl_2020.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewKgplActivityTest {

    private static final String COPD = "http://app.example/event2024/copd/copd_new.php";
    /**
     * The query string makes the expected viewer URL below show that ?, = and & are escaped as
     * well as : and /.
     */
    private static final String LINK = "http://app.example/event2024/copd/rules.pdf?v=2&lang=en";

    @Before
    public void setUp() {
        prepareApp();
    }

    /** Opens the Conditions of Play screen from the main screen's Copd cell. */
    private WebViewKgplActivity openCopd() {
        MainActivity main = launch(MainActivity.class, new Intent());
        GridView grid = main.findViewById(R.id.gvMenu);
        // performItemClick needs a view, so the adapter builds the view for position 1 here, and 1
        // is passed as both the position and the id.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        return launch(WebViewKgplActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void linkOpensThePdfViewerAndTheCopdPageStays() {
        WebViewKgplActivity copd = openCopd();
        WebView webView = copd.findViewById(R.id.webView);
        ShadowWebView shown = shadowOf(webView);

        assertEquals("Conditions of Play", ((TextView) copd.findViewById(R.id.font_text_title)).getText().toString());
        assertEquals(COPD, shown.getLastLoadedUrl());
        // A true result means the client took the link itself, and the unchanged last URL shows
        // that the WebView did not load it.
        assertTrue(shown.getWebViewClient().shouldOverrideUrlLoading(webView, LINK));
        assertEquals(COPD, shown.getLastLoadedUrl());

        Intent started = shadowOf(copd).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity pdf = launch(WebViewActivity.class, started);
        assertEquals("Conditions of Play", ((TextView) pdf.findViewById(R.id.title_txt)).getText().toString());
        // The whole link is URL-encoded into the url parameter: for example, : becomes %3A, /
        // becomes %2F, ? becomes %3F, = becomes %3D and & becomes %26.
        assertEquals("http://docs.google.com/gview?embedded=true&url=http%3A%2F%2Fapp.example%2Fevent2024%2Fcopd%2Frules.pdf%3Fv%3D2%26lang%3Den",
                shadowOf((WebView) pdf.findViewById(R.id.webView)).getLastLoadedUrl());
        finishMainScreenCalls();
    }

    @Test
    public void backIconStepsBackInTheWebViewThenClosesTheScreen() {
        WebViewKgplActivity copd = openCopd();
        ShadowWebView shown = shadowOf((WebView) copd.findViewById(R.id.webView));
        // Two history entries make canGoBack true, so the first click on the back icon has to call
        // goBack rather than close the screen.
        shown.pushEntryToHistory(COPD);
        shown.pushEntryToHistory(LINK);

        copd.findViewById(R.id.left_imageview).performClick();
        assertEquals(1, shown.getGoBackInvocations());
        assertFalse(shown.wasDestroyCalled());
        assertFalse(copd.isFinishing());

        // After one goBack the history sits on its first entry, so this second click destroys the
        // WebView and finishes the activity.
        copd.findViewById(R.id.left_imageview).performClick();
        assertTrue(shown.wasDestroyCalled());
        assertTrue(copd.isFinishing());
        finishMainScreenCalls();
    }
}
