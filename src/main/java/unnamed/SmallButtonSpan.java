/*
 * Clickable span that starts a lyrics search for its artist and title with null as the fourth
 * argument, where the artist and title spans pass a value, then logs the tap as an analytics
 * event.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.garnonor.andLyrics.activities.MainActivity;

/**
 * Handler for the small buttons.
 * 
 */
public class SmallButtonSpan extends ClickableSpan {
    final MainActivity activity;
    final String title;
    final String artist;

    public SmallButtonSpan(MainActivity activity, String artist, String title) {
        this.activity = activity;
        this.artist = artist;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        MainActivity.startSearch(activity, artist, title, null);

        // Analytics: search triggered via a small button
        Analytics.trackEvent("Search", "Small button click", activity);
    }
}
