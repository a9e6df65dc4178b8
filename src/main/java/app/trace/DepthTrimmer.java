/*
 * Stack trace trimmer that caps a trace at 1024 frames by keeping its first and last frames and
 * dropping the middle.
 */
package app.trace;

public final class DepthTrimmer implements Trimmer {
	public final int maxDepth;

	public DepthTrimmer() {
		this.maxDepth = 1024;
	}

	// Keeps the top and the bottom of an over-long trace.
	@Override
	public final StackTraceElement[] trim(StackTraceElement[] stackTrace) {
		// A trace within the limit is returned as the same array, not a copy.
		if (stackTrace.length <= this.maxDepth) {
			return stackTrace;
		}
		int i = this.maxDepth;
		// With 1024, 512 frames come from each end: a 3000-frame trace keeps frames 0–511 and
		// 2488–2999.
		int tailCount = i / 2;
		int headCount = i - tailCount;
		StackTraceElement[] trimmed = new StackTraceElement[this.maxDepth];
		System.arraycopy(stackTrace, 0, trimmed, 0, headCount);
		System.arraycopy(stackTrace, stackTrace.length - tailCount, trimmed, headCount, tailCount);
		return trimmed;
	}
}
