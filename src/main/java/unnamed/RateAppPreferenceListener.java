/*
 * Opens the rating intent when the "rateApp" preference is clicked, and logs a settings event only
 * if an activity was found to handle it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.preference.Preference;

import com.garnonor.andLyrics.activities.PreferenceActivity;

public class RateAppPreferenceListener implements Preference.OnPreferenceClickListener {
    
    final PreferenceActivity activity;
    
    public RateAppPreferenceListener(final PreferenceActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Clicks on any other preference are ignored here.
        if ("rateApp".equals(preference.getKey())) {
            try {
                this.activity.startActivity(PreferenceActivity.rateAppIntent);
                Analytics.trackEvent("Settings", "Rate App", this.activity);
            } catch (final ActivityNotFoundException e) {
                Logger.logError("ActivityNotFoundException");
            }
        }
        // Returning false leaves the click unconsumed, so the preference's default handling still
        // runs.
        return false;
    }
}
