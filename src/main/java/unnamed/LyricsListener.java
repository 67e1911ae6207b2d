package unnamed;

/**
 * Callbacks from LyricPlayer on the handler's thread.
 */
public interface LyricsListener {
	public void onLyricsLoaded(final LrcLyrics lyr);
	
	public void onLineChanged(final LrcLine line);
}
