/*
 * Handles the rate dialog's negative button: it logs a No event and stores -1 as the next count
 * through the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Holds the dialog, a context for the analytics call, and the preferences store.
 */
class RateNoListener implements DialogInterface.OnClickListener {
    
    final RateAppDialog rateDialog;
    final Context context;
    final PrefsStore prefs;
    
    RateNoListener(RateAppDialog rateDialog, Context context, PrefsStore prefs) {
        this.rateDialog = rateDialog;
        this.context = context;
        this.prefs = prefs;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.trackEvent("Rate App Alert", "No", this.context);
        this.rateDialog.dismissRateAlert(this.prefs, -1);
    }
}
