/*
 * Thread that runs one Runnable. LyricsSearchManager uses it for each provider search.
 */
package unnamed;

final class SafeThread extends Thread {
    final Runnable target;

    SafeThread(Runnable runnable) {
        target = runnable;
    }

    public void run() {
        target.run();
    }
}
