/*
 * Runs one lyrics search: it builds the XML request, encodes it with ResponseCodec, posts it,
 * decodes the reply and parses it into LyricInfo hits.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ViewLyricsSearcher implements LyricsSearcher {

	@Override
	public List search(final String artist, final String title) throws IOException {
		final byte[] request = ResponseCodec.encode(LyricsXml.buildSearchRequest(artist, title));
		final HttpRequest response = new HttpRequest("http://search.crintsoft.com/searchlyrics.htm").setPostData(request, null).connect();
		final byte[] reply = response.readBytes();
		// A reply that is too short, has an unknown type or lacks the magic value throws
		// IOException here.
		final byte[] payload = ResponseCodec.decode(reply);
		final List results = LyricsXml.parseResults(payload);
		// The hits are copied into a new ArrayList that the caller can modify.
		return new ArrayList(results);
	}
}
