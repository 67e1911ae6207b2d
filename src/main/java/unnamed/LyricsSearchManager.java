/*
 * Runs lyric searches on background threads and keeps their results in a 10-entry LRU cache. Each
 * cache key is "artist - title" and holds a set of results. startSearch starts one SearchTask
 * thread per provider. Each task merges its results into the cache and reports to a
 * CompletionCounter. fetchLyrics waits on that counter and picks the best cached result.
 * searchInBackground instead reports progress through broadcasts. downloadLyrics fetches the text
 * for a chosen result.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Singleton class
 * It always has an instance after first use, because it should cache search results.
 */
public class LyricsSearchManager {
    private static LyricsSearchManager instance;
    final LruCache cache = new LruCache(10);
    /**
     * Holds a single ViewLyricsSearcher. Its size is the count that completion and error checks
     * compare against.
     */
    final List providers = Arrays.asList(new LyricsSearcher[] {new ViewLyricsSearcher()});

    public static Thread startThread(Runnable runnable) {
        Thread t = new SafeThread(runnable);
        t.start();
        return t;
    }

    /**
     * Lazily creates the shared instance so every caller sees the same result cache.
     */
    public static LyricsSearchManager getInstance() {
        if (instance == null) {
            instance = new LyricsSearchManager();
        }
        return instance;
    }

    private void startSearch(String artist, String title, Context context, CompletionCounter callback) {
        for(Iterator i = providers.iterator(); i.hasNext();) {
            LyricsSearcher provider = (LyricsSearcher)i.next();
            startThread(new SearchTask(this, provider, artist, title, context, callback));
        }
    }

    /** Warning: should be called in background thread, because the method using network */
    public String downloadLyrics(Context context, LyricInfo info) throws IOException {
        // Tries up to three times. Failures on the first two attempts are only logged. The third
        // failure is tracked and rethrown.
        for (int attempt = 0; attempt < 3; attempt ++) {
            try {
                return info.fetchText();
            } catch (IOException e) {
                Logger.logWarning(attempt + ". " + e.getClass().getName()+ ": " + e.getMessage());
                if (attempt == 2) {
                    Analytics.trackEvent("Network Error", "Download lyrics", context);
                    throw e;
                }
            }
        }
        return null;
    }

    /**
     * Copies the cached set into a new list before sorting, so the cached set itself is not
     * changed. An uncached key gives an empty list. The sort uses LyricInfoComparator built for
     * the requested artist and title, and fetchLyrics takes the first element.
     */
    public List getCachedResults(String artist, String title) {
        Set items = (Set)cache.get(artist + " - "+ title);
        List cachedResults;
        if (items == null) {
            cachedResults = new ArrayList();
        } else {
            cachedResults = new ArrayList(items);
            Collections.sort(cachedResults, new LyricInfoComparator(artist, title));
        }
        return cachedResults;
    }

    /** Warning: should be called in background thread, because the method using network */
    public LyricInfo fetchLyrics(String artist, String title, Context context) throws IOException {
        // No listener is set. This thread waits on the counter's monitor instead.
        CompletionCounter callback = new CompletionCounter(null);
        startSearch(artist, title, context, callback);
        List results = new ArrayList();
        try {
            // Holding the lock while checking the count means a notify can't slip in between the
            // check and the wait.
            synchronized(callback) {
                while (callback.getCompletedCount() < providers.size()) {
                    callback.wait();

                    // Stops waiting as soon as any provider has cached results. Slower providers
                    // keep running.
                    results = getCachedResults(artist, title);
                    if (results != null && !results.isEmpty())
                    	break;
                }
                // Providers that finished before the wait began woke nobody, so the cache is read
                // once more here.
                results = getCachedResults(artist, title);
            }
        } catch (InterruptedException e) {
        	Logger.logError("Exception: " + e.getMessage());
        	// Restores the interrupt flag. Whatever was cached is still used below.
        	Thread.currentThread().interrupt();
		}

        // Throws only when every provider failed, and then throws the last recorded error. A mix
        // of failures and successes returns normally.
        if (callback.errorCount == providers.size()) throw callback.error;

        return results != null && !results.isEmpty() ? (LyricInfo)results.get(0) : null;
    }

    /**
     * Returns at once. SearchBroadcaster sends a broadcast after each provider finishes.
     */
    public void searchInBackground(String artist, String title, Context context) {
        startSearch(artist, title, context, new CompletionCounter(new SearchBroadcaster(this, artist, title, context)));
    }


}
