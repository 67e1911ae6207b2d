/*
 * Parses LRC-style lyrics text into a time-sorted list of LrcLine objects, plus the metadata tags
 * it finds. Each input line is either a bracketed tag, one or more leading timestamps followed by
 * text, or untimed text. Untimed text is joined to the previous line or, when it comes first,
 * starts an untimed block. Once all lines are read, they are sorted and numbered, and each line's
 * duration is set to the gap before the next one. Playback code then asks getLineIndexAt which
 * line is current.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcLyrics {
	/**
	 * Needs at least one non-digit before the colon, so "[ar:Name]" matches as a tag while
	 * "[01:02.50]" does not.
	 */
	private static final Pattern tagPattern = Pattern.compile("\\[(\\D+):(.*)\\]");
	/**
	 * Groups: minutes, seconds, optional fraction, and the rest of the line, which may start with
	 * further timestamps.
	 */
	private static final Pattern timePattern = Pattern.compile("\\[(\\d+):(\\d+)(?:\\.(\\d+))?\\](.*)");
	private final List lines = new ArrayList();
	private boolean plain = true;
	private Integer offset;
	private String sourceArtist;
	private String sourceTitle;
	private String title;
	private String album;
	private String artist;
	private String author;
	private String encoding;
	
	public LrcLyrics(final String str) {
		// Runs of CR and LF count as one break, so blank lines produce no entries.
		final String[] strings = str.split("(\r|\n)+");
		for (String string : strings) {
			final Matcher tag = tagPattern.matcher(string);
			if (tag.find())
				setTag(tag.group(1).toLowerCase(), tag.group(2));
			else {
				List times = new ArrayList();
				// Each pass removes one leading timestamp, so "[00:10][00:20]Hi" collects 10000
				// and 20000 and then adds "Hi" once for each time.
				while (true) {
					final Matcher time = timePattern.matcher(string);
					if (time.find()) {
            	        final String fraction = time.group(3);	//may be null
            	        // The fraction is read as a decimal fraction of a second, padded or cut to
            	        // three digits; e.g. "[01:02.5]", "[01:02.50]" and "[01:02.500]" all give 62500 ms.
            	        final Integer tm = Integer.valueOf(time.group(1)) * 60 * 1000 + Integer.valueOf(time.group(2)) * 1000 + (fraction == null ? 0 : Integer.valueOf((fraction + "00").substring(0, 3)));
            	        times.add(tm);
            	        // The loop repeats on whatever follows the timestamp.
            	        string = time.group(4);
					} else if (times.isEmpty() && !this.lines.isEmpty()) {
						final LrcLine prev = (LrcLine) this.lines.get(this.lines.size() - 1);
						prev.setText(prev.getText() + "\n" + string);
						break;
					} else if (times.isEmpty()) {
						/* We are adding zero time line to read it first and set empty text to simplify getLineIndexAt method,
						which returns the index of the last line starting at or before the current playback time */
						this.lines.add(new LrcLine(0, ""));
						this.lines.add(new LrcLine(-1, string));
						break;
					} else {
						// Any timed line marks the lyrics as synchronised.
						this.plain = false;
				        Iterator iterator = times.iterator();
						while(iterator.hasNext()) {
				            final Integer tm = (Integer) iterator.next();
						    this.lines.add(new LrcLine(tm.intValue(), string));
						}
						break;
					}
				}
			}
		}
		// Sorting places the -1 untimed block ahead of the 0 ms placeholder, and stable sorting
		// keeps equal times in reading order.
		Collections.sort(this.lines);
		for (int i = 0; i < this.lines.size(); i++) {
			final LrcLine line = (LrcLine) this.lines.get(i);
			line.setIndex(i);
			// The last line keeps duration 0 because it has no successor. For example, times 0,
			// 5000 and 9000 give durations 5000, 4000 and 0.
			if (i < this.lines.size() - 1) {
				final LrcLine next = (LrcLine) this.lines.get(i + 1);
				line.setDuration(next.getTime() - line.getTime());
			}
		}
	}
	
	public LrcLyrics(final String str, final String artist, final String title) {
	    this(str);
	    this.sourceArtist = artist;
	    this.sourceTitle = title;
	}
	
	/**
	 * Tag names arrive lower-cased. A tag that is not recognised is ignored, and an offset that
	 * does not parse is logged while the field keeps its earlier value.
	 */
	private void setTag(final String tag, final String value) {
		if ("ti".equals(tag))
			this.title = value;
		if ("al".equals(tag))
			this.album = value;
		if ("ar".equals(tag))
			this.artist = value;
		if ("by".equals(tag))
			this.author = value;
		if ("encoding".equals(tag))
			this.encoding = value;
		try {
			if ("offset".equals(tag))
				this.offset = Integer.valueOf(value);
		} catch (final NumberFormatException e) {
			Logger.logError("NFE: " + e.getMessage());
		}
	}
	
	/**
	 * Scans the sorted lines and returns the index of the last line starting at or before time, or
	 * -1 when every line starts later. For lines at 0, 5000 and 9000, time 6000 gives 1.
	 */
	public int getLineIndexAt(final int time) {
		int result = -1;
		Iterator line = this.lines.iterator();
		while(line.hasNext()) {
		    final LrcLine lrcLine = (LrcLine) line.next();
		    if (lrcLine.getTime() <= time)
			    result = lrcLine.getIndex();
		    if (lrcLine.getTime() > time)
			    break;
		}
		return result;
	}
	
	public String getSourceArtist() {
	    return this.sourceArtist;
	}
	
	public String getSourceTitle() {
	    return this.sourceTitle;
	}
	
	public boolean isPlain() {
		return this.plain;
	}
	
	/**
	 * Callers receive a read-only view of the lines.
	 */
	public List getLines() {
		return Collections.unmodifiableList(this.lines);
	}
}
