// Stand-in for the Google Mobile Ads SDK's full-screen content callback: what a shown ad reports.
package adcallback;

public abstract class AdDisplayCallback {
    public void onAdDismissed() {
    }

    public void onAdFailedToShow() {
    }

    public void onAdShown() {
    }
}
