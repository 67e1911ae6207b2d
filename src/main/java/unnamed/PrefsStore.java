/*
 * Wraps the default SharedPreferences with a static in-memory copy of all values that every
 * instance shares. Reads come only from that copy; each setter updates the copy at once, hands the
 * disk write to a background Put*Task and broadcasts a settings-changed intent carrying the key.
 * reload replaces the copy from disk and broadcasts without a key.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The preferences wrapper.
 *
 * This class also lets handle the preferences in a non-blocking matter. All writes are done async and broadcast a message
 * so everyone knows the app's settings changed.
 *
 */
@SuppressWarnings("unused")
public class PrefsStore {

    final private Context context;

    /**
     * Static and package-visible so the Put*Task runnables can write to it; the first constructor
     * sets it once from the application context.
     */
    static SharedPreferences prefs = null;

    private static Map cache = null;

    @SuppressWarnings("unchecked")
    public PrefsStore(Context context) {
        this.context = context;

        if(prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        // The copy is filled only once per process and reused by later instances, so changes made
        // to the preferences outside this class are seen only after reload.
        if(cache == null)
            cache = new HashMap(prefs.getAll());
    }

    private void broadcastChange(String key) {
        // Send a broadcast so others know we changed a setting.
        Intent intent = new Intent("com.garnonor.andLyrics.Settings.UPDATED");

        if(key != null)
            intent.putExtra("key", key);

        context.sendBroadcast(intent);
    }

    public float getFloat(String key, float def) {
        Object value = cache.get(key);
        // A stored value of another type falls back to the default, e.g. getFloat on a key holding
        // an Integer returns def.
        return (value == null || !(value instanceof Float)) ? def : (Float)value;
    }

    public int getInt(String key, int def) {
        Object value = cache.get(key);
        return (value == null || !(value instanceof Integer)) ? def : (Integer)value;
    }

    public long getLong(String key, long def) {
        Object value = cache.get(key);
        return (value == null || !(value instanceof Long)) ? def : (Long)value;
    }

    public String getString(String key) {
        Object value = cache.get(key);
        return (value == null || !(value instanceof String)) ? null : (String)value;
    }

    public void reload() {
        cache = new HashMap(prefs.getAll());
        broadcastChange(null);
    }

    public void setString(String key, String value) {
        // The cache is updated before the write is started, so a read right after the setter
        // already sees the new value even if the commit has not finished.
        cache.put(key, value);
        LyricsSearchManager.startThread(new PutStringTask(this, key, value));
        broadcastChange(key);
    }

    public boolean getBoolean(String key, boolean def) {
        final Object value = cache.get(key);
        return (value == null || !(value instanceof Boolean)) ? def : (Boolean)value;
    }

    public void setFloat(String key, float value) {
        cache.put(key, value);
        LyricsSearchManager.startThread(new PutFloatTask(this, key, value));
        broadcastChange(key);
    }

    public void setInt(String key, int value) {
        cache.put(key, value);
        LyricsSearchManager.startThread(new PutIntTask(this, key, value));
        broadcastChange(key);
    }

    public void setLong(String key, long value) {
        cache.put(key, value);
        LyricsSearchManager.startThread(new PutLongTask(this, key, value));
        broadcastChange(key);
    }

    public void setBoolean(String key, boolean value) {
        cache.put(key, value);
        LyricsSearchManager.startThread(new PutBooleanTask(this, key, value));
        broadcastChange(key);
    }

}
