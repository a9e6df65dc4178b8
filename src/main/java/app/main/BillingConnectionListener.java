package app.main;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import billing.BillingCallable;
import billing.BillingStateListener;
import billing.ProductDetailsTimeout;
import billing.PurchasesListener;
import billing.PurchasesTimeout;

import collect.ListWrapper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.google.android.gms.internal.play_billing.u_2;
import com.google.android.gms.internal.play_billing.x3_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import nava.apps.openaichat.MainActivity;

public final class BillingConnectionListener implements BillingStateListener {
	public final MainActivity activity;

	public final void onSetupFinished(c_2 billingResult) {
		final MainActivity mainActivity = activity;
		PreferenceHelper.getInstance(mainActivity).isPremium();
		// Only a result whose a is 0 continues; any other value leaves the product list and
		// premium flag untouched.
		if (billingResult.a == 0) {
            Log.i(activity.tag, "Google Billing Client Connected");
            // Query the details of the subscription product.
            final e_2.a_2 builder = new e_2.a_2();
            final e_2.b_2.a_2 productBuilder = new e_2.b_2.a_2();
            // The purchase check below compares against this same id, so both must change
            // together.
            productBuilder.a = "openai_chat_subscription1";
            productBuilder.b = "subs";
            final ListWrapper<e_2.b_2> productList = new ListWrapper<>(Arrays.asList(new e_2.b_2[] { new e_2.b_2(productBuilder) }));
            // With one product both checks always pass. play_pass_subs is left out of the
            // same-type rule.
            if (productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            final HashSet set = new HashSet();
            for (final e_2.b_2 product : productList) {
                if (!"play_pass_subs".equals(product.b)) {
                    set.add(product.b);
                }
            }
            if (set.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            builder.a = x3_2.o(productList);
            final e_2 googleInAppProductQueryDetails = new e_2(builder);
            final a_2 billingClient = activity.billingClient;
            final ProductListCallback productListCallback = new ProductListCallback(activity);
            // Each path that cannot start the query hands an empty list to the callback, so
            // skuDetailsList becomes empty rather than keeping old details.
            if (!billingClient.a()) {
                final c_2 errorResult = f_2.a;
                productListCallback.onProductDetailsResponse(new ArrayList<>());
            } else if (!billingClient.o) {
                u_2.e("BillingClient", "Querying product details is not supported.");
                final c_2 errorResult = f_2.a;
                productListCallback.onProductDetailsResponse(new ArrayList<>());
            } else if (billingClient.e(new BillingCallable(billingClient, googleInAppProductQueryDetails, productListCallback, 1), 30000L, new ProductDetailsTimeout(0, productListCallback), billingClient.b()) == null) {
                billingClient.c();
                productListCallback.onProductDetailsResponse(new ArrayList<>());
            }
            // Query the subscription purchases to update the premium flag.
            final a_2 purchasesClient = activity.billingClient;
            final PurchasesListener purchasesListener = new PurchasesListener() {
                public final void onPurchasesResponse(final List list) {
                    Log.i(activity.tag, "Google Billing Subscriptions Purchases History: " + list);
                    if (list != null) {
                        // Premium is true only if some purchase matches the subscription. An empty
                        // list writes false, and a null list leaves MEM1 as it was.
                        boolean c = false;
                        for (final Object element : list) {
                            final Purchase purchase = (Purchase) element;
                            Log.i(activity.tag, "Google Billing Subscriptions Purchase: " + purchase);
                            // Only the first product of each purchase is compared.
                            if (((String)purchase.a().get(0)).equals("openai_chat_subscription1")) {
                                c = true;
                            }
                        }
                        final PreferenceHelper instance = PreferenceHelper.getInstance(activity);
                        final SharedPreferences.Editor edit = instance.preferences.edit();
                        edit.putBoolean("MEM1", c);
                        edit.commit();
                        Log.i(activity.tag, " Google Billing User Premium = " + c);
                        PreferenceHelper.getInstance(activity).isPremium();
                    }
                }
            };
            if (purchasesClient.a()) {
                if (!TextUtils.isEmpty("subs")) {
                    // A non-null return ends the method here without calling the listener
                    // directly.
                    if (purchasesClient.e(new BillingCallable(purchasesClient, "subs", purchasesListener, 0), 30000L, new PurchasesTimeout(0, purchasesListener), purchasesClient.b()) != null) {
                        return;
                    }
                    purchasesClient.c();
                } else {
                    u_2.e("BillingClient", "Please provide a valid product type.");
                    final c_2 errorResult = f_2.a;
                }
            } else {
                final c_2 errorResult = f_2.a;
            }
            // Every path that did not schedule the query passes b_2.t to the listener instead.
            purchasesListener.onPurchasesResponse(com.google.android.gms.internal.play_billing.b_2.t);
        }
    }

	public BillingConnectionListener(MainActivity activity) {
		this.activity = activity;
	}
}
