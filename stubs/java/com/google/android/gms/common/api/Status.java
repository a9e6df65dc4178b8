// Stand-in for Google Play services' Status: q is the status code, r the status message.
package com.google.android.gms.common.api;

public final class Status {
    public final int q;
    public final String r;

    public Status(int q, String r) {
        this.q = q;
        this.r = r;
    }
}
