/*
 * Shows the three-button prompt asking the user to rate the app. Building it reads the stored
 * "rateAlertShowed" count, records the time shown, and logs a Show event once per display. Each
 * button's listener logs its choice and calls dismissRateAlert with the next count: Yes and No
 * store -1, Later stores twice the current count, and Yes also opens the rating intent.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.garnonor.andLyrics.R;
import com.garnonor.andLyrics.activities.MainActivity;

import java.util.Date;

public class RateAppDialog extends SherlockDialogFragment {
	
    public static RateAppDialog newInstance() {
    	return new RateAppDialog();
    }
    
    /**
     * Stores the next value for "rateAlertShowed" and clears the shown flag set while the dialog
     * was shown.
     */
    final void dismissRateAlert(final PrefsStore prefs, final int count) {
        prefs.setInt("rateAlertShowed", count);
        MainActivity.setRateAlertShown(false);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final SherlockFragmentActivity activity = this.getSherlockActivity();
        final PrefsStore prefs = new PrefsStore(activity);
        // 5 is used when nothing has been stored yet, so the first Later stores 10.
        final int count = prefs.getInt("rateAlertShowed", 5);
        // The timestamp is written on every build, even when the dialog is rebuilt after a
        // configuration change.
        prefs.setLong("rateAlertShowedDate", new Date().getTime());
        // The shown flag makes the "Show" event fire once per display rather than on every
        // rebuild.
        if (!MainActivity.isRateAlertShown()) {
            Analytics.trackEvent("Rate App Alert", "Show", activity);
            MainActivity.setRateAlertShown(true);
        }
        return new AlertDialog.Builder(this.getActivity())
	        .setTitle(R.string.rateAppTitle)
	        .setMessage(R.string.rateAppMessage)
	        .setPositiveButton(R.string.rateAppPositive, new RateYesListener(this, activity, prefs))
	        .setNegativeButton(R.string.rateAppNegative, new RateNoListener(this, activity, prefs))
	        .setNeutralButton(R.string.rateAppNeutral, new RateLaterListener(this, activity, prefs, count))
	        .create();
    }
}
