/*
 * Reports search progress as a broadcast carrying the artist and title.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

class SearchBroadcaster implements CompletionListener {
    final LyricsSearchManager owner;
    final String artist;
    final String title;
    final Context context;

    SearchBroadcaster(LyricsSearchManager owner, String artist, String title, Context context) {
        this.owner = owner;
        this.artist = artist;
        this.title = title;
        this.context = context;
    }

    public void onUpdate(CompletionCounter counter) {
        Intent i = new Intent("com.example.andLyrics.network.searchResultUpdated").putExtra("Artist", artist).putExtra("title", title);
        // "Complete" is added once every provider has succeeded or failed.
        if (counter.getCompletedCount() == owner.providers.size()) {
            i.putExtra("Complete", true);
        }
        // "Error" is added only when every provider failed.
        if (counter.errorCount == owner.providers.size()) {
            i.putExtra("Error", true);
        }

        context.sendBroadcast(i);
    }
}
