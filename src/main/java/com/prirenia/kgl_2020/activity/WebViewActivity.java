/*
 * Shows a page in an in-app WebView, using the link in AppUtils.selectedValue and the title in
 * AppUtils.selectedName. onCreate sets up the WebView, fonts and header icons, and its finally
 * block always calls reload. reload clears history and cache and loads the link, going through an
 * embedded document viewer when the Intent has a "pdf" extra. It also installs a WebViewClient
 * whose isPageLoaded and isRedirecting flags keep the progress dialog up until the last page of a
 * redirect chain finishes. Back steps through web history before closing the activity.
 */
package com.prirenia.kgl_2020.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.prirenia.kgl_2020.R;

import java.net.URLEncoder;

import app.util.AppPreferences;
import app.util.AppUtils;

public class WebViewActivity extends FragmentActivity {

    public int screenWidth;
    public int screenHeight;
    Typeface regularFont;
    Typeface boldFont;
    Activity activity;
    ProgressDialog progressDialog;
    AppPreferences sessionPrefs;
    WebView webView;
    /**
     * isPageLoaded is false from a page start or an intercepted link until a finish that is not
     * part of a redirect; isRedirecting marks a link intercepted before the previous page
     * finished.
     */
    boolean isPageLoaded = true;
    boolean isRedirecting = false;

    /**
     * Steps back through WebView history first; only with no history left does it destroy the
     * WebView and close the activity.
     */
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return;
        }
        this.webView.destroy();
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_page);
        try {
            this.activity = this;
            this.progressDialog = new ProgressDialog(this.activity);
            sessionPrefs = new AppPreferences(this.getApplicationContext());
            this.screenHeight = Integer.parseInt(sessionPrefs.getDeviceHeight());
            this.screenWidth = Integer.parseInt(sessionPrefs.getDeviceWidth());
            this.regularFont = Typeface.createFromAsset(getAssets(), "fonts/regular.ttf");
            this.boldFont = Typeface.createFromAsset(getAssets(), "fonts/bold.ttf");

            this.webView = (WebView) findViewById(R.id.webView);
            // JavaScript, DOM storage and database storage are enabled for pages that depend on
            // them.
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setDomStorageEnabled(true);
            this.webView.getSettings().setDatabaseEnabled(true);
            this.webView.setWebChromeClient(new WebChromeClient() {
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }
            });

            TextView txtHeading = (TextView) findViewById(R.id.title_txt);
            txtHeading.setText(AppUtils.selectedName);
            txtHeading.setTypeface(this.regularFont);

            ImageView reloadIcon = (ImageView) findViewById(R.id.scan_icon);
            // Padding is 3% of screen width; for example, 1080 gives 32 px.
            reloadIcon.setPadding(0, 0, this.screenWidth * 3 / 100, 0);
            reloadIcon.setImageResource(R.drawable.ic_refresh_white_24dp);
            reloadIcon.setVisibility(View.VISIBLE);
            reloadIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    reload(null);
                }
            });

            ImageView backIcon = (ImageView) findViewById(R.id.back_icon);
            backIcon.setPadding(this.screenWidth * 3 / 100, 0, 0, 0);
            backIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onBackPressed();
                    // True only when onBackPressed finished the activity rather than stepping back
                    // in web history.
                    if (isFinishing()) {
                        webView.destroy();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if setup threw; any exception in reload, such as a null webView, is caught
            // there.
            reload(null);
        }
    }

    public void reload(View v) {
        try {
            if (AppUtils.isNetworkAvailable(this.activity)) {
                String web_link = AppUtils.selectedValue;
                // Only the presence of the pdf extra matters, not its value.
                if (getIntent().hasExtra("pdf")) {
                    // Encoding lets the link travel as one query parameter; for example, "a b&c"
                    // becomes "a+b%26c".
                    web_link = "http://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(web_link, "UTF-8");
                }
                // Clearing history makes Back after a reload close the activity instead of
                // returning to an earlier page.
                this.webView.clearHistory();
                this.webView.clearCache(true);
                AppUtils.logValue("web_link ", web_link);
                this.webView.getSettings().setLoadsImagesAutomatically(true);
                this.webView.loadUrl(web_link + "");
                // A new client is installed on every reload, replacing the previous one and its
                // callbacks.
                this.webView.setWebViewClient(new WebViewClient() {

                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        isPageLoaded = false;
                        progressDialog.show();
                    }

                    public void onPageFinished(WebView view, String url) {
                        // Keep the progress dialog up while a redirect is still loading
                        if (!isRedirecting) {
                            isPageLoaded = true;
                        }
                        // Trace: A starts, so isPageLoaded is false; link B is intercepted before
                        // A finishes, so isRedirecting is true. A finishes, the flag is reset and
                        // the dialog stays up. B finishes, isPageLoaded becomes true and the
                        // dialog closes.
                        if (!isPageLoaded || isRedirecting) {
                            isRedirecting = false;
                        } else if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        AppUtils.logValue("star_payment ", url + "");
                    }

                    // Always loads the link itself and returns true, so every navigation stays in
                    // this WebView.
                    public boolean shouldOverrideUrlLoading(WebView websiteView, String url) {
                        if (!isPageLoaded) {
                            isRedirecting = true;
                        }
                        isPageLoaded = false;
                        websiteView.loadUrl(url);
                        return true;
                    }

                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                    }
                });
                return;
            }
            // Reached only when offline, because the online branch returns before it.
            Toast.makeText(this.activity, AppUtils.noConnectionMessage, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
