/*
 * Builds a map view whose single tile source is a tile database archive in the app's cache
 * directory. The static factory runs before the superclass constructor and wires a file-archive
 * provider for the MAPNIK tile scheme into the provider array that the view draws from.
 */
package com.rensatia;

import android.content.Context;

import org.osmdroid.DefaultResourceProxyImpl;
import org.osmdroid.tileprovider.IRegisterReceiver;
import org.osmdroid.tileprovider.MapTileProviderArray;
import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.tileprovider.modules.DatabaseFileArchive;
import org.osmdroid.tileprovider.modules.IArchiveFile;
import org.osmdroid.tileprovider.modules.MapTileFileArchiveProvider;
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver;
import org.osmdroid.views.MapView;

/** A map whose tiles come only from the cached copy of a tile database, never from the network. */
public class SW_offlineMapView extends MapView {

	public SW_offlineMapView(Context context, String dbName) {
		// 256 is the tile size in pixels.
		super(context, 256, new DefaultResourceProxyImpl(context), getOfflineTileProvider(context, dbName));
	}

	private static MapTileProviderBase getOfflineTileProvider(Context context, String dbName) {
		IRegisterReceiver registerReceiver = new SimpleRegisterReceiver(context);
		IArchiveFile[] archives = { DatabaseFileArchive.getDatabaseFileArchive(BT_fileManager.getCachedFile(dbName)) };
		MapTileModuleProviderBase archiveProvider = new MapTileFileArchiveProvider(registerReceiver,
				TileSourceFactory.MAPNIK, archives);
		// The array holds only the archive provider and no download module, so tiles come only
		// from the cached database.
		return new MapTileProviderArray(TileSourceFactory.MAPNIK, registerReceiver,
				new MapTileModuleProviderBase[] { archiveProvider });
	}
}
