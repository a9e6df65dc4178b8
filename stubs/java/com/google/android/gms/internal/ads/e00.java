// Stand-in for the Google Mobile Ads SDK's reward: d() is its amount, e() its type.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public final class e00 {
    private final int amount;
    private final String type;

    public e00(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int d() throws RemoteException {
        return amount;
    }

    public String e() throws RemoteException {
        return type;
    }
}
