// Stand-in for the Google Mobile Ads SDK's AdError: why an ad did not show.
package com.google.android.gms.ads;

public class AdError {
}
