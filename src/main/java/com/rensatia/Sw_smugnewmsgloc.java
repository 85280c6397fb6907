package com.rensatia;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldevan.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.osmdroid.DefaultResourceProxyImpl;
import org.osmdroid.ResourceProxy;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.ItemizedOverlay;
import org.osmdroid.views.overlay.OverlayItem;

@SuppressLint("SetJavaScriptEnabled")
public class Sw_smugnewmsgloc extends BT_activity_base {
    public String mapDB = "guosm.db";
	public SW_offlineMapView mapView;
    private RelativeLayout mapLayout;
    private MapController mapController;
    public GeoPoint myCurLoc;
    public String myCurrentLoc;
    
    private ResourceProxy smugResourceProxy;
    private ItemizedOverlay<OverlayItem> smugLocationOverlay;

	private RadioGroup radioTypeGroup;
	private RadioButton msgTypeBtn;
	private Button btnSend;
	private Button btnRefresh;
	public SW_offlineMarkerOverlay myItemizedOverlay = null;
	private boolean didCreate = false;

	private double myLat;
	private double myLng;

	private String smugmsgdata = "";
	private String smugsubjdata = "";
	private String smuglat = "";
	private String smuglng = "";
	private String smuglocstring = "";
	boolean gpsOK;
	boolean netOK;
	boolean gpsQueried;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startListening();


		// screen name
		activityName = "sw_smugmsgloc";

		BT_debugger.showIt(activityName + ":onCreate");

		LinearLayout baseView = findViewById(R.id.baseView);
		BT_viewUtilities.updateBackgroundColorsForScreen(this, screenData);

		// make sure our worker thread has been started
		if (backgroundImageWorkerThread == null) {
			backgroundImageWorkerThread = new BackgroundImageWorkerThread();

			backgroundImageWorkerThread.start();
		}

		// load the nav bar if its enabled for our screen
		LinearLayout navBar = BT_viewUtilities.getNavBarForScreen(this, screenData);
		if (navBar != null) {
			baseView.addView(navBar);
		}

		LayoutInflater inflater = (LayoutInflater) thisActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View thisScreensView = inflater.inflate(R.layout.screen_sw_smugnewmsgloc, null);
		baseView.addView(thisScreensView);

		 
		// attempt to get the last location we know about if available.
		// do this if ASAP as we need it
		getLastLocation();

		// specify our decimal format for the sharing message, with a dot whatever the device's locale
		NumberFormat smugFormatter = new DecimalFormat("#0.00000", new DecimalFormatSymbols(Locale.US));

		// get our location from the device
		smuglat = rensatia_appDelegate.rootApp.getRootDevice().getDeviceLatitude();
		smuglng = rensatia_appDelegate.rootApp.getRootDevice().getDeviceLongitude();

		// redundant but important to format them!
		myLat = Double.parseDouble(smuglat);
		myLng = Double.parseDouble(smuglng);
		// Rounds to five decimals, for example 13.4443198 becomes "13.44432", so the text, the map
		// link and the pin all use the same value.
		smuglat = smugFormatter.format(myLat);
		smuglng = smugFormatter.format(myLng);

		// Only latitude is checked; the formatter turns any value closer to zero than about
		// 0.000005 into "0.00000", which is read here as having no GPS fix.
		if (smuglat.equals("0.00000")) {
			Toast.makeText(rensatia_appDelegate.getApplication(), "GPS location failed, please turn on your GPS Location in your Device Settings!", Toast.LENGTH_LONG).show();
		}

		smuglocstring = smuglat + "," + smuglng;

		// Location
		myCurLoc = new GeoPoint(Double.parseDouble(smuglat), Double.parseDouble(smuglng));

		// set textview
		TextView myTextView = thisScreensView.findViewById(R.id.textCoordinates);
		myTextView.setText(smuglocstring);
		myTextView.setTextColor(Color.parseColor("#FF0000"));

		// get the subject property, or supply the default.
		smugsubjdata = BT_strings.getJsonPropertyValue(screenData.getJsonObject(), "smugsubjdata", "Over Here!");

