/*
 * Robolectric tests of the paid side of MainActivity. They cover the dialog shown when free
 * attempts run out, renewing attempts by watching a rewarded ad, interstitials shown at a question
 * count, the subscription dialog with its billing flow, and how purchases set the premium flag.
 * Preference key MEM3 holds a stored attempt count and MEM1 holds the premium flag.
 * BillingClient.purchases, cleared by AppCase before each test, keeps the purchases made through
 * completePurchase across activity restarts within one test.
 */
package nava.apps.openaichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;

import app.main.PreferenceHelper;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class PremiumTest extends AppCase {
    /**
     * Product ID that the app offers and acknowledges as its subscription.
     */
    private static final String SUBSCRIPTION = "openai_chat_subscription1";

    private static SharedPreferences preferences() {
        return PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).preferences;
    }

    /** Starts with the free attempts used up and asks once more: the free-attempt dialog. */
    private AlertDialog freeAttemptsDialog() {
        // With 10 attempts stored, the next question opens the dialog instead of being sent.
        preferences().edit().putInt("MEM3", 10).commit();
        MainActivity main = startMain();
        ask(main, "hello");
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return shadowOf((AlertDialog) dialog).getMessage().toString();
    }

    @Test
    public void usedUpFreeAttemptsOfferPremiumOrAnAd() {
        AlertDialog dialog = freeAttemptsDialog();
        MainActivity main = controller.get();
        assertEquals(main.getString(R.string.PREMIUM), shadowOf(dialog).getTitle().toString());
        assertEquals(main.getString(R.string.PREMIUM), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(main.getString(R.string.WATCH_AD), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Showing the dialog stores 100 under MEM3, and the question never reaches the chat.
        assertEquals(100, preferences().getInt("MEM3", 0));
        assertEquals("", main.chatTextView.getText().toString());
    }

    @Test
    public void rewardedAdRenewsTheFreeAttemptsAndNoAdStillDoes() {
        AlertDialog dialog = freeAttemptsDialog();
        MainActivity main = controller.get();
        // A rewarded ad was loaded when the activity started.
        RewardedAd shown = main.rewardedAd;
        assertNotNull(shown);
        // Watching the ad resets both the in-memory count and the stored count to 0, then loads a
        // new ad.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(0, main.demoCounter);
        assertEquals(0, preferences().getInt("MEM3", -1));
        assertNotNull(main.rewardedAd);
        assertNotSame(shown, main.rewardedAd);

        // With no ad loaded, the counter is pushed to the threshold so the dialog opens again; the
        // tap then shows a toast but still renews the attempts.
        main.rewardedAd = null;
        main.demoCounter = main.demoThreshold;
        ask(main, "hello");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(main.getString(R.string.NO_AD_AVAILABLE), toast());
        assertEquals(0, main.demoCounter);
        assertEquals(0, preferences().getInt("MEM3", -1));
    }

    @Test
    public void interstitialShowsInsteadOfTheQuestionAtItsThreshold() {
        MainActivity main = startMain();
        InterstitialAd shown = main.interstitialAd;
        assertNotNull(shown);
        // With threshold 2, the first two questions are shown, the third is replaced by the
        // interstitial, and the counter goes back to 0.
        main.interstitialThreshold = 2;
        ask(main, "one");
        ask(main, "two");
        ask(main, "three");
        assertEquals("You:\none\n\nYou:\ntwo\n\n", main.chatTextView.getText().toString());
        assertEquals(0, main.interstitialCounter);
        // After posted work runs, a new interstitial has replaced the one that was shown.
        idle(0);
        assertNotNull(main.interstitialAd);
        assertNotSame(shown, main.interstitialAd);
    }

    @Test
    public void subscriptionDialogLaunchesTheBillingFlow() {
        AlertDialog offer = freeAttemptsDialog();
        MainActivity main = controller.get();
        // Premium in the offer opens the subscription dialog once queued work runs.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Dialog subscription = ShadowDialog.getLatestDialog();
        subscription.findViewById(R.id.Subscription_Continue_Button).performClick();
        // Continue starts the billing flow, which is logged with the subscription's product ID,
        // and closes the dialog.
        assertTrue(ShadowLog.getLogsForTag("BillingClient").get(0).msg.contains(SUBSCRIPTION));
        assertFalse(subscription.isShowing());
        idle(0);
        // The flow ends cancelled: nothing more is shown.
        assertSame(subscription, ShadowDialog.getLatestDialog());

        // The return button closes the dialog without billing.
        main.showSubscriptionDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.Subscription_Return_Button).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With no product details loaded, continue shows a toast instead.
        main.skuDetailsList = new ArrayList<>();
        main.showSubscriptionDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.Subscription_Continue_Button).performClick();
        assertEquals(main.getString(R.string.PRODUCT_IS_NOT_AVAILABLE), toast());

        // A stored premium flag swaps the offer for an already-subscribed message.
        preferences().edit().putBoolean("MEM1", true).commit();
        main.showSubscriptionDialog();
        assertEquals(main.getString(R.string.ALREADY_SUBSCRIBER_MESSAGE), message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void completedPurchaseIsAcknowledgedAndMakesThePremium() {
        MainActivity main = startMain();
        // A purchase of another product reports failure and leaves the flag unset.
        main.billingClient.completePurchase("another_product");
        idle(0);
        assertEquals(main.getString(R.string.UPGRADE_UNSUCCESSFUL_MESSAGE), message(ShadowDialog.getLatestDialog()));
        assertFalse(preferences().getBoolean("MEM1", false));

        // The subscription purchase reports success and sets MEM1; it is the second recorded
        // purchase, so index 1 is the one acknowledged.
        main.billingClient.completePurchase(SUBSCRIPTION);
        idle(0);
        assertEquals(main.getString(R.string.UPGRADE_SUCCESSFUL_MESSAGE), message(ShadowDialog.getLatestDialog()));
        assertTrue(preferences().getBoolean("MEM1", false));
        assertTrue(BillingClient.purchases.get(1).isAcknowledged());
    }

    @Test
    public void billingConnectionStoresTheProductAndFollowsTheStoresSubscriptions() {
        // A stored premium flag with no matching purchase is cleared once billing connects, and
        // the loaded product details start with the subscription.
        preferences().edit().putBoolean("MEM1", true).commit();
        MainActivity main = startMain();
        assertEquals(SUBSCRIPTION, main.skuDetailsList.get(0).getProductId());
        assertFalse(preferences().getBoolean("MEM1", true));

        // After the subscription is bought, the flag is wiped by hand and the activity restarted;
        // the purchase still recorded in BillingClient sets it back.
        main.billingClient.completePurchase(SUBSCRIPTION);
        idle(0);
        controller.pause().stop().destroy();
        preferences().edit().putBoolean("MEM1", false).commit();
        startMain();
        assertTrue(preferences().getBoolean("MEM1", false));
    }
}
