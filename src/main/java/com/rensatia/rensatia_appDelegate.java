/*
 * Sets up the app object at start-up and keeps it and the Application in static fields that the
 * other classes read, then loads the config before any screen opens.
 */
package com.rensatia;

import android.app.Application;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class rensatia_appDelegate extends Application {
	public static String configFileName = "BT_config.txt";
	public static BT_application rootApp = null;
	private static rensatia_appDelegate theApplication = null;

	@Override
	public void onCreate() {
		super.onCreate();
		theApplication = this;
		rootApp = new BT_application();

		// load the app's config: the copy that a refresh kept in the cache, else the bundled one
		try {
			InputStream configData = BT_fileManager.doesCachedFileExist(configFileName)
					? new FileInputStream(BT_fileManager.getCachedFile(configFileName))
					: getAssets().open(configFileName);
			// If this text is not a valid config, rootApp keeps no screen data and
			// getCurrentScreenData returns null.
			rootApp.loadAppData(BT_fileManager.readText(configData));
		} catch (IOException e) {
			BT_debugger.showIt("rensatia_appDelegate: " + e.toString());
		}
	}

	public static rensatia_appDelegate getApplication() {
		return theApplication;
	}
}
