/*
 * Color evaluator for property animations: channels are unpacked from the int, red, green and blue
 * are raised to the power 2.2 before being passed to Interpolation.interpolate with the fraction
 * and taken back by 1/2.2 afterwards, while alpha is interpolated directly. INSTANCE is one shared
 * evaluator with no state.
 */
package ui.animation;

import android.animation.TypeEvaluator;

import mathutil.Interpolation;

// Interpolates ARGB colors in linear (gamma 2.2) space.
public final class ArgbEvaluator implements TypeEvaluator {
	public static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

	@Override
	public final Object evaluate(float fraction, Object startValue, Object endValue) {
		float alpha;
		int startInt = ((Integer) startValue).intValue();
		// Channel 128 becomes (128/255)^2.2, about 0.22.
		float startRed = (float) Math.pow(((startInt >> 16) & 255) / 255.0f, 2.2d);
		float startGreen = (float) Math.pow(((startInt >> 8) & 255) / 255.0f, 2.2d);
		float startBlue = (float) Math.pow((startInt & 255) / 255.0f, 2.2d);
		int endInt = ((Integer) endValue).intValue();
		float red = Interpolation.interpolate((float) Math.pow(((endInt >> 16) & 255) / 255.0f, 2.2d), startRed, fraction, startRed);
		float green = Interpolation.interpolate((float) Math.pow(((endInt >> 8) & 255) / 255.0f, 2.2d), startGreen, fraction, startGreen);
		float blue = Interpolation.interpolate((float) Math.pow((endInt & 255) / 255.0f, 2.2d), startBlue, fraction, startBlue);
		float startAlpha = ((startInt >> 24) & 255) / 255.0f;
		alpha = Interpolation.interpolate(((endInt >> 24) & 255) / 255.0f, startAlpha, fraction, startAlpha);
		// 0.4545… is 1/2.2, undoing the earlier power; each channel is scaled by 255, rounded and
		// shifted into its byte, with alpha in the top eight bits.
		return Integer.valueOf((Math.round(((float) Math.pow(blue, 0.45454545454545453d)) * 255.0f) | (Math.round(alpha * 255.0f) << 24) | (Math.round(255.0f * ((float) Math.pow(red, 0.45454545454545453d))) << 16) | (Math.round(255.0f * ((float) Math.pow(green, 0.45454545454545453d))) << 8)));
	}
}
