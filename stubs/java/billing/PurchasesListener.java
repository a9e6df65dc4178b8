// Stand-in for Google Play Billing's purchases response listener: receives the user's purchases.
package billing;

import java.util.List;

public interface PurchasesListener {
    void onPurchasesResponse(List list);
}
