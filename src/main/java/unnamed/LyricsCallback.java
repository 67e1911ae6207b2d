/*
 * Receives loaded lyrics or null, with the error that stopped loading.
 */
package unnamed;

public interface LyricsCallback {
    void onLyricsLoaded(LrcLyrics lyrics, Exception error);
}
