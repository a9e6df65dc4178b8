/*
 * Unsupported-operation error carrying the missing feature; its message is built on each call as
 * "Missing" followed by the feature's string form, or "null".
 */
package play.api;

import common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
	public final Feature feature;

	@Override
	public final String getMessage() {
		return "Missing ".concat(String.valueOf(feature));
	}

	public MissingFeatureException(Feature feature) {
		this.feature = feature;
	}
}
