package unnamed;

/**
 * Runnable that writes one float under its key into PrefsStore's static preferences and commits it
 * on the running thread.
 */
class PutFloatTask implements Runnable {
    final PrefsStore settings;
    final String key;
    final float value;

    PutFloatTask(PrefsStore settings, String key, float value) {
        this.settings = settings;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        PrefsStore.prefs.edit().putFloat(key, value).commit();
    }
}
