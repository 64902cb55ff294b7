/*
 * Wraps one private SharedPreferences file. Each write commits before returning, so another
 * SessionManager on the same file reads the new value at once.
 */
package com.alvafen.waittimer1.Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value session store on SharedPreferences. Unset strings read as "", unset booleans as false.
 */
public class SessionManager {

	private static final String PREF_NAME = "WaitTimerSession";
	SharedPreferences pref;

	public SessionManager(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void putStringData(String key, String value) {
		pref.edit().putString(key, value).commit();
	}

	public String getStringData(String key) {
		return pref.getString(key, "");
	}

	public void putBooleanData(String key, boolean value) {
		pref.edit().putBoolean(key, value).commit();
	}

	public boolean getBooleanData(String key) {
		return pref.getBoolean(key, false);
	}

	public void removeData(String key) {
		pref.edit().remove(key).commit();
	}
}
