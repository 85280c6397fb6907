package com.rensatia;

import android.location.Location;

/** The device's last known position, "0" until a location is known. */
public class BT_device {
	/**
	 * Kept as text. String.valueOf(double) always writes a dot whatever the locale, e.g.
	 * 13.4443198 gives "13.4443198".
	 */
	private String deviceLatitude = "0";
	private String deviceLongitude = "0";

	public String getDeviceLatitude() {
		return deviceLatitude;
	}

	public String getDeviceLongitude() {
		return deviceLongitude;
	}

	public void setDeviceLocation(Location location) {
		deviceLatitude = String.valueOf(location.getLatitude());
		deviceLongitude = String.valueOf(location.getLongitude());
	}
}
