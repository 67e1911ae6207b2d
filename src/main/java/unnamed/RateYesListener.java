/*
 * Handles the rate dialog's positive button: it logs a Yes event, stores -1 as the next count, and
 * then tries to open the rating intent.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;

import com.garnonor.andLyrics.activities.PreferenceActivity;

class RateYesListener implements DialogInterface.OnClickListener {
    
    final RateAppDialog rateDialog;
    final Context context;
    final PrefsStore prefs;
    
    RateYesListener(RateAppDialog rateDialog, Context context, PrefsStore prefs) {
        this.rateDialog = rateDialog;
        this.context = context;
        this.prefs = prefs;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.trackEvent("Rate App Alert", "Yes", this.context);
        // The count is stored before the launch, so it is kept even when no activity can handle
        // the intent.
        this.rateDialog.dismissRateAlert(this.prefs, -1);
        try {
            this.rateDialog.startActivity(PreferenceActivity.rateAppIntent);
        } catch (final ActivityNotFoundException e) {
            // A missing handler is only logged, and the dialog closes as usual.
            Logger.logError("ActivityNotFoundException");
        }
    }
}
