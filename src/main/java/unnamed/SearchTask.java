/*
 * Runs one provider's search with up to three attempts. It merges the results into the manager's
 * cache and reports success or failure to the CompletionCounter.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class SearchTask implements Runnable {
    final LyricsSearchManager owner;
    final LyricsSearcher provider;
    final String artist;
    final String title;
    final Context context;
    final CompletionCounter callback;

    SearchTask(LyricsSearchManager owner, LyricsSearcher provider, String artist, String title, Context context, CompletionCounter callback) {
        this.owner = owner;
        this.provider = provider;
        this.artist = artist;
        this.title = title;
        this.context = context;
        this.callback = callback;
    }

    public void run() {
        List itemResults = new ArrayList();
        for (int attempt = 0; attempt < 3; attempt ++) {
            try {
                itemResults = provider.search(artist, title);
                break;
            } catch (IOException e) {
                Logger.logWarning(attempt + ". " + e.getClass().getName() + ": " + e.getMessage());
                if (attempt == 2) {
                    Analytics.trackEvent("Network Error", "Search lyrics", context);
                    // After the third failure, the error is reported and nothing is cached.
                    callback.onError(e);
                    return;
                }
            }
        }

        Logger.logVerbose(String.format("%d results for %s - %s from %s",
                itemResults.size(), artist, title, provider.getClass().getPackage()));
        // Search results finished successfully. Add them to cache
        String key = artist + " - " + title;
        Set items = (Set)owner.cache.get(key);
        // A HashSet drops results another provider already added for the same key.
        if (items == null) owner.cache.put(key, (items = new HashSet()));
        items.addAll(itemResults);

        // Reported after caching, so a thread woken by this finds the results.
        callback.onSuccess();
    }
}
