package com.rensatia;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.zaldevan.R;

import java.io.IOException;
import java.net.URL;

/** What every screen shares: its config, the device's location, its background and the app's refresh. */
public class BT_activity_base extends Activity implements LocationListener {
	public String activityName = "BT_activity_base";
	public Activity thisActivity = null;
	public BT_item screenData = null;
	public BackgroundImageWorkerThread backgroundImageWorkerThread = null;
	private LocationManager locationManager = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thisActivity = this;
		// Read on every creation, so the restart that ends a refresh shows the home screen that
		// the refresh just loaded.
		screenData = rensatia_appDelegate.rootApp.getCurrentScreenData();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		setContentView(R.layout.act_base);
	}

	// puts the last known location, from GPS, else from the network, into the device object
	public void getLastLocation() {
		// GPS is tried first; the network fix is used only when GPS has none.
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		// With no fix from either provider the device keeps its earlier position, "0" at first.
		if (location != null) {
			onLocationChanged(location);
		}
	}

	public void startListening() {
		for (String provider : locationManager.getProviders(true)) {
			// Zero time and distance ask for every update from every enabled provider; they keep
			// coming until stopListening removes this listener.
			locationManager.requestLocationUpdates(provider, 0, 0, this);
		}
	}

	public void stopListening() {
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		rensatia_appDelegate.rootApp.getRootDevice().setDeviceLocation(location);
	}

	// fetches the app's data from its data URL, off the UI thread, then starts this screen again
	public void refreshAppData() {
		final String dataURL = rensatia_appDelegate.rootApp.getDataURL();
		new Thread() {
			@Override
			public void run() {
				boolean loaded = true;
				// A data URL of zero or one characters fetches nothing; loaded stays true, so the
				// screen restarts without the error toast.
				if (dataURL.length() > 1) {
					try {
						String configData = BT_fileManager.readText(new URL(dataURL).openStream());
						loaded = rensatia_appDelegate.rootApp.loadAppData(configData);
						if (loaded) {
							// The cache is written only after the text has loaded as config, so
							// text that is no config never replaces the cached copy. An
							// IOException while saving also counts as failure, though the new data
							// is already loaded.
							BT_fileManager.saveTextFileToCache(rensatia_appDelegate.configFileName, configData);
						}
					} catch (IOException e) {
						loaded = false;
					}
				}
				// A final copy, since the Runnable cannot use loaded, which is reassigned above.
				final boolean refreshed = loaded;
				runOnUiThread(new Runnable() {
					public void run() {
						if (!refreshed) {
							Toast.makeText(rensatia_appDelegate.getApplication(), R.string.errorDownloadingData,
									Toast.LENGTH_LONG).show();
						}
						// Runs whether or not the refresh worked: the screen is restarted with its
						// own intent so that onCreate reads the app data again.
						finish();
						startActivity(getIntent());
					}
				});
			}
		}.start();
	}

	// loads the background image that the screen's config names, off the UI thread, and shows it
	// behind the screen
	public class BackgroundImageWorkerThread extends Thread {
		@Override
		public void run() {
			String imageName = BT_strings.getJsonPropertyValue(screenData.getJsonObject(), "backgroundImageName", "");
			// An empty or unknown name gives 0, and the background is left as it is.
			int imageId = getResources().getIdentifier(imageName, "drawable", getPackageName());
			if (imageId != 0) {
				// The drawable is loaded on this thread; only the view change goes to the UI
				// thread, the one allowed to touch views.
				final Drawable image = getResources().getDrawable(imageId);
				runOnUiThread(new Runnable() {
					public void run() {
						((ImageView) findViewById(R.id.backgroundImageView)).setImageDrawable(image);
					}
				});
			}
		}
	}
}
