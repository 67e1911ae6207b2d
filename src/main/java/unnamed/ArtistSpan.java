/*
 * Clickable span that, when tapped, starts a lyrics search for its artist and title with the
 * artist as the fourth argument, then records an artist-click analytics event.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.garnonor.andLyrics.activities.MainActivity;

/**
 * Handler for artist clicks.
 * 
 */
public class ArtistSpan extends ClickableSpan {
    final MainActivity activity;
    final String title;
    final String artist;

    public ArtistSpan(MainActivity activity, String artist, String title) {
        this.activity = activity;
        this.artist = artist;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        MainActivity.startSearch(activity, artist, title, artist);

        // Analytics: search by clicking on artist
        Analytics.trackEvent("Search", "Artist click", activity);
    }
}
