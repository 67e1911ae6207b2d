package unnamed;

/**
 * Runnable that writes one long under its key into PrefsStore's static preferences and commits it
 * on the running thread.
 */
class PutLongTask implements Runnable {
    final PrefsStore settings;
    final String key;
    final long value;

    PutLongTask(PrefsStore settings, String key, long value) {
        this.settings = settings;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        PrefsStore.prefs.edit().putLong(key, value).commit();
    }
}
