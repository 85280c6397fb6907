/*
 * Reads and writes the app's files: it checks for bundled assets, copies them into the app's cache
 * directory, and saves and reads UTF-8 text there. Every cached name is resolved by getCachedFile,
 * so the code that writes a cached file and the code that reads it reach the same file in the
 * cache directory. Stream copies go through copyStream, which closes both ends.
 */
package com.rensatia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/** The app's bundled assets and its cache folder. */
public class BT_fileManager {

	public static boolean doesProjectAssetExist(String folderName, String fileName) {
		try {
			String[] assetNames = rensatia_appDelegate.getApplication().getAssets().list(folderName);
			// Only an exact name inside that one folder counts, and a failure to list counts as
			// absent.
			return Arrays.asList(assetNames).contains(fileName);
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean doesCachedFileExist(String fileName) {
		return getCachedFile(fileName).exists();
	}

	public static void copyAssetToCache(String folderName, String fileName) {
		try {
			InputStream in = rensatia_appDelegate.getApplication().getAssets().open(folderName + "/" + fileName);
			copyStream(in, new FileOutputStream(getCachedFile(fileName)));
		} catch (IOException e) {
			BT_debugger.showIt("copyAssetToCache: " + e.toString());
		}
	}

	public static void saveTextFileToCache(String fileName, String text) throws IOException {
		FileOutputStream out = new FileOutputStream(getCachedFile(fileName));
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			// The file is closed even when the write throws.
			out.close();
		}
	}

	public static String readText(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copyStream(in, out);
		// Decoded as UTF-8, the same encoding saveTextFileToCache writes.
		return out.toString("UTF-8");
	}

	static File getCachedFile(String fileName) {
		return new File(rensatia_appDelegate.getApplication().getCacheDir(), fileName);
	}

	// copies all of in to out and closes both
	private static void copyStream(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int count;
			// The loop ends at end of stream, where read returns -1.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
