// Stand-in for the Google Mobile Ads SDK's reward item wrapper: q holds the reward (an e00).
package com.google.android.gms.internal.ads;

public final class xa {
    public final Object q;

    public xa(Object q) {
        this.q = q;
    }
}
