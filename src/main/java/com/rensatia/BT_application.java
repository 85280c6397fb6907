package com.rensatia;

import org.json.JSONException;
import org.json.JSONObject;

/** The app as its config describes it: the device, the data URL and the home screen. */
public class BT_application {
	private BT_device rootDevice = new BT_device();
	private String dataURL = "";
	private BT_item currentScreenData = null;

	public BT_device getRootDevice() {
		return rootDevice;
	}

	public String getDataURL() {
		return dataURL;
	}

	public BT_item getCurrentScreenData() {
		return currentScreenData;
	}

	// loads the app's config; text that is no config leaves the data as it was and returns false
	public boolean loadAppData(String configData) {
		try {
			JSONObject config = new JSONObject(configData);
			// Both fields are set only after every call that can throw, so a JSONException leaves
			// each of them as it was.
			currentScreenData = new BT_item(config.getJSONObject("homeScreen"), true);
			// A config with no dataURL gives "", which refreshAppData treats as nothing to fetch.
			dataURL = config.optString("dataURL", "");
			return true;
		} catch (JSONException e) {
			BT_debugger.showIt("loadAppData: " + e.toString());
			return false;
		}
	}
}
