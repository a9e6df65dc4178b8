/*
 * An interface with no methods; ApiClient.OnConnectionFailedListener extends it.
 */
package connection;

public interface ConnectionFailedListener {
}
