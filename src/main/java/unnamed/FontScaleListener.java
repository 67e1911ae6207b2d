package unnamed;

import android.view.ScaleGestureDetector;
import android.widget.TextView;

import com.garnonor.andLyrics.activities.MainActivity;

/**
 * Font scale listener for apps font resizing.
 *
 */
public class FontScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final MainActivity activity;

    public FontScaleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
         // The step is logarithmic: a factor of 1 keeps the size and a factor of e adds 10%, so 20
         // becomes 22.
         float newFontSize = MainActivity.getFontSize(activity) * (float)(1.0 + 0.1 * Math.log(detector.getScaleFactor()));

        // The size is clamped to 8-100.
        if(newFontSize < 8.0F)
            newFontSize = 8.0F;

        if(newFontSize > 100.0F)
            newFontSize = 100.0F;

        MainActivity.setFontSize(activity, newFontSize);

        // Set the new font size to all views. Only children 1 to count-2 are resized; the first and
        // last are skipped, and every child in between must be a TextView.
        for(int i = 1; i < MainActivity.getLyricsContainer(activity).getChildCount() - 1; i++)
            ((TextView)MainActivity.getLyricsContainer(activity).getChildAt(i)).setTextSize(MainActivity.getFontSize(activity));

        // Returning true makes the detector measure the next factor from this event, not from the
        // gesture start, as the size is already scaled.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    /**
     * The size is persisted once per gesture, not on every scale step.
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Save the font size.
        MainActivity.getSettings(activity).setFloat("fontSize", MainActivity.getFontSize(activity));
    }
}
