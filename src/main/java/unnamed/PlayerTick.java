/*
 * Is the runnable that LyricPlayer posts for each lyric line. It reports the current line to the
 * listener, then moves the index on and schedules itself for the next line's start time.
 */
package unnamed;

class PlayerTick implements Runnable {
	
	final LyricPlayer player;
	
	PlayerTick(final LyricPlayer player) {
		this.player = player;
	}
	
	@Override
	public void run() {
		// Index -1 means playback is before the first line, and the listener gets null.
		this.player.listener.onLineChanged(this.player.lineIndex == -1 ? null : (LrcLine) this.player.lines.get(this.player.lineIndex));
		this.player.lineIndex++;
		if (this.player.lineIndex < this.player.lines.size()) {
			final long offsetFromStart = ((LrcLine) this.player.lines.get(this.player.lineIndex)).getTime();
			// Times are relative to the song start, so the absolute due time is startTime plus the
			// line time. After the last line, nothing more is posted.
			this.player.handler.postAtTime(this, this.player.startTime + offsetFromStart);
		}
	}
}
