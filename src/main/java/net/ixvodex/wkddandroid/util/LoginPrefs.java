/*
 * Stores the login username, password and a device id as strings under fixed keys in the default
 * shared preferences, and reads an address that a stored setting can override.
 */
package net.ixvodex.wkddandroid.util;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class LoginPrefs {

	/**
	 * Returns an empty string, not null, before any username is saved.
	 */
	public static String getUsername(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString("USERNAME", "");
	}

	public static void setUsername(Context context, String username) {
		Editor prefs = PreferenceManager.getDefaultSharedPreferences(context)
				.edit();
		prefs.putString("USERNAME", username);
		// commit writes synchronously and its success result is ignored; the same holds in the
		// other setters.
		prefs.commit();
	}

	public static String getPassword(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString("PASSWORD", "");
	}

	public static void setPassword(Context context, String password) {
		Editor prefs = PreferenceManager.getDefaultSharedPreferences(context)
				.edit();
		prefs.putString("PASSWORD", password);
		prefs.commit();
	}
	
	public static String getDeviceId(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString("deviceid", "");
	}

	public static void setDeviceId(Context context, String deviceid) {
		Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// The key is lower-case, unlike USERNAME and PASSWORD, and getDeviceId reads the same
		// spelling.
		prefs.putString("deviceid", deviceid);
		prefs.commit();
	}

	/** An address the code names, unless the setting of that key points elsewhere (a test server). */
	public static String getAddress(Context context, String key, String address) {
		// With no value stored under key, the passed address comes back unchanged.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, address);
	}
}
