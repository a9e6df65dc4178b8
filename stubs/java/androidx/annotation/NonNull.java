// Stand-in for AndroidX's @NonNull annotation (androidx.annotation): a marker only.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}
