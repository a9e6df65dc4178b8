/*
 * Robolectric tests of MainActivity's navigation drawer, the back key, the privacy-policy dialog,
 * the progress dialog and the push-messaging service's token log. Drawer items are reached as
 * children of the static navView, in order: the premium subscription first, then the privacy
 * policy. The policy answer is stored under preference key MEM2 and read back through the
 * PreferenceHelper singleton, which AppCase resets before each test.
 */
package nava.apps.openaichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import app.main.CancelProgressRunnable;
import app.main.PreferenceHelper;
import app.main.ShowProgressRunnable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class MenuTest extends AppCase {
    /**
     * Opens the drawer with the menu button, taps the item at index and checks that the tap also
     * closes the drawer.
     */
    private static void tapDrawerItem(MainActivity main, int index) {
        main.menuButton.performClick();
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        ((ViewGroup) MainActivity.navView).getChildAt(index).performClick();
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backClosesTheOpenDrawerElseFinishes() {
        MainActivity main = startMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.menuButton.performClick();
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back only closes it and the activity stays.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        // With the drawer closed, back finishes the activity; both presses report the key as
        // handled.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheSubscriptionAndThePrivacyPolicy() {
        MainActivity main = startMain();
        assertEquals(main.getString(R.string.PREMIUM), ((TextView) ((ViewGroup) MainActivity.navView).getChildAt(0)).getText().toString());
        tapDrawerItem(main, 0);
        // The subscription dialog is recognised by its continue button.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.Subscription_Continue_Button));

        tapDrawerItem(main, 1);
        // The policy dialog appears from a posted task, so queued work is run first.
        idle(0);
        Dialog policy = ShadowDialog.getLatestDialog();
        String raw = main.getString(R.string.PRIVACY_POLICY_TEXT);
        // Each newline followed by a space in the raw text is shown as a plain newline.
        assertEquals(raw.replace("\n ", "\n"), ((TextView) policy.findViewById(R.id.Privacy_Policy_Text)).getText().toString());
        policy.findViewById(R.id.Privacy_Policy_Accept_Button).performClick();
        assertFalse(policy.isShowing());
        // Accepting closes the dialog and stores true under MEM2.
        assertTrue(PreferenceHelper.getInstance(main).preferences.getBoolean("MEM2", false));

        tapDrawerItem(main, 1);
        idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.Privacy_Policy_Deny_Button).performClick();
        // Denying stores false; the default of true makes a missing key fail the check.
        assertFalse(PreferenceHelper.getInstance(main).preferences.getBoolean("MEM2", true));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.PRIVACY_POLICY_DENY_ERROR), shadowOf(alert).getMessage().toString());
        // The alert that follows a denial carries the exit listener as its cancel listener.
        assertTrue(shadowOf(alert).getOnCancelListener() instanceof app.main.ExitOnCancelListener);
    }

    @Test
    public void newPushTokenIsLogged() {
        // A new token given to the service is logged with the service's class name as the tag.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-42");
        assertEquals("Refreshed token: token-42", ShadowLog.getLogsForTag("MyFirebaseMessagingService").get(0).msg);
    }

    @Test
    public void progressDialogIsReplacedThenCancelled() {
        MainActivity main = startMain();
        // A second show replaces the first dialog and dismisses it; the new one cannot be
        // cancelled and carries the latest message.
        new ShowProgressRunnable(main, "Loading").run();
        ProgressDialog first = main.progressDialog;
        new ShowProgressRunnable(main, "Still loading").run();
        ProgressDialog second = main.progressDialog;
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertFalse(shadowOf(second).isCancelable());
        // The message is read through reflection from the dialog's private message view.
        assertEquals("Still loading", ((TextView) ReflectionHelpers.getField(second, "mMessageView")).getText().toString());
        // Cancelling dismisses the dialog now held in progressDialog.
        new CancelProgressRunnable(main).run();
        assertFalse(second.isShowing());
    }
}
