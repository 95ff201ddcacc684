/*
 * Launches the splash screen with a launcher intent and checks that it stores the display height
 * and width as decimal strings and a 21-character device id, then starts MainActivity and
 * finishes.
 */
package com.prirenia.kgl_2020.activity;

import static com.prirenia.kgl_2020.AppHarness.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherStoresTheDisplayAndDeviceThenOpensTheMainScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();

        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // Concatenating with "" turns the pixel count into its decimal text, so a height of 800
        // would be stored as "800".
        assertEquals("" + metrics.heightPixels, prefs().getDeviceHeight());
        assertEquals("" + metrics.widthPixels, prefs().getDeviceWidth());
        assertEquals(21, prefs().getDeviceId().length());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
