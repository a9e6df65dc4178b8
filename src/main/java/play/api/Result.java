/*
 * Minimal contract for anything that reports a Play services Status.
 */
package play.api;

import com.google.android.gms.common.api.Status;

public interface Result {
	Status getStatus();
}
