/*
 * An interface with no methods; implementing it adds no obligations.
 */
package client;

public interface ConnectionProgressCallbacks {
}
