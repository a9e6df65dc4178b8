/*
 * An interface with no methods; ApiClient.ConnectionCallbacks extends it.
 */
package connection;

public interface ConnectedListener {
}
