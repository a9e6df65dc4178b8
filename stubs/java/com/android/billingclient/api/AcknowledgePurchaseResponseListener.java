// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener: hears that a purchase was acknowledged.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
