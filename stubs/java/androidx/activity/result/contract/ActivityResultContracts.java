// Stand-in for AndroidX Activity's ActivityResultContracts: the plain start-for-result contract.
package androidx.activity.result.contract;

public final class ActivityResultContracts {
    public static final class StartActivityForResult {
    }
}
