/*
 * Handles the rate dialog's neutral button: it logs a Later event and stores double the count the
 * dialog read.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

class RateLaterListener implements DialogInterface.OnClickListener {
    
    final RateAppDialog rateDialog;
    final Context context;
    final PrefsStore prefs;
    final int rateCount;
    
    RateLaterListener(RateAppDialog rateDialog, Context context, PrefsStore prefs, final int rateCount) {
        this.rateDialog = rateDialog;
        this.context = context;
        this.prefs = prefs;
        this.rateCount = rateCount;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.trackEvent("Rate App Alert", "Later", this.context);
        // For example, a count of 5 stores 10 and a count of 10 stores 20.
        this.rateDialog.dismissRateAlert(this.prefs, this.rateCount * 2);
    }
}
