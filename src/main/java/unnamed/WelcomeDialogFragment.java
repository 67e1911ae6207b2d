/*
 * Builds the welcome dialog: it inflates the welcome layout, shows the HTML welcome text in a
 * scrollable TextView, and adds an OK button whose WelcomeDismissListener receives the checkbox.
 * When OK is pressed with the box ticked, that listener turns the showWelcome setting off.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.garnonor.andLyrics.R;

/**
 *  The welcome dialog fragment.
 */
public class WelcomeDialogFragment extends SherlockDialogFragment {

    public static WelcomeDialogFragment newInstance() {
        return new WelcomeDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A temporary parent supplies the layout params without attaching the view
        LayoutInflater inflater = (LayoutInflater)getSherlockActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.welcome, new LinearLayout(getSherlockActivity()), false);

        // Set the welcome text with scrolling.
        TextView tvWelcome = (TextView)layout.findViewById(R.id.tvWelcome);
        // Html.fromHtml turns the markup in the string resource into styled text.
        tvWelcome.setText(Html.fromHtml(getString(R.string.welcomeText)));
        // Without a scrolling movement method the TextView would not scroll long text inside the
        // dialog.
        tvWelcome.setMovementMethod(new ScrollingMovementMethod());

        // Looked up now and passed to the listener, which reads its checked state only when OK is
        // pressed.
        final CheckBox chkRead = (CheckBox)layout.findViewById(R.id.chkRead);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.welcome)
                .setView(layout)
                .setPositiveButton(R.string.btnOK, new WelcomeDismissListener(this, chkRead))
                .create();
    }
}
