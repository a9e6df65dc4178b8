/*
 * Base for the app's Robolectric tests. Before each test it clears static state that would
 * otherwise carry over between tests and fixes the device's Android ID. After each test it tears
 * down whatever activity is stored in controller and ends any server process stored in server.
 * Subclasses start MainActivity through startMain, type questions with ask, advance looper time
 * with idle and poll background work with waitFor.
 */
package nava.apps.openaichat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import app.main.PreferenceHelper;

import com.android.billingclient.api.BillingClient;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import serverconnection.ServerConnection;

/** Resets the app's static state, starts MainActivity as the splash does, and waits on the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected ActivityController<MainActivity> controller;
    protected Process server;

    @Before
    public void resetApp() {
        // Static fields survive from one test to the next, so the preference singleton, the
        // authentication flag and the recorded purchases are reset here.
        PreferenceHelper.instance = null;
        ServerConnection.authenticated = false;
        BillingClient.purchases.clear();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789");
    }

    @After
    public void stopApp() throws InterruptedException {
        if (controller != null) {
            // Runs the rest of the lifecycle so the activity is torn down before the next test;
            // controller is null when the test never started MainActivity.
            controller.pause().stop().destroy();
        }
        if (server != null) {
            server.destroy();
            // Blocks until the server process has exited, so it cannot still be running when the
            // next test starts its own.
            server.waitFor();
        }
    }

    protected MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Advances the main looper's fake clock by millis and runs every task due in that span;
     * idle(0) runs only tasks that are already due.
     */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper without moving its clock until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep give the 10 s limit; the real sleep lets socket and server
        // threads progress, and idle runs what they post to the main thread.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Null while no toast has been shown, which tests check before a delay runs out.
     */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Enters the text and clicks send, taking the same path as a user's tap.
     */
    protected static void ask(MainActivity main, String question) {
        main.questionInput.setText(question);
        main.sendButton.performClick();
    }
}
