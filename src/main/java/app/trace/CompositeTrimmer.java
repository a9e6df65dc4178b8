package app.trace;

public final class CompositeTrimmer implements Trimmer {
	public final Trimmer[] trimmers;
	public final DepthTrimmer fallbackTrimmer;

	public CompositeTrimmer(Trimmer... trimmers) {
		this.trimmers = trimmers;
		this.fallbackTrimmer = new DepthTrimmer();
	}

	// Tries each trimmer in turn and falls back to a fixed-depth trim if the trace is still too long.
	@Override
	public final StackTraceElement[] trim(StackTraceElement[] elements) {
		// Traces of up to 1024 elements are returned untouched, without calling any trimmer.
		if (elements.length <= 1024) {
			return elements;
		}
		StackTraceElement[] rc = elements;
		for (Trimmer trimmer : trimmers) {
			// Stops at the first result that fits.
			if (rc.length <= 1024) {
				break;
			}
			rc = trimmer.trim(elements);
		}
		// The fallback keeps the result at 1024 elements or fewer, even when no trimmers are
		// given.
		return (rc.length > 1024) ? fallbackTrimmer.trim(rc) : rc;
	}
}
