/*
 * Handles the welcome dialog's OK button: if the checkbox is ticked it stores showWelcome as false
 * through a new PrefsStore; otherwise nothing is stored.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * Dismiss listener for the welcome dialog.
 *
 */
class WelcomeDismissListener implements DialogInterface.OnClickListener {

    final WelcomeDialogFragment fragment;
    final CheckBox checkBox;

    WelcomeDismissListener(WelcomeDialogFragment fragment, CheckBox checkBox) {
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(checkBox.isChecked()) {
            // A new PrefsStore shares the static cache, so other instances see the value at once.
            PrefsStore settings = new PrefsStore(fragment.getSherlockActivity());
            settings.setBoolean("showWelcome", false);
        }
    }
}
