/*
 * Forwards every touch on the main activity to its gesture detector and turns auto-scroll off when
 * lyrics are loaded and the feature is available.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.garnonor.andLyrics.activities.MainActivity;

/**
 * Touch listener for the main activity.
 */
public class ActivityTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    public ActivityTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        MainActivity.getGestureDetector(activity).onTouchEvent(motionEvent);

        if(MainActivity.getLyrics(activity) != null && MainActivity.getAutoScrollState(activity) != AvailabilityState.NOT_AVAILABLE)
            activity.setAutoScrollState(AvailabilityState.DISABLED);

        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
