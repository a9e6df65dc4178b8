package play.api;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
	@Deprecated
	public final Status status;

	public ApiException(Status status) {
		// A null message becomes an empty string, so the message never ends in the text null.
		super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
		this.status = status;
	}
}
