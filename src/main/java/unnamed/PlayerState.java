package unnamed;

import android.content.Context;

/**
 * Mutable snapshot of the current track that PlaybackState fills in.
 */
public class PlayerState {
	String artist;
	String title;

	/**
	 * Uptime in milliseconds at which the track is treated as having started.
	 */
	long startTime;

	public long duration;
	public String player;

	boolean playing;

	/**
	 * PlaybackState sets this back to -1 when the artist or title changes.
	 */
	public int lineIndex = -1;

	public PlayerState(Context context) {
	}

	public String getArtist() {
		return artist;
	}

	public String getTitle() {
		return title;
	}

	public long getStartTime() {
		return startTime;
	}

	public boolean isPlaying() {
		return playing;
	}

	public String toString() {
		return "State{"+
				"artist='"+ artist +'\''+
				", title='"+ title +'\''+
				", startTime="+ startTime +
				", play="+ playing +
				'}';
	}
}
