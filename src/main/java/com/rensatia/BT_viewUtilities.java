package com.rensatia;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevan.R;

public class BT_viewUtilities {

	// puts the background colour that the screen's config names behind the screen
	public static void updateBackgroundColorsForScreen(Activity theActivity, BT_item theScreenData) {
		String backgroundColor = BT_strings.getJsonPropertyValue(theScreenData.getJsonObject(), "backgroundColor", "");
		// Empty leaves the layout's own background. Text that is no colour makes parseColor throw
		// IllegalArgumentException, which is not caught here; "#FFF3E0" is a valid value.
		if (backgroundColor.length() > 0) {
			theActivity.findViewById(R.id.backgroundSolidColorView).setBackgroundColor(Color.parseColor(backgroundColor));
		}
	}

	// a bar showing the screen's title from its config, or null when the config gives none
	public static LinearLayout getNavBarForScreen(Activity theActivity, BT_item theScreenData) {
		String titleText = BT_strings.getJsonPropertyValue(theScreenData.getJsonObject(), "navBarTitleText", "");
		// Callers must handle null. A screen with no title gets no bar at all.
		if (titleText.length() < 1) {
			return null;
		}
		// Inflated with no parent, so the bar's own layout params take effect only once the caller
		// adds it to a view.
		LinearLayout navBar = (LinearLayout) theActivity.getLayoutInflater().inflate(R.layout.act_title, null);
		((TextView) navBar.findViewById(R.id.titleView)).setText(titleText);
		return navBar;
	}
}
