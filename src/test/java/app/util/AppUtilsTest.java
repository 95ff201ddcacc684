/*
 * Exercises AppUtils and NetworkUtil inside a launched PinPositionActivity. Dialogs are found and
 * pressed through AppHarness helpers, keyboard and network state are driven through Robolectric
 * shadows, and the pure helpers are checked by direct input and output.
 */
package app.util;

import static com.prirenia.kgl_2020.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.prirenia.kgl_2020.activity.PinPositionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private PinPositionActivity activity;

    @Before
    public void setUp() {
        // A fresh activity for each test gives the dialogs a live window and keeps intents started
        // in one test out of the next.
        activity = launch(PinPositionActivity.class, new Intent());
    }

    @Test
    public void messageDialogOkCloses() {
        // With the finish flag false, the dialog is cancelable, and its negative button only
        // dismisses it while the activity keeps running.
        AppUtils.showMessageDialog(activity, "Saved", false);
        AlertDialog dialog = awaitAlert("Saved");
        assertTrue(shadowOf(dialog).isCancelable());

        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void messageDialogThatClosesTheActivityCannotBeCancelled() {
        // With the flag true, back cannot cancel the dialog, so the button is the only way out,
        // and pressing it finishes the activity.
        AppUtils.showMessageDialog(activity, "Gone", true);
        AlertDialog dialog = awaitAlert("Gone");
        assertFalse(shadowOf(dialog).isCancelable());

        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callDialogCallsTheNumber() {
        AppUtils.showCallDialog(activity, "9876543210");
        // The message is the prompt, a space and then the number, so awaitAlert has to match that
        // exact text.
        AlertDialog dialog = awaitAlert("Do you want to call? 9876543210");
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Robolectric records the started intent instead of dialing. The test checks for
        // ACTION_VIEW with a tel: URI, not ACTION_CALL.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:9876543210", call.getDataString());
    }

    @Test
    public void callDialogIgnoresShortNumbersAndNull() {
        // A nine-digit number and null both show nothing, so the newest alert stays null.
        AppUtils.showCallDialog(activity, "123456789");
        AppUtils.showCallDialog(activity, null);

        assertNull(latestAlert());
    }

    @Test
    public void phoneNumbersAreTenDigitsFromSixToNine() {
        // Accepted numbers have exactly ten digits and start with 6 to 9. 6000000000 passes,
        // 5876543210 fails on its first digit, and inputs of five or eleven digits or of letters
        // fail on length or characters.
        assertTrue(AppUtils.isValidPhoneNumber("9876543210"));
        assertTrue(AppUtils.isValidPhoneNumber("6000000000"));
        assertFalse(AppUtils.isValidPhoneNumber("5876543210"));
        assertFalse(AppUtils.isValidPhoneNumber("98765"));
        assertFalse(AppUtils.isValidPhoneNumber("98765432101"));
        assertFalse(AppUtils.isValidPhoneNumber("abcdefghij"));
    }

    @Test
    public void oneDecimalRoundsAndKeepsWhatItCannotParse() {
        // 3.46 rounds to 3.5 and 2 becomes 2.0. Text that cannot be parsed comes back unchanged,
        // and null maps to null.
        assertEquals("3.5", AppUtils.formatOneDecimal("3.46"));
        assertEquals("2.0", AppUtils.formatOneDecimal("2"));
        assertEquals("n/a", AppUtils.formatOneDecimal("n/a"));
        assertNull(AppUtils.formatOneDecimal(null));
    }

    @Test
    public void monthAbbreviationsCoverOneToTwelveOnly() {
        // Months count from 1, so 0 and 13 fall outside the range and yield the empty string.
        assertEquals("JAN", AppUtils.getMonthAbbreviation(1));
        assertEquals("SEP", AppUtils.getMonthAbbreviation(9));
        assertEquals("DEC", AppUtils.getMonthAbbreviation(12));
        assertEquals("", AppUtils.getMonthAbbreviation(0));
        assertEquals("", AppUtils.getMonthAbbreviation(13));
    }

    @Test
    public void deviceIdIsCreatedOnceThenKept() {
        // The id is 21 characters long. A second call returns the same value, which AppPreferences
        // now holds, so the id is generated on the first call only.
        String first = AppUtils.getOrCreateDeviceId(activity);

        assertEquals(21, first.length());
        assertEquals(first, AppUtils.getOrCreateDeviceId(activity));
        assertEquals(first, prefs().getDeviceId());
    }

    @Test
    public void keyboardHidesOnlyFromAFocusedView() {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleKeyboard shows the soft input. hideKeyboard with no focused view leaves it
        // visible, and it closes the keyboard only after an EditText is given focus.
        AppUtils.toggleKeyboard(activity);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        AppUtils.hideKeyboard(activity);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        EditText field = new EditText(activity);
        activity.setContentView(field);
        shadowOf(activity).setCurrentFocus(field);
        AppUtils.hideKeyboard(activity);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void networkIsAvailableOnlyWithAConnectedNetwork() {
        // Robolectric starts with a connected active network. Clearing the active network info
        // makes both AppUtils and NetworkUtil report that no network is available.
        assertTrue(AppUtils.isNetworkAvailable(activity));
        assertTrue(NetworkUtil.isNetworkAvailable(activity.getApplicationContext()));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(AppUtils.isNetworkAvailable(activity));
        assertFalse(NetworkUtil.isNetworkAvailable(activity.getApplicationContext()));
    }
}
