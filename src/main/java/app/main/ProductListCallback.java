/*
 * Receives the product-details query started in BillingConnectionListener and stores the returned
 * list in the activity's skuDetailsList, replacing any earlier list.
 */
package app.main;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

import nava.apps.openaichat.MainActivity;

public final class ProductListCallback implements ProductDetailsResponseListener {
	public final MainActivity activity;

	public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
		MainActivity mainActivity = activity;
		Log.i(mainActivity.tag, "Google Billing Product Available List:" + productDetailsList);
		// The response code is not checked; whatever list arrives is stored as it is.
		mainActivity.skuDetailsList = productDetailsList;
	}

	public ProductListCallback(MainActivity mainActivity) {
		this.activity = mainActivity;
	}
}
