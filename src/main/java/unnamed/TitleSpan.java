/*
 * Clickable span that starts a lyrics search for its artist and title, passing the title as the
 * fourth argument, and then records a title-click analytics event.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.garnonor.andLyrics.activities.MainActivity;

/**
 * Handler for title clicks.
 * 
 */
public class TitleSpan extends ClickableSpan {
    final MainActivity activity;
    final String title;
    final String artist;

    public TitleSpan(MainActivity activity, String artist, String title) {
        this.activity = activity;
        this.artist = artist;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        MainActivity.startSearch(activity, artist, title, title);

        // Analytics: search by clicking on title
        Analytics.trackEvent("Search", "Title click", activity);
    }
}
