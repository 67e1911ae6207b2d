/*
 * Receives search-progress broadcasts for the search screen. It acts only when the broadcast's
 * artist and title match the ones the screen is showing. On a match it may mark the search
 * complete, refreshes the empty state, and, when there are no results, shows a network or
 * no-results message and hides the progress view.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.garnonor.andLyrics.R;
import com.garnonor.andLyrics.activities.SearchActivity;

public class SearchReceiver extends BroadcastReceiver {

	final SearchActivity activity;

	public SearchReceiver(final SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, final Intent intent) {
		final String intentArtist = intent.getStringExtra("Artist");
		final String intentTitle = intent.getStringExtra("title");
		// The pair also matches when artist and title are swapped between the broadcast and the
		// screen.
		if (TextUtils.equals(SearchActivity.getArtist(this.activity), intentArtist)
				&& TextUtils.equals(SearchActivity.getTitle(this.activity), intentTitle)
				|| TextUtils.equals(SearchActivity.getTitle(this.activity), intentArtist)
				&& TextUtils.equals(SearchActivity.getArtist(this.activity), intentTitle)) {
			if (intent.hasExtra("Complete"))
				SearchActivity.markSearchComplete(this.activity);
			final boolean loadError = intent.hasExtra("Error");
			// The empty check reads the screen's current result count, not anything carried in the
			// broadcast.
			final boolean empty = SearchActivity.getResultCount(this.activity) == 0;
			SearchActivity.setEmpty(this.activity, empty);
			if (empty) {
				SearchActivity.getStatusView(this.activity).setText(loadError ? R.string.netProblem : R.string.noResults);
				SearchActivity.getProgressView(this.activity).setVisibility(View.GONE);
			}
		} else
			Logger.logError(SearchActivity.getTitle(this.activity) + " -> " + intentTitle + "\n" 
					+ SearchActivity.getArtist(this.activity) + " ->" + intentArtist);
	}
}
