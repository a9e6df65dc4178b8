// Stand-in for Google Sign-In's GoogleSignInAccount (no sign-in service here).
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
}
