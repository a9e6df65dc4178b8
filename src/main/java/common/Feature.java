/*
 * A final class with no declared members; only its implicit constructor creates instances.
 */
package common;

public final class Feature {
}
