package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * Returns the hits for an artist and title; may throw IOException.
 */
public interface LyricsSearcher {
	public List search(final String artist, final String title) throws IOException;
}
