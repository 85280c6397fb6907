/*
 * Passes marker items, the listener for taps and long presses, and the resource proxy unchanged to
 * osmdroid's itemized icon overlay.
 */
package com.rensatia;

import java.util.List;

import org.osmdroid.ResourceProxy;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;

/** A marker overlay for the offline map. */
public class SW_offlineMarkerOverlay extends ItemizedIconOverlay<OverlayItem> {

	public SW_offlineMarkerOverlay(List<OverlayItem> items, OnItemGestureListener<OverlayItem> listener,
			ResourceProxy resourceProxy) {
		super(items, listener, resourceProxy);
	}
}
