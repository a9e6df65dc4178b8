/*
 * An interface with no methods; implementing it adds no obligations.
 */
package connection;

public interface ServiceCallback {
}
