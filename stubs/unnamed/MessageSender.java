/*
 * Stand-in for the analytics client, whose service can't be reached here: it sends nothing and
 * only logs each hit and each activity start and stop.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MessageSender {
    private static MessageSender instance;

    public static synchronized MessageSender getInstance(Context context) {
        if (instance == null)
            instance = new MessageSender();
        return instance;
    }

    public void activityStart(Activity activity) {
        Log.i("Analytics", "start " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        Log.i("Analytics", "stop " + activity.getClass().getSimpleName());
    }

    public void send(Map hit) {
        Log.i("Analytics", "hit " + hit);
    }
}
