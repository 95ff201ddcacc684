package com.prirenia.kgl_2020.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentActivity;

import app.util.AppPreferences;
import app.util.AppUtils;

/**
 * The launcher: stores the display size every screen reads and the device id sent to the
 * server, then opens the main screen.
 */
public class SplashActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppPreferences prefs = new AppPreferences(getApplicationContext());
        prefs.setDeviceHeight("" + metrics.heightPixels);
        prefs.setDeviceWidth("" + metrics.widthPixels);
        AppUtils.getOrCreateDeviceId(this);

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
