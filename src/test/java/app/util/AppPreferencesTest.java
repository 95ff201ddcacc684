/*
 * Checks the AppPreferences store: that values written through one instance are read back by a
 * fresh instance, what unset keys return, and how writes to the phone list merge or replace.
 */
package app.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    /**
     * JUnit creates a new test object for each test method, so each test gets its own instance.
     */
    private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void everySetterIsReadBackByItsGetter() throws Exception {
        int pairs = 0;
        for (Method setter : AppPreferences.class.getMethods()) {
            // Keeps only public set-methods whose first parameter is a String. A setter with no
            // matching no-argument get-method is skipped in the catch below.
            if (!setter.getName().startsWith("set") || setter.getParameterTypes()[0] != String.class) {
                continue;
            }
            Method getter;
            try {
                getter = AppPreferences.class.getMethod("get" + setter.getName().substring(3));
            } catch (NoSuchMethodException e) {
                continue;
            }
            // The write goes through prefs and the read through a new instance, which shows the
            // value reached shared storage rather than one object's field. Because the setter's
            // name is part of the value, a setter and getter wired to different keys fail with
            // that name as the message.
            setter.invoke(prefs, "value of " + setter.getName());
            assertEquals(setter.getName(), "value of " + setter.getName(), getter.invoke(new AppPreferences(RuntimeEnvironment.getApplication())));
            pairs++;
        }
        // The pair count stops the test from passing when reflection matches few or no setters.
        assertTrue(pairs > 40);

        // setSelectedHoleNo takes an int, so the String-only loop skips it, and it is checked here
        // instead.
        prefs.setSelectedHoleNo(7);
        assertEquals(7, prefs.getSelectedHoleNo());
    }

    @Test
    public void phoneListAccumulatesWithinOneInstanceOnly() {
        // Two writes through the same instance must both be present afterwards, as the union of
        // the two lists.
        prefs.setPhonenoList(new java.util.ArrayList(Arrays.asList("9876543210")));
        prefs.setPhonenoList(new java.util.ArrayList(Arrays.asList("9123456780")));
        assertEquals(new HashSet(Arrays.asList("9876543210", "9123456780")), prefs.getPhonenoList());

        // A write through another instance replaces the stored set, and prefs then sees only that
        // number, so merging happens within one instance only.
        new AppPreferences(RuntimeEnvironment.getApplication()).setPhonenoList(new java.util.ArrayList(Arrays.asList("9000000001")));
        assertEquals(new HashSet(Arrays.asList("9000000001")), prefs.getPhonenoList());
    }

    @Test
    public void unsetValuesReadAsTheirDefaults() {
        // Defaults differ by key: "1", "DISABLED", "N", the literal text "null", "dummy", 0 and
        // "". The phone list reads as null, not as an empty set.
        assertEquals("1", prefs.getResultNewVersion());
        assertEquals("1", prefs.getLeaderBoardOldVersion());
        assertEquals("DISABLED", prefs.getUserSelectMode());
        assertEquals("N", prefs.getIsAdmin());
        assertEquals("true", prefs.getFirstvisitTeamPage());
        assertEquals("null", prefs.getValueLeaderboard());
        assertEquals("dummy", prefs.getRegistrationId());
        assertEquals(0, prefs.getSelectedHoleNo());
        assertEquals("", prefs.getDeviceHeight());
        assertNull(prefs.getPhonenoList());
    }
}
