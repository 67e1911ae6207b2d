/*
 * Plays synchronised lyrics against the uptime clock by posting a PlayerTick on an Android
 * Handler. setLyrics loads the lines and notifies the listener. play records the clock value at
 * which the song started, finds the current line and posts the first tick at once. Each tick then
 * reports one line and schedules the next at its start time. stop and reset cancel pending ticks,
 * and release also drops the handler and listener.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import java.util.List;

public class LyricPlayer {
	private LrcLyrics lyrics;
	/**
	 * These package-visible fields are shared with PlayerTick, which reads and advances them.
	 */
	LyricsListener listener;
	Handler handler;
	List lines;
	int lineIndex;
	long startTime;
	private final Runnable tick = new PlayerTick(this);
	private boolean playing = false;
	
	public LyricPlayer(final Handler handler, final LyricsListener listener) {
		if (listener==null || handler == null)
			throw new IllegalArgumentException("PlayListener and Handler can't be null");
		this.listener = listener;
		this.handler = handler;
	}
	
	public LrcLyrics getLyrics() {
		return this.lyrics;
	}
	
	public LyricPlayer setLyrics(final LrcLyrics lyr) {
		// Once release has cleared the handler and listener, a new load is ignored.
		if (this.handler != null && this.listener != null) {
		    // Cancels any tick still scheduled for the previous lyrics.
		    this.handler.removeCallbacks(this.tick);
		    this.lyrics = lyr;
		    this.lines = lyr.getLines();
		    this.listener.onLyricsLoaded(lyr);
		}
		return this;
	}
	
	public void play(final long startTime) {
		this.startTime = startTime;
		this.playing = true;
		if (this.lyrics == null)
			Logger.logError("Trying to play null file");
		else {
			// startTime is on the SystemClock.uptimeMillis scale, so this is the current position
			// in the song.
			final long elapsed = SystemClock.uptimeMillis() - startTime;
			Logger.logVerbose(String.format("Play %s - %s from %02d:%02d.%03d", getLyrics().getSourceArtist(), getLyrics().getSourceTitle(), elapsed / 60000L, elapsed / 1000L % 60L, elapsed % 1000L));
		    // For example, started 6000 ms ago with lines at 0, 5000 and 9000, the index is 1. The
		    // first tick reports that line at once, and the next is due at startTime + 9000.
		    this.lineIndex = this.lyrics.getLineIndexAt((int)elapsed);
		    this.handler.post(this.tick);
		}
	}
	
	public boolean isPlaying() {
		return this.playing;
	}
	
	public void release() {
		stop();
		this.listener = null;
		this.handler = null;
	}
	
	public void stop() {
		this.playing = false;
		this.handler.removeCallbacks(this.tick);
	}
	
	public void reset() {
		stop();
		this.lyrics = null;
	}
}
