// Stand-in for the Google Mobile Ads SDK's logger: h() logs an error.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class k30 {
    public static void h(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
