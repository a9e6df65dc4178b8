/*
 * Process-wide wrapper around the private "login" preferences file, holding the premium flag
 * (MEM1), the privacy choice (MEM2) and a generated install id. Other classes also write MEM1 and
 * MEM3 directly through its preferences field.
 */
package app.main;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PreferenceHelper {
	public static PreferenceHelper instance;
	public final SharedPreferences preferences;

	public PreferenceHelper(final Context context) {
		this.preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
	}

	/**
	 * The first caller's context opens the file; later calls ignore their context and return that
	 * same instance.
	 */
	public static PreferenceHelper getInstance(final Context context) {
		if (PreferenceHelper.instance == null) {
			PreferenceHelper.instance = new PreferenceHelper(context);
		}
		return PreferenceHelper.instance;
	}

	public final boolean isPremium() {
		// Reads false when nothing has been stored yet.
		return this.preferences.getBoolean("MEM1", false);
	}

	public final void setPrivacyAccepted(final boolean b) {
		final SharedPreferences.Editor edit = this.preferences.edit();
		edit.putBoolean("MEM2", b);
		// commit writes to storage before returning, so a read right after sees the new value.
		edit.commit();
	}

	/**
	 * A random id made on the first call and kept, so it names this installation.
	 */
	public final String getInstallId() {
		String installId = this.preferences.getString("INSTALL_ID", null);
		if (installId == null) {
			installId = UUID.randomUUID().toString();
			this.preferences.edit().putString("INSTALL_ID", installId).commit();
		}
		return installId;
	}
}
