/*
 * On a global layout pass it scrolls the main activity to the current position, then removes
 * itself from the lyrics header's view tree observer so later layouts do not scroll again.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.garnonor.andLyrics.activities.MainActivity;

/**
 * Listens for when the layout is ready to display.
 *
 */
public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainActivity activity;

    public LayoutReadyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        MainActivity.scrollToCurrent(activity);
        MainActivity.getLyricsHeader(activity).getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