		// Populate link to open this location in Google Maps
		smuglocstring = smuglat + "," + smuglng;
		// A configured message may hold [deviceLatitude] and [deviceLongitude]; they are swapped
		// for the rounded values below. The default link already has them filled in.
		smugmsgdata = BT_strings.getJsonPropertyValue(screenData.getJsonObject(), "smugmsgdata", "http://maps.google.com/maps?q=" + smuglocstring);
		smugmsgdata = smugmsgdata.replace("[deviceLatitude]", smuglat);
		smugmsgdata = smugmsgdata.replace("[deviceLongitude]", smuglng);

		BT_debugger.showIt(activityName + ":smugUpdate: " + smuglat + "," + smuglng);

		// -----------------------------------------------------------------
		// MAP Stuff CODE STARTS HERE, IF YOU DO SOMETHING ELSE PLEASE MAKE
		// SURE IT IS BEFORE THIS LINE
		// ------------------------------------------------------------------

		if (BT_fileManager.doesProjectAssetExist("BT_Docs", mapDB)) {

			// check to see if file exists in cache, if not then copy the asset
			// file to cache dir.
			if (!BT_fileManager.doesCachedFileExist(mapDB)) {

				BT_fileManager.copyAssetToCache("BT_Docs", mapDB);
			}

		}

		// declare the Layout and MapView
		mapLayout = thisScreensView.findViewById(R.id.mapLayout);
		// The map view reads tiles from mapDB, so the cache copy above has to run first.
		mapView = new SW_offlineMapView(thisScreensView.getContext(), mapDB);

		mapController = mapView.getController();
		mapView.setBuiltInZoomControls(true);
		mapView.isClickable();

		// enable multi touch
		mapView.setMultiTouchControls(true);

		// Set Zoom Level
		mapController.setZoom(11);

		// set data to no data connection
		mapView.setUseDataConnection(false);
		

		// Check to see whether we are outside Guam to change default
		if ((myLat < 12.0) || (myLat > 15.0) || (myLng < 143.0) || (myLng > 146.0)) {
			// CASE: user launches the app away from Guam and needs to see
			// Guam as a default

			myCurLoc = new GeoPoint(13.5, 144.8);
			mapController.animateTo(myCurLoc);

		} else {

            // Get the Marker Map Overlayer
			Drawable smugMarker = this.getResources().getDrawable(R.drawable.markerred);
			int smugMarkerWidth = smugMarker.getIntrinsicWidth();
			int smugMarkerHeight = smugMarker.getIntrinsicHeight();
            // Top is given as the height and bottom as 0, which flips the usual order of
            // setBounds.
            smugMarker.setBounds(0, smugMarkerHeight, smugMarkerWidth, 0);
            this.smugResourceProxy = new DefaultResourceProxyImpl(getApplicationContext());
            final ArrayList<OverlayItem> smugLocationItem = new ArrayList<OverlayItem>();
            smugLocationItem.add(new OverlayItem("You Are Here", "This is your location", myCurLoc));

            
            this.smugLocationOverlay = new ItemizedIconOverlay<OverlayItem>(smugLocationItem,
                            new ItemizedIconOverlay.OnItemGestureListener<OverlayItem>() {
            			@Override
            			public boolean onItemSingleTapUp(final int index,
            					final OverlayItem item) {
            				Toast.makeText(Sw_smugnewmsgloc.this, item.mTitle, Toast.LENGTH_LONG).show();
            				// Returning true stops other overlays from handling the same tap.
            				return true; // We 'handled' this event.
            			}

            			@Override
            			public boolean onItemLongPress(final int index,
            					final OverlayItem item) {
            				Toast.makeText(Sw_smugnewmsgloc.this, item.mDescription, Toast.LENGTH_LONG).show();
            				// Returning false lets the long press go on to other handlers after
            				// the toast.
            				return false;
            			}
            		}, this.smugResourceProxy);
            	mapView.getOverlays().add(this.smugLocationOverlay);
		}

