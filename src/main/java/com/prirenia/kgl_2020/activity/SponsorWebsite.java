/*
 * Shows one sponsor's website in a WebView inside this activity, with a header giving the
 * sponsor's name and a back icon. onCreate inflates the layout and calls initViews, which reads
 * the screen size, sponsor name and URL from AppPreferences. It then configures the WebView and
 * requests the page. A non-cancelable progress dialog is shown and is dismissed by a Handler after
 * five seconds, whatever the page's progress. Links tapped on the page load in the same WebView.
 */
package com.prirenia.kgl_2020.activity;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.prirenia.kgl_2020.R;

import app.util.ActivityHandler;
import app.util.AppPreferences;

public class SponsorWebsite extends FragmentActivity {

	AppPreferences prefs;
	Typeface regularFont, boldFont;
	public int screenWidth, screenHeight;
	ProgressDialog progressDialog;
	boolean firstLoad = true;
	boolean loading = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sponsor_website);
		initViews();
	}

	public void initViews() {
		new ActivityHandler().handleMessage(this, "#135841");

		prefs = new AppPreferences(SponsorWebsite.this);
		// Screen sizes are stored as strings, and Integer.parseInt throws NumberFormatException if
		// a stored value is not a plain integer.
		screenHeight = Integer.parseInt(prefs.getDeviceHeight());
		screenWidth = Integer.parseInt(prefs.getDeviceWidth());
		
		regularFont = Typeface.createFromAsset(getAssets(), "fonts/regular.ttf");
		boldFont = Typeface.createFromAsset(getAssets(), "fonts/bold.ttf");

		TextView titleTxt = (TextView)findViewById(R.id.title_txt);
		titleTxt.setText(prefs.getSponsor());
		titleTxt.setTypeface(regularFont);

		ImageView backIcon = (ImageView) findViewById(R.id.back_icon);
		// Left padding is 3% of the stored width, using integer division; for example, 1080 gives
		// 3240 / 100 = 32 px.
		backIcon.setPadding(screenWidth * 3 / 100, 0, 0, 0);
		backIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
				finish();
			}
		});


		final WebView webView = (WebView)findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(false);
		// LOAD_CACHE_ELSE_NETWORK serves a cached copy when one exists, even if it is stale, and
		// uses the network only otherwise.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.loadUrl(prefs.getWebsite());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.clearHistory();
		webView.clearCache(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		// The dialog's lifetime is a fixed delay, because onPageFinished below is empty and never
		// dismisses it.
		showLoadingDialog();
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {

			}
			// The URL is loaded here and true is returned, so navigation stays in this WebView
			// instead of going to an external browser.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webView.loadUrl(url);
				return true;
			}
		});

	}

	public void showLoadingDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Updating...");
		progressDialog.setCancelable(false);
		progressDialog.show();

		final Handler handler = new Handler();
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
			}
		};
		handler.postDelayed(runnable, 5000);
	}

	@Override
	protected void onDestroy() {
		// initViews always creates progressDialog, so it is set by the time the activity is
		// destroyed.
		progressDialog.dismiss();
		super.onDestroy();
	}

}
