/*
 * Commits one string under its key to PrefsStore's static preferences, blocking only the thread
 * that runs this task while the commit completes.
 */
package unnamed;

/**
* Writes a string preference when run.
*/
class PutStringTask implements Runnable {
    final PrefsStore settings;
    final String key;
    final String value;

    PutStringTask(PrefsStore settings, String key, String value) {
        this.settings = settings;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        PrefsStore.prefs.edit().putString(key, value).commit();
    }
}
