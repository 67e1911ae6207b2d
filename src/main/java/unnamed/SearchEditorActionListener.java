/*
 * Starts a search when the keyboard's search action fires or when Enter arrives as a plain key
 * event from the edit field.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garnonor.andLyrics.activities.SearchActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
	
	final SearchActivity activity;
	
	public SearchEditorActionListener(final SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// && binds tighter than ||, so the Enter test applies only to IME_NULL.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            SearchActivity.startSearch(activity);
			// Returning true consumes the action.
			handled = true;
		}
		return handled;
	}
}
