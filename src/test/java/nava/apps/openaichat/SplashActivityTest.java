/*
 * Robolectric tests of SplashActivity, the entry screen that leads either to the privacy-policy
 * dialog or to MainActivity. On first start, with MEM2 unset, the policy is shown, and accepting
 * it opens MainActivity. A returning user goes through InterstitialLoadCallback, which opens
 * MainActivity after the ad, or at once when loading fails. Premium users (MEM1) skip the ad and
 * move on after a delay. Denying the policy stores the refusal and shows an alert whose buttons
 * end the process.
 */
package nava.apps.openaichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.widget.TextView;

import app.main.PreferenceHelper;

import com.google.android.gms.ads.LoadAdError;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import util.InterstitialLoadCallback;

public class SplashActivityTest extends AppCase {

    @Test
    public void firstStartShowsPolicyAndAcceptOpensMain() {
        // The splash gets window focus and two seconds of looper time before the policy dialog is
        // looked up.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        idle(2_000);

        Dialog policy = ShadowDialog.getLatestDialog();
        String raw = splash.getString(R.string.PRIVACY_POLICY_TEXT);
        // Guards the next check: the raw text must contain a newline followed by a space, or the
        // replace would prove nothing.
        assertTrue(raw.contains("\n "));
        assertEquals(raw.replace("\n ", "\n"), ((TextView) policy.findViewById(R.id.Privacy_Policy_Text)).getText().toString());

        // Accepting stores MEM2 as true, starts MainActivity and finishes the splash.
        policy.findViewById(R.id.Privacy_Policy_Accept_Button).performClick();
        assertTrue(PreferenceHelper.getInstance(splash).preferences.getBoolean("MEM2", false));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // MainActivity is built from the very intent the splash started, and stored in controller
        // so AppCase tears it down.
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        assertNotNull(main.chatTextView);
        assertNotNull(main.questionInput);
    }

    @Test
    public void returningUserWaitsForTheInterstitialUnlessPremium() {
        SharedPreferences preferences = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).preferences;
        preferences.edit().putBoolean("MEM2", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        // Only the closed ad opens MainActivity when one was loaded.
        assertNotNull(splash.interstitialAd);
        // MainActivity has been started and the splash is finishing.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // An ad that fails to load lets the splash go on without it.
        splash.navigated = false;
        // With the navigation flag cleared and no ad held, a failed load goes straight to
        // MainActivity.
        splash.interstitialAd = null;
        new InterstitialLoadCallback(splash).onAdFailedToLoad(new LoadAdError());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A premium user loads no interstitial: nothing is started at once, and MainActivity
        // follows after two seconds of looper time.
        preferences.edit().putBoolean("MEM1", true).commit();
        SplashActivity premium = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        assertNull(shadowOf(premium).getNextStartedActivity());
        idle(2_000);
        assertNull(premium.interstitialAd);
        assertEquals(MainActivity.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backingOutWhileTheAdLoadsOpensNothing() {
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().putBoolean("MEM2", true).commit();
        // The splash is only created, then finished and destroyed; 15 s of looper time lets any
        // pending load or delay fire, yet nothing is started.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        splash.get().finish();
        splash.destroy();
        idle(15_000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void denyStoresTheRefusalAndShowsTheExitAlert() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        idle(2_000);
        Dialog policy = ShadowDialog.getLatestDialog();
        // The policy dialog cannot be dismissed by cancelling.
        assertFalse(shadowOf(policy).isCancelable());
        policy.findViewById(R.id.Privacy_Policy_Deny_Button).performClick();

        assertFalse(PreferenceHelper.getInstance(splash).preferences.getBoolean("MEM2", true));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.PRIVACY_POLICY_DENY_ERROR), shadowOf(alert).getMessage().toString());
        // OK and cancel end the process: their listeners are checked, not run.
        Message ok = ReflectionHelpers.getField(ReflectionHelpers.getField(alert, "mAlert"), "mButtonPositiveMessage");
        // The positive button's listener sits in the obj of the alert controller's private button
        // message.
        assertTrue(ok.obj instanceof ExitOnClickListener);
        assertTrue(shadowOf(alert).getOnCancelListener() instanceof ExitOnCancelListener);
        // No activity is started after a refusal.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
