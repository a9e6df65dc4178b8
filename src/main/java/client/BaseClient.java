/*
 * An abstract class whose only member is an empty nested Callbacks interface.
 */
package client;

public abstract class BaseClient {
	public interface Callbacks {
	}
}
