/*
 * Receives the counter after every success or error it records.
 */
package unnamed;

interface CompletionListener {
    void onUpdate(CompletionCounter counter);
}
