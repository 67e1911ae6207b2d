package unnamed;

/**
 * Runnable that writes one int under its key into PrefsStore's static preferences and commits it
 * on the running thread.
 */
class PutIntTask implements Runnable {
    final PrefsStore settings;
    final String key;
    final int value;

    PutIntTask(PrefsStore settings, String key, int value) {
        this.settings = settings;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        PrefsStore.prefs.edit().putInt(key, value).commit();
    }
}
