/*
 * Stores lyrics as .lrc files in a directory that can be configured, with a static 25-entry cache
 * in front of the files. The cache key is the built file name. Creating a storage registers a
 * settings receiver, which must be removed with close. That receiver calls updateStoragePath when
 * the lyricsPath setting changes, so later reads and writes go to the new directory.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class LyricsStorage {
	/**
	 * Static, so every storage instance shares cached texts keyed by file name.
	 */
	private static final LruCache cache = new LruCache(25);
	private File lyricsDir;
	private final BroadcastReceiver settingsReceiver = new SettingsReceiver(this);
    private final Context context;
    private final PrefsStore prefs;

	public LyricsStorage(Context context) {
        this.context = context;
        prefs = new PrefsStore(context);
        // Stays registered until close is called.
        context.registerReceiver(settingsReceiver, new IntentFilter("com.garnonor.andLyrics.Settings.UPDATED"));

		updateStoragePath(context);
    }

	/**
	 * Goes through readStream, so one trailing newline is dropped and the default charset is used.
	 */
	private String readFile(String filepath) throws IOException {
		File srcFile = new File(lyricsDir, filepath);
		FileInputStream ins = new FileInputStream(srcFile);
		try {
			return HttpRequest.readStream(ins);
		} finally {
			ins.close();
		}
	}
	
	void updateStoragePath(Context context) {
		String storedPath = prefs.getString("lyricsPath");
		// Does nothing when the directory is already set and matches the stored path.
		if (lyricsDir == null || !TextUtils.equals(storedPath, lyricsDir.getAbsolutePath())) {
			String path;
			// With no stored path, the default under the app's external files directory is used
			// and saved as the setting.
			if (storedPath == null) {
				path = defaultStoragePath(context);
				prefs.setString("lyricsPath", path);
			} else {
				path = storedPath;
			}

            Logger.logVerbose("Storage path: "+ path);
			lyricsDir = new File(path);
			// A plain file that sits at the chosen path is deleted so the directory can be created
			// there.
			if (lyricsDir.exists() && !lyricsDir.isDirectory()) lyricsDir.delete();
			if (!lyricsDir.exists()) {
				lyricsDir.mkdirs();
			}
		}
	}

	private static String defaultStoragePath(Context context) {
		return new File(context.getExternalFilesDir(null), "lyrics").getAbsolutePath();
	}

	/**
	 * Replaces each of the characters " / \ * ? < > | and : with an underscore. For example,
	 * "AC/DC" and "Live: 1" give "AC_DC - Live_ 1.lrc".
	 */
	private String buildFileName(String artist, String title) {
		return (artist +" - "+ title +".lrc").replaceAll("\"|/|\\\\|\\*|\\?|<|>|\\||:", "_");
	}
	
	/**
	 * Save data to a file.
	 * 
	 * @param strContent Data content
	 * @param filepath File path to write
	 * @throws IOException
	 */
	private void writeFile(String strContent, String filepath) throws IOException {
		// Replaces any existing file and encodes the text in the platform default charset.
		File destFile = new File(lyricsDir, filepath);
		FileOutputStream fos = new FileOutputStream(destFile);
		try {
			fos.write(strContent.getBytes());
		} finally {
			fos.close();
		}
	}
	
	/**
	 * Load lyrics from file
	 */
	public String getLyrics(String artist, String title) {
		String fileName = buildFileName(artist, title);
		String lyrics = (String)cache.get(fileName);
		// A file read here is returned but not added to the cache.
		if (lyrics == null) {
			try {
				lyrics = readFile(fileName);
			} catch (FileNotFoundException e) {
                Logger.logVerbose("FileNotFoundException: "+ e.getMessage());
			} catch (IOException e) {
                Logger.logError("IOException: "+ e.getMessage());
			}
		}
		return lyrics;
	}

	public void close() {
		context.unregisterReceiver(settingsReceiver);
	}

	/**
	 * Save lyrics as file
	 * 
	 * @param lyrics Lyrics text
	 * @param artist Artist name
	 * @param title Title
	 * @return true if successful to save file, false otherwise
	 */
	public boolean saveLyrics(String lyrics, String artist, String title) {
		String fileName = buildFileName(artist, title);
		// Cached before writing, so the text stays readable from the cache even when the file
		// write fails.
		cache.put(fileName, lyrics);
		try {
			writeFile(lyrics, fileName);
			return true;
		} catch (IOException e) {
            Logger.logError("IOException: "+ e.getMessage());
		}
		return false;
	}

	public int getFileCount() {
		// Counts every entry in the directory, not only .lrc files.
		return lyricsDir.listFiles().length;
	}
}
