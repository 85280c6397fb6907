/*
 * Drives the location-sending screen under Robolectric. Tests open it with or without a last known
 * GPS fix, then check the coordinates text, the title and colours taken from the config, the
 * offline map and its marker, the SMS and email intents, and the refresh of app data from the data
 * URL. Helpers set a fix, launch the screen, pick a send method, point the data URL at a local
 * file, and wait for a refresh to restart the screen.
 */
package com.rensatia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaldevan.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Sw_smugnewmsglocTest {
	/**
	 * The data URL in the bundled config; tests replace this text to point the app at other data
	 * or at none.
	 */
	private static final String BUNDLED_DATA_URL = "http://localhost:8000/BT_config.txt";
	private Application app;
	private String bundledConfig;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Both location permissions are granted up front, as a user would grant them.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		// as on a phone, whose storage is mounted: osmdroid reads no tile otherwise
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The bundled config text, kept so that each test can make variants of it by string
		// replacement.
		bundledConfig = BT_fileManager.readText(app.getAssets().open("BT_config.txt"));
	}

	private Sw_smugnewmsgloc openScreen(Intent intent) {
		// setup runs the whole start-up sequence through resume and visible, so the layout and map
		// exist when this returns.
		return Robolectric.buildActivity(Sw_smugnewmsgloc.class, intent).setup().get();
	}

	private Sw_smugnewmsgloc openScreenAt(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Only a GPS fix is set, and getLastLocation tries GPS first, so this fix is the one used.
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		return openScreen(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	private Intent send(Sw_smugnewmsgloc screen, int radioId) {
		((RadioButton) screen.findViewById(radioId)).setChecked(true);
		screen.findViewById(R.id.btnSend).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	private Intent sendEmail(Sw_smugnewmsgloc screen) {
		// The email is wrapped in a chooser, so the real intent is the chooser's EXTRA_INTENT.
		return send(screen, R.id.radioEmail).getParcelableExtra(Intent.EXTRA_INTENT);
	}

	// the app's data, with its data URL pointed at a file holding the given text
	private void useDataAt(String fileText) throws Exception {
		// URL.openStream can read a file: URI, so refreshAppData downloads this file without a
		// server.
		File data = new File(app.getFilesDir(), "served_config.txt");
		Files.writeString(data.toPath(), fileText);
		rensatia_appDelegate.rootApp.loadAppData(bundledConfig.replace(BUNDLED_DATA_URL, data.toURI().toString()));
	}

	private String newConfig() {
		// Changes the email subject and the message prefix, so a test can tell new data from
		// bundled data.
		return bundledConfig.replace("Over Here!", "Meet me here!").replace("I am here:", "Meet me at");
	}

	private Sw_smugnewmsgloc restarted(Sw_smugnewmsgloc screen) throws Exception {
		// Waits up to 100 × 50 ms = 5 s for the refresh thread to finish the screen, running the
		// main looper each round so that its posted runnable runs.
		for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// refreshAppData starts the screen's own intent again, and opening that intent gives the
		// new screen.
		return openScreen(shadowOf(screen).getNextStartedActivity());
	}

	private void assertMapCentre(Sw_smugnewmsgloc screen, double lat, double lng) {
		// The centre comes in millionths of a degree; a tolerance of 1e-3 allows about 110 m.
		assertEquals(lat, screen.mapView.getMapCenter().getLatitudeE6() / 1e6, 1e-3);
		assertEquals(lng, screen.mapView.getMapCenter().getLongitudeE6() / 1e6, 1e-3);
	}

	@Test
	public void opensOnTheDeviceInsideGuam() throws Exception {
		Sw_smugnewmsgloc screen = openScreenAt(13.4443198, 144.7937);

		TextView coordinates = screen.findViewById(R.id.textCoordinates);
		// Five decimals each: 13.4443198 rounds to 13.44432, and 144.7937 is padded to 144.79370.
		assertEquals("13.44432,144.79370", coordinates.getText().toString());
		assertEquals(Color.RED, coordinates.getCurrentTextColor());
		assertEquals("Send My Location", ((TextView) screen.findViewById(R.id.titleView)).getText().toString());
		ColorDrawable background = (ColorDrawable) screen.findViewById(R.id.backgroundSolidColorView).getBackground();
		assertEquals(Color.parseColor("#FFF3E0"), background.getColor());
		// The image loads on its own thread and is set by a posted runnable, so the test joins the
		// thread and then runs the main looper.
		screen.backgroundImageWorkerThread.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(((ImageView) screen.findViewById(R.id.backgroundImageView)).getDrawable());

		assertEquals(11, screen.mapView.getZoomLevel());
		assertMapCentre(screen, 13.44432, 144.7937);
		ItemizedIconOverlay<OverlayItem> marker = (ItemizedIconOverlay<OverlayItem>) screen.mapView.getOverlays().get(0);
		assertEquals("You Are Here", marker.getItem(0).mTitle);

		// The map's tile database sits in the cache, where SW_offlineMapView opens it.
		assertTrue(new File(app.getCacheDir(), "guosm.db").exists());
		// The zoom 11 tile that holds the fix: x = floor((144.7937 + 180) / 360 × 2048) = 1847,
		// and the Mercator formula gives y = 946.
		MapTile tile = new MapTile(11, 1847, 946);
		// Tiles load off the test thread, so the test polls for up to 5 s.
		for (int i = 0; i < 100 && screen.mapView.getTileProvider().getMapTile(tile) == null; i++) {
			Thread.sleep(50);
		}
		assertNotNull(screen.mapView.getTileProvider().getMapTile(tile));
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void writesDotsWhereTheDeviceLocaleWritesCommas() {
		// The first opening has no fix and gives the failure toast; the second has a fix under the
		// German locale, and the coordinates must still use dots.
		openScreen(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		assertEquals("GPS location failed, please turn on your GPS Location in your Device Settings!",
				ShadowToast.getTextOfLatestToast());

		Sw_smugnewmsgloc screen = openScreenAt(13.4443198, 144.7937);
		assertEquals("13.44432,144.79370", ((TextView) screen.findViewById(R.id.textCoordinates)).getText().toString());
	}

	@Test
	public void markerTapShowsItsTitleAndLongPressItsDescription() {
		Sw_smugnewmsgloc screen = openScreenAt(13.4443198, 144.7937);
		ItemizedIconOverlay<OverlayItem> marker = (ItemizedIconOverlay<OverlayItem>) screen.mapView.getOverlays().get(0);
		// drawn once, as on the phone's screen; then touched just above the map's centre, where the marker stands
		screen.mapView.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, screen.mapView.getWidth() / 2f,
				screen.mapView.getHeight() / 2f - 5, 0);

		// A tap is handled and toasts the marker's title, while a long press toasts its
		// description but reports itself unhandled.
		assertTrue(marker.onSingleTapUp(touch, screen.mapView));
		assertEquals("You Are Here", ShadowToast.getTextOfLatestToast());
		assertFalse(marker.onLongPress(touch, screen.mapView));
		assertEquals("This is your location", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withNoFixSaysSoAndShowsGuamWithoutMarker() {
		Sw_smugnewmsgloc screen = openScreen(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

		assertEquals("GPS location failed, please turn on your GPS Location in your Device Settings!",
				ShadowToast.getTextOfLatestToast());
		// With no fix the map falls back to 13.5, 144.8 over Guam and adds no overlay.
		assertMapCentre(screen, 13.5, 144.8);
		assertTrue(screen.mapView.getOverlays().isEmpty());
	}

	@Test
	public void sendsBySms() {
		Intent sms = send(openScreenAt(13.4443198, 144.7937), R.id.radioSMS);

		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		// The message ends with a space after the coordinates.
		assertEquals("I am here: http://maps.google.com/maps?q=13.44432,144.79370 ", sms.getStringExtra("sms_body"));
	}

	@Test
	public void smsWithNoAppToTakeItSaysItFailed() {
		// With this set, Robolectric throws ActivityNotFoundException when no activity resolves an
		// intent, as on a phone with no SMS app.
		shadowOf(app).checkActivities(true);
		send(openScreenAt(13.4443198, 144.7937), R.id.radioSMS);

		assertEquals("SMS failed, please try again later!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendsByEmailThroughAChooser() {
		Intent chooser = send(openScreenAt(13.4443198, 144.7937), R.id.radioEmail);
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);

		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		assertEquals("Over Here!", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("I am here: http://maps.google.com/maps?q=13.44432,144.79370 ", email.getStringExtra(Intent.EXTRA_TEXT));
		// The recipient list holds one empty address.
		assertArrayEquals(new String[] { "" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void refreshLoadsAndKeepsTheNewData() throws Exception {
		useDataAt(newConfig());
		Sw_smugnewmsgloc screen = openScreenAt(13.4443198, 144.7937);
		// Starts the refresh; restarted waits for it and reopens the screen.
		screen.findViewById(R.id.btnRefresh).performClick();

		Intent email = sendEmail(restarted(screen));
		assertEquals("Meet me here!", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Meet me at http://maps.google.com/maps?q=13.44432,144.79370 ", email.getStringExtra(Intent.EXTRA_TEXT));

		// Running the delegate's start-up again reads the cached config first, so this shows that
		// the refresh saved the new data.
		app.onCreate(); // the next start
		assertEquals("Meet me here!", BT_strings.getJsonPropertyValue(
				rensatia_appDelegate.rootApp.getCurrentScreenData().getJsonObject(), "smugsubjdata", ""));
	}

	@Test
	public void failedRefreshSaysSoAndKeepsTheData() throws Exception {
		// With null, the data URL names a missing file and the read throws IOException. The HTML
		// page downloads but is not JSON, so loadAppData returns false.
		for (String served : new String[] { null, "<html>Not Found</html>" }) {
			if (served == null) {
				rensatia_appDelegate.rootApp.loadAppData(bundledConfig.replace(BUNDLED_DATA_URL, "file:/no/such/file"));
			} else {
				useDataAt(served);
			}
			Sw_smugnewmsgloc screen = openScreenAt(13.4443198, 144.7937);
			screen.findViewById(R.id.btnRefresh).performClick();
			Sw_smugnewmsgloc again = restarted(screen);

			assertEquals(app.getString(R.string.errorDownloadingData), ShadowToast.getTextOfLatestToast());
			// Both failures leave the bundled data loaded and write no config to the cache.
			assertEquals("Over Here!", sendEmail(again).getStringExtra(Intent.EXTRA_SUBJECT));
			assertFalse(BT_fileManager.doesCachedFileExist(rensatia_appDelegate.configFileName));
		}
	}

	@Test
	public void optionsOfferRefreshOnlyWhereTheAppHasADataURL() throws Exception {
		useDataAt(newConfig());
		Sw_smugnewmsgloc screen = openScreenAt(13.4443198, 144.7937);
		screen.openOptionsMenu();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's buttons sit in the first child of its content view.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);

		assertEquals(app.getString(R.string.menuOptions), shadowOf(dialog).getTitle());
		assertEquals(app.getString(R.string.okClose), ((Button) buttons.getChildAt(0)).getText());
		// With a data URL, the dialog shows a close button and then a refresh button.
		assertEquals(app.getString(R.string.refreshAppData), ((Button) buttons.getChildAt(1)).getText());
		buttons.getChildAt(1).performClick();
		assertEquals("Meet me here!", sendEmail(restarted(screen)).getStringExtra(Intent.EXTRA_SUBJECT));

		// Once the data URL is removed, the dialog changes its title and keeps only the close
		// button.
		rensatia_appDelegate.rootApp.loadAppData(bundledConfig.replace(BUNDLED_DATA_URL, ""));
		openScreenAt(13.4443198, 144.7937).openOptionsMenu();
		dialog = ShadowDialog.getLatestDialog();
		buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);

		assertEquals(app.getString(R.string.menuNoOptions), shadowOf(dialog).getTitle());
		assertEquals(1, buttons.getChildCount());
	}
}
