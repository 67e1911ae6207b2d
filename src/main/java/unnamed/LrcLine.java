/*
 * Holds one timed lyric line: its start time in milliseconds, its text, and the list position and
 * duration that the lyrics parser sets after sorting. Instances order by start time, so a list of
 * them sorts into playback order.
 */
package unnamed;

public class LrcLine implements Comparable {
	private String text;
	private final int time;
	private int index, duration;
	
	public LrcLine(final int time, final String text) {
		this.time = time;
		this.text = text;
	}
	
	public int getIndex() {
		return this.index;
	}
	
	public void setIndex(final int index) {
		this.index = index;
	}
	
	public void setText(final String text) {
		this.text = text;
	}
	
	public String getText() {
		return this.text;
	}
	
	public void setDuration(final int duration) {
		this.duration = duration;
	}
	
	public int getTime() {
		return this.time;
	}
	
	@Override
	public int compareTo(final Object obj) {
		// Orders by start time alone; an argument that is not an LrcLine compares as equal.
		return obj instanceof LrcLine ? this.time > ((LrcLine) obj).time ? 1 : this.time != ((LrcLine) obj).time ? -1 : 0 : 0;
	}
	
	/**
	 * For example, time 62500 prints as "01:02.50 (62500): text".
	 */
	@Override
	public String toString() {
		// Third field is hundredths of a second, matching the LRC timestamp form.
		return String.format("%02d:%02d.%02d (%d): %s", this.time / 60000, this.time / 1000 % 60, this.time % 1000 / 10, this.time, this.text);
	}
}
