package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class LyricsLoader {
    /**
     * Static, so a query already loading from any loader is skipped.
     */
    static final Set loadingKeys = new HashSet();

    final Context context;
    final LyricsCallback callback;
    final LyricsStorage storage;

    /**
     * @param context Context object
     * @param callback Lyrics callback
     */
    public LyricsLoader(Context context, LyricsCallback callback) {
        this.context = context;
        this.callback = callback;
        this.storage = new LyricsStorage(context);
    }
    
    public void close() {
    	storage.close();
    }
	
	/**
	 * Load lyrics from file or internet.
	 * 
	 * @param artist Artist name
	 * @param title Song title
	 */
	public void loadLyrics(String artist, String title) {
		loadLyrics(artist, title, null);
	}

    /** Load lyrics from file or internet. */
	public void loadLyrics(String artist, String title, LyricInfo lyricInfo) {
        String key = artist + " - " + title;
        // Duplicate requests are dropped, not queued. LoadTask removes the key when it finishes.
        if(loadingKeys.contains(key)) {
            Logger.logWarning("Duplicate request: " + key + " already loading");
        }else{
            loadingKeys.add(key);
            // Runs asynchronously, and the result arrives through the callback.
            new LoadTask(this, artist, title, lyricInfo, key).execute(new String[0]);
        }
	}
}
