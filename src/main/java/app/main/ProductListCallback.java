package app.main;

import android.util.Log;

import billing.ProductDetailsListener;

import java.util.ArrayList;

import nava.apps.openaichat.MainActivity;

public final class ProductListCallback implements ProductDetailsListener {
	public final MainActivity activity;

	public final void onProductDetailsResponse(ArrayList productDetailsList) {
		MainActivity mainActivity = activity;
		Log.i(mainActivity.tag, "Google Billing Product Available List:" + productDetailsList);
		// Replaces the list wholesale; failed queries pass an empty list, so old details are
		// dropped.
		mainActivity.skuDetailsList = productDetailsList;
	}

	public ProductListCallback(MainActivity mainActivity) {
		this.activity = mainActivity;
	}
}
