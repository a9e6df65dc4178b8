/*
 * Handles the billing client's connection result: on success it starts two asynchronous queries on
 * the activity's billing client, one for the subscription product's details, handed to
 * ProductListCallback, and one for owned subscriptions. The purchase query rewrites the stored
 * premium flag (MEM1) that PreferenceHelper.isPremium reads, so the flag follows what the billing
 * service reports at each successful connection. A disconnect does nothing here, so no reconnect
 * is attempted by this listener.
 */
package app.main;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Arrays;
import java.util.List;

import nava.apps.openaichat.MainActivity;

public final class BillingConnectionListener implements BillingClientStateListener {
	public final MainActivity activity;

	public final void onBillingSetupFinished(BillingResult billingResult) {
		final MainActivity mainActivity = activity;
		PreferenceHelper.getInstance(mainActivity).isPremium();
		// Only an OK result continues; any other value leaves the product
		// list and premium flag untouched.
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.i(activity.tag, "Google Billing Client Connected");
            // Query the details of the subscription product.
            final QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();
            final QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
            productBuilder.setProductId("openai_chat_subscription1");
            // "subs" is the billing library's subscription product type; the id set above must
            // match the one compared in the purchase loop below.
            productBuilder.setProductType("subs");
            builder.setProductList(Arrays.asList(productBuilder.build()));
            final ProductListCallback productListCallback = new ProductListCallback(activity);
            activity.billingClient.queryProductDetailsAsync(builder.build(), productListCallback);
            // Query the subscription purchases to update the premium flag.
            final PurchasesResponseListener purchasesListener = new PurchasesResponseListener() {
                public final void onQueryPurchasesResponse(final BillingResult result, final List<Purchase> list) {
                    Log.i(activity.tag, "Google Billing Subscriptions Purchases History: " + list);
                    // A null list skips the write entirely, keeping whatever flag was stored
                    // before.
                    if (list != null) {
                        // Starts false, so an empty list stores non-premium.
                        boolean c = false;
                        for (final Object element : list) {
                            final Purchase purchase = (Purchase) element;
                            Log.i(activity.tag, "Google Billing Subscriptions Purchase: " + purchase);
                            // Only the first product id of each purchase is compared; purchases of
                            // any other product leave the flag as it is.
                            if (purchase.getProducts().get(0).equals("openai_chat_subscription1")) {
                                c = true;
                            }
                        }
                        // The flag is written even when false, so a lapsed subscription clears an
                        // earlier true value; commit writes synchronously before the log below.
                        final PreferenceHelper instance = PreferenceHelper.getInstance(activity);
                        final SharedPreferences.Editor edit = instance.preferences.edit();
                        edit.putBoolean("MEM1", c);
                        edit.commit();
                        Log.i(activity.tag, " Google Billing User Premium = " + c);
                        PreferenceHelper.getInstance(activity).isPremium();
                    }
                }
            };
            activity.billingClient.queryPurchasesAsync("subs", purchasesListener);
        }
    }

	public final void onBillingServiceDisconnected() {
	}

	public BillingConnectionListener(MainActivity activity) {
		this.activity = activity;
	}
}
