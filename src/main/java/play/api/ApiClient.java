/*
 * An abstract class holding two empty nested interfaces, each extending one of the connection
 * package's listener interfaces.
 */
package play.api;

import connection.ConnectedListener;
import connection.ConnectionFailedListener;

public abstract class ApiClient {
	public interface ConnectionCallbacks extends ConnectedListener {
	}

	public interface OnConnectionFailedListener extends ConnectionFailedListener {
	}
}
