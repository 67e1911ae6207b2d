/*
 * Loads one song's lyrics off the main thread as an AsyncTask. doInBackground runs doLoad and
 * onPostExecute runs onLoaded. doLoad tries local storage first, then a network search and
 * download, and saves any downloaded text. onLoaded frees the request key in
 * LyricsLoader.loadingKeys and reports the result with any IOException to the loader's callback.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;

class LoadTask extends AsyncTask {
    final LyricsLoader loader;
    final String artist;
    final String title;
    final LyricInfo lyricInfo;
    /**
     * Set only when the search or the download throws. onLoaded reads it after the background work
     * is done.
     */
    public IOException error;
    final String key;

    LoadTask(LyricsLoader loader, String artist, String title, LyricInfo lyricInfo, String key) {
        this.loader = loader;
        this.artist = artist;
        this.title = title;
        this.lyricInfo = lyricInfo;
        this.key = key;
    }

    protected LrcLyrics doLoad(String... params) {
        Logger.logVerbose("Load lyrics for "+ artist +" - "+ title);
        // A caller-supplied lyricInfo skips storage and the search, so the given entry is always
        // downloaded again.
        if (lyricInfo == null) {
            String strLyrics = loader.storage.getLyrics(artist, title);
            if (strLyrics != null) {
                Logger.logVerbose("Lyrics is loaded from storage");
                return new LrcLyrics(strLyrics, artist, title);
            }
        }

        Logger.logVerbose("Loading lyrics from network");
        try {
            // fetchLyrics blocks this worker thread until results appear or every provider has
            // finished.
            LyricInfo info = lyricInfo != null ? lyricInfo : LyricsSearchManager.getInstance().fetchLyrics(artist, title, loader.context);
            if (info != null) {
                String text = LyricsSearchManager.getInstance().downloadLyrics(loader.context, info);
                if (text != null) {
                    Logger.logVerbose("Successful");
                    // Downloaded text is saved before it is returned, so the next load of the same
                    // artist and title is served from storage.
                    loader.storage.saveLyrics(text, artist, title);
                    return new LrcLyrics(text, artist, title);
                }
            }
        }catch (IOException e) {
            error = e;
        }
        // Null means nothing was found or a network error occurred. The error field tells these
        // apart.
        return null;
    }

    protected void onLoaded(LrcLyrics lyrics) {
        // Removing the key lets a later request for the same song start a new task.
        LyricsLoader.loadingKeys.remove(key);
        if (loader.callback != null) {
            loader.callback.onLyricsLoaded(lyrics, error);
        }
    }

    protected Object doInBackground(Object[] params) {
        return doLoad((String[])params);
    }

    protected void onPostExecute(Object arg0) {
        onLoaded((LrcLyrics)arg0);
    }
}
