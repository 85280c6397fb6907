package com.rensatia;

import org.json.JSONObject;

public class BT_strings {

	// the named property of a JSON object, or the default when the object lacks it
	public static String getJsonPropertyValue(JSONObject json, String name, String defaultValue) {
		// A value that is present but not a string comes back as its text, e.g. 11 as "11".
		return json.optString(name, defaultValue);
	}
}
