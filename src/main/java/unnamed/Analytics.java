/*
 * Wraps each analytics event in an EventSendTask and hands it to LyricsSearchManager.startThread
 * to be run.
 */
package unnamed;

import android.content.Context;

public class Analytics {
    private static long lastEventTime = -1;

    public static void trackEvent(String category, String action, Context context) {
        LyricsSearchManager.startThread(new EventSendTask(context, category, action));
    }

}
