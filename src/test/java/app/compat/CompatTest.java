/*
 * Checks two compatibility helpers under Robolectric. ConfigLocales must turn a Configuration's
 * locale list into a collection with the same size, order and language tags.
 * UserState.isUserUnlocked must report whatever unlock state the shadow UserManager is given.
 */
package app.compat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;
import android.os.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CompatTest {

    @Test
    public void localeCollectionHandsOnTheConfigurationsLocales() {
        Configuration configuration = new Configuration();
        configuration.setLocales(LocaleList.forLanguageTags("fr-FR,en-US"));
        LocaleCollectionFactory locales = ConfigLocales.getLocaleCollection(configuration);

        assertEquals(2, locales.size());
        assertFalse(locales.isEmpty());
        assertEquals(Locale.FRANCE, locales.get(0));
        assertEquals("fr-FR,en-US", locales.toLanguageTags());

        // Switching to the empty list checks the zero case: a new collection read from the same
        // configuration must then report empty.
        configuration.setLocales(LocaleList.getEmptyLocaleList());
        assertTrue(ConfigLocales.getLocaleCollection(configuration).isEmpty());
    }

    @Test
    public void userStateFollowsTheUserManager() {
        Context context = RuntimeEnvironment.getApplication();
        UserManager users = context.getSystemService(UserManager.class);

        // Both states are set in turn, so a helper that always returns the same constant cannot
        // pass.
        shadowOf(users).setUserUnlocked(false);
        assertFalse(UserState.isUserUnlocked(context));
        shadowOf(users).setUserUnlocked(true);
        assertTrue(UserState.isUserUnlocked(context));
    }
}
