/*
 * Counts finished search tasks and wakes a waiting thread on each finish. Success and error counts
 * are changed under the object's lock. Each change calls the optional listener with the counter so
 * it can read the counts and the last error.
 */
package unnamed;

import java.io.IOException;

class CompletionCounter {
    /**
     * Changed only by onSuccess. Its total with errorCount is what waiting code compares against
     * the number of providers.
     */
    private int successCount = 0;
    int errorCount = 0;
    IOException error;

    private final CompletionListener listener;

    CompletionCounter(CompletionListener listener) {
        this.listener = listener;
    }

    public synchronized void onSuccess() {
        ++ successCount;
        notify();
        // The listener runs while this lock is still held.
        if (listener != null) listener.onUpdate(this);
    }

    public synchronized void onError(IOException error) {
        ++ errorCount;
        // Only the most recent error is kept. Earlier ones are overwritten.
        this.error = error;
        notify();
        if (listener != null) listener.onUpdate(this);
    }

    public int getCompletedCount() {
        return successCount + errorCount;
    }
}
