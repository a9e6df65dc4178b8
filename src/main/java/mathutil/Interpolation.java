package mathutil;

public final class Interpolation {
	/**
	 * Linear interpolation written as (end - start) * fraction + start.
	 */
	public static float interpolate(float end, float start, float fraction, float offset) {
		// The result is shifted by offset, not start; for example, interpolate(10, 2, 0.5f, 2)
		// gives 8 * 0.5 + 2 = 6.
		return (end - start) * fraction + offset;
	}
}
