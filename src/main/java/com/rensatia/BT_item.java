package com.rensatia;

import org.json.JSONObject;

/** One screen of the app, with the JSON that its config gives it. */
public class BT_item {
	/**
	 * Holds the object that was given, so later changes to that object show through getJsonObject.
	 */
	private JSONObject jsonObject;
	private boolean homeScreen;

	public BT_item(JSONObject jsonObject, boolean homeScreen) {
		this.jsonObject = jsonObject;
		this.homeScreen = homeScreen;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public boolean isHomeScreen() {
		return homeScreen;
	}
}