		// refresh the map
		mapView.invalidate();
		mapLayout.addView(mapView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

		// set the center of the map to my location
		mapController.setCenter(myCurLoc);

		addSmugButtonListeners();
		
		// Set only after the map and buttons are built, so a later read of didCreate as true means
		// setup has finished.
		didCreate = true;
		stopListening();
	}

	public void addSmugButtonListeners() {
		// wire up the send and refresh buttons
		radioTypeGroup = findViewById(R.id.radioGroupSendMethod);
		btnSend = findViewById(R.id.btnSend);
		btnRefresh = findViewById(R.id.btnRefresh);

		btnSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// If no radio button is checked the id is -1 and msgTypeBtn is null, so the next
				// lines throw.
				int selectedId = radioTypeGroup.getCheckedRadioButtonId();
				msgTypeBtn = findViewById(selectedId);
				Toast.makeText(thisActivity, msgTypeBtn.getText(),
						Toast.LENGTH_SHORT).show();

				// The choice is made by matching the button's visible text; any label other than
				// exactly "SMS" falls through to email.
				if (msgTypeBtn.getText().equals("SMS")) {
					try {
						Intent sendIntent = new Intent(Intent.ACTION_VIEW);
						// A space is added after the message text in both the SMS and the email
						// body.
						sendIntent.putExtra("sms_body", smugmsgdata + " ");
						sendIntent.setType("vnd.android-dir/mms-sms");
						startActivity(sendIntent);
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(),
								"SMS failed, please try again later!",
								Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}

				} else {

					Intent email = new Intent(Intent.ACTION_SEND);
					// Passes one empty recipient so the email client opens with the address left
					// for the user to fill in.
					email.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
					email.putExtra(Intent.EXTRA_SUBJECT, smugsubjdata);
					email.putExtra(Intent.EXTRA_TEXT, smugmsgdata + " ");
					email.setType("message/rfc822");
					// The chooser lets the user pick among apps that handle message/rfc822.
					startActivity(Intent.createChooser(email,
							"Choose an Email client :"));

				}

			}

		});

		// REFRESH BUTTON

		btnRefresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				refreshAppData();

			}

		});

	}


	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		super.onPrepareOptionsMenu(menu);

		final Dialog dialog = new Dialog(this);

		// create a default linear layout for buttons
		LinearLayout optionsView = new LinearLayout(this);
		optionsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		optionsView.setOrientation(LinearLayout.VERTICAL);
		optionsView.setGravity(Gravity.CENTER);
		optionsView.setPadding(20, 0, 20, 20);

		// Buttons are a fixed 400 pixels wide, and the margin lines below override the setMargins
		// call for top and bottom.
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(400,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		btnLayoutParams.setMargins(10, 10, 10, 10);
		btnLayoutParams.leftMargin = 10;
		btnLayoutParams.rightMargin = 10;
		btnLayoutParams.topMargin = 0;
		btnLayoutParams.bottomMargin = 10;

		ArrayList<Button> options = new ArrayList<Button>();

		// add a button to close the options
		Button btnCancel = new Button(this);
		btnCancel.setText(getString(R.string.okClose));
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				dialog.cancel();
				
			}
		});
		options.add(btnCancel);

		// add a button to refresh app if home screen and app has URL set
		if (screenData.isHomeScreen() && (rensatia_appDelegate.rootApp.getDataURL().length() > 1)) {
			Button btnRefreshAppData = new Button(this);
			btnRefreshAppData.setText(getString(R.string.refreshAppData));
			btnRefreshAppData.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.cancel();
					
					refreshAppData();
				}
			});
			options.add(btnRefreshAppData);
		}

		// loop over options array list, apply formatting
		for (int x = 0; x < options.size(); x++) {
			options.get(x).setLayoutParams(btnLayoutParams);
			options.get(x).setPadding(5, 5, 5, 5);
			optionsView.addView(options.get(x));
		}

		dialog.setContentView(optionsView);

		// The title says there are options only when something beyond the close button was added.
		if (options.size() > 1)
			dialog.setTitle(getString(R.string.menuOptions));
		else
			dialog.setTitle(getString(R.string.menuNoOptions));

		dialog.show();

		return true;
	}

}
