package play.api;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
	@Deprecated
	public final Status status;

	public ApiException(Status status) {
		// A null r becomes an empty string, so the message never ends in the text null.
		super(status.q + ": " + (status.r == null ? "" : status.r));
		this.status = status;
	}
}
