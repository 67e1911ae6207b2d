/*
 * Waits for a layout pass in which the main activity's scroll view has a non-zero height, stores
 * that height, refreshes the layout heights and then unregisters itself.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.garnonor.andLyrics.activities.MainActivity;

/**
 * Height for the layouts.
 *
 */
public class HeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainActivity activity;

    public HeightLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Passes before the scroll view is measured report 0; the listener stays registered until
        // a real height arrives.
        if (MainActivity.getScrollView(activity).getHeight() != 0) {
            MainActivity.setViewHeight(activity, MainActivity.getScrollView(activity).getHeight());
            MainActivity.refreshLayoutHeights(activity);
            MainActivity.getScrollView(activity).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
