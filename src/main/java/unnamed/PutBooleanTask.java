package unnamed;

/**
 * Runnable that writes one boolean under its key into PrefsStore's static preferences and commits
 * it synchronously on the thread that runs it.
 */
class PutBooleanTask implements Runnable {
    final PrefsStore settings;
    final String key;
    final boolean value;

    PutBooleanTask(PrefsStore settings, String key, boolean value) {
        this.settings = settings;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        PrefsStore.prefs.edit().putBoolean(key, value).commit();
    }
}
