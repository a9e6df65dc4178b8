// Stand-in for the Google Mobile Ads SDK's AdRequest (ads are not served on this machine).
package com.google.android.gms.ads;

public class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
