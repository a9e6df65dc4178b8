/*
 * Animatable float property "childrenAlpha" on a ViewGroup: setting it stores the value in a view
 * tag and applies it as the alpha of each current child, and getting it reads that tag back. A
 * group that was never set reads as 1.0, fully opaque.
 */
package ui.animation;

import android.util.Property;
import android.view.ViewGroup;

import nava.apps.openaichat.R;

public final class ChildrenAlphaProperty extends Property {
	public static final ChildrenAlphaProperty INSTANCE = new ChildrenAlphaProperty();

	public ChildrenAlphaProperty() {
		super(Float.class, "childrenAlpha");
	}

	@Override
	public final Object get(Object object) {
		Float alpha = (Float) ((ViewGroup) object).getTag(R.id.mtrl_internal_children_alpha_tag);
		return alpha != null ? alpha : Float.valueOf(1.0f);
	}

	@Override
	public final void set(Object object, Object value) {
		ViewGroup viewGroup = (ViewGroup) object;
		float floatValue = ((Float) value).floatValue();
		viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(floatValue));
		int childCount = viewGroup.getChildCount();
		// Only children present now are updated; children added later keep their own alpha.
		for (int i = 0; i < childCount; i++) {
			viewGroup.getChildAt(i).setAlpha(floatValue);
		}
	}
}
