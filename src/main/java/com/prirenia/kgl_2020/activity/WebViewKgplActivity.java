/*
 * Shows, inside a WebView, the page whose address is held in AppUtils.selectedValue, titled with
 * AppUtils.selectedName. onCreate sets up the fonts, title, refresh icon, back icon and WebView,
 * and its finally block always calls reload, even if setup threw. reload checks the network,
 * clears history and cache, loads the address and installs a WebViewClient. That client sends
 * every link the page follows to WebViewActivity, not this view, and shows a progress dialog while
 * a page loads. The pageFinished and redirecting flags decide when the dialog is dismissed.
 */
package com.prirenia.kgl_2020.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.prirenia.kgl_2020.R;

import app.util.AppPreferences;
import app.util.AppUtils;

public class WebViewKgplActivity extends FragmentActivity {

    WebView webView;
    AppPreferences prefs;
    Activity activity;
    ProgressDialog progressDialog;
    Typeface regularTypeface,boldTypeface;
    public int captainTeamId,screenWidth;
    boolean pageFinished = true,redirecting = false;

    @Override
    public void onBackPressed() {
        // Steps back through the WebView's own history first, and leaves the activity only when
        // there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        }
        else {
            webView.destroy();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        try {
            activity = this;
            progressDialog = new ProgressDialog(activity);
            prefs = new AppPreferences(getApplicationContext());
            // The stored width is a string; a non-numeric value throws here and skips the
            // remaining setup, but reload still runs from the finally block.
            screenWidth = Integer.parseInt(prefs.getDeviceWidth());
            regularTypeface = Typeface.createFromAsset(getAssets(),
                    "fonts/regular.ttf");
            boldTypeface = Typeface.createFromAsset(getAssets(),
                    "fonts/bold.ttf");

            TextView txtHeading = (TextView) findViewById(R.id.font_text_title);
            txtHeading.setText(AppUtils.selectedName);
            txtHeading.setTypeface(regularTypeface);

            ImageView logo = (ImageView) findViewById(R.id.logo);

            // Right padding is 3% of the screen width in integer math, e.g. 1080 * 3 / 100 = 32
            // px; the back icon uses the same value on its left.
            logo.setPadding(0, 0, (screenWidth * 3) / 100, 0);
            logo.setImageResource(R.drawable.refresh);
            logo.setVisibility(View.VISIBLE);
            logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reload(null);
                }
            });

            webView = (WebView) findViewById(R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setClickable(true);

            ImageView backIcon = (ImageView) findViewById(R.id.left_imageview);
            backIcon.setPadding((screenWidth * 3) / 100, 0, 0, 0);
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                    // onBackPressed may only move back in the history, so the WebView is destroyed
                    // here only when the activity is actually closing.
                    if (isFinishing()) {
                        webView.destroy();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            reload(null);
        }
    }

    public void reload(View v) {
        try{
            // Without a connection nothing is cleared or loaded, so the page already shown stays
            // in place.
            if (AppUtils.isNetworkAvailable(activity)) {
                webView.clearHistory();
                webView.clearCache(true);
                String url = "" + AppUtils.selectedValue;
                webView.loadUrl(url);

                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // A new navigation before the last page finished is treated as a redirect.
                        if (pageFinished == false) {
                            redirecting = true;
                        }
                        pageFinished = false;
                        // Handle the intent
                        AppUtils.selectedValue = url;
                        AppUtils.selectedName = "Conditions of Play";
                        Intent i = new Intent(activity, WebViewActivity.class);
                        i.putExtra("pdf","pdf");
                        startActivity(i);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Plain load: onPageStarted clears pageFinished, this sets it back and the
                        // dialog closes. After a redirect, pageFinished stays false, the else
                        // branch only resets redirecting, and the dialog stays open.
                        if (!redirecting) {
                            pageFinished = true;
                        }
                        if (pageFinished && (!redirecting)) {
                            if (progressDialog != null){
                                progressDialog.dismiss();
                            }
                        } else {
                            redirecting = false;
                        }

                        AppUtils.logValue("star_payment ",""+url);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        pageFinished = false;
                        // Shown on every page start; onPageFinished dismisses it.
                        progressDialog.show();
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                    }
                });
            } else {
                Toast.makeText(activity, AppUtils.noConnectionMessage,Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
