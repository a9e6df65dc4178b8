/*
 * Contract for shortening a stack trace array; DepthTrimmer is the fixed-depth implementation.
 */
package app.trace;

public interface Trimmer {
	StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
