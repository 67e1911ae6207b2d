/*
 * Holds one search hit built from the attributes of a reply XML element, and downloads its lyrics
 * text on demand. Hits are equal when artist, title and URL all match, with null treated as a
 * value.
 */
package unnamed;

import java.io.IOException;

import org.xml.sax.Attributes;

public class SearchResult implements LyricInfo {
	private final String artist;
	private final String title;
	private final String url;
	private int downloads;
	
	public SearchResult(final Attributes attrs) {
		this.artist = attrs.getValue("artist");
		this.title = attrs.getValue("title");
		// The link attribute is appended to a fixed base URL; a missing link yields the text
		// "null" at the end.
		this.url = "http://viewlyrics.com/" + attrs.getValue("link");
		final String downloadsValue = attrs.getValue("downloads");
		// A missing or unparseable count leaves downloads at 0.
		if (downloadsValue != null) {
			try {
				this.downloads = Integer.parseInt(downloadsValue);
			} catch (final Exception e) {}
		}
	}
	
	@Override
	public String fetchText() throws IOException {
		final HttpRequest request = new HttpRequest(this.url);
		return request.connect().readString();
	}
	
	@Override
	public int getDownloads() {
		return this.downloads;
	}
	
	@Override
	public String getArtist() {
		return this.artist;
	}
	
	@Override
	public String getTitle() {
		return this.title;
	}
	
	@Override
	public boolean isText() {
		// Hits are plain text only when the URL ends in ".txt"; all others count as LRC.
		return this.url.endsWith(".txt");
	}
	
	@Override
	public boolean equals(final Object o) {
		return this == o || o instanceof SearchResult
			&& (this.artist == null ? ((SearchResult) o).artist == null : this.artist.equals(((SearchResult) o).artist))
			&& (this.title == null ? ((SearchResult) o).title == null : this.title.equals(((SearchResult) o).title))
				&& (this.url == null ? ((SearchResult) o).url == null : this.url.equals(((SearchResult) o).url));
	}
	
	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares, so equal hits hash alike.
		int result = this.artist != null ? this.artist.hashCode() : 0;
		return 31 * (31 * result + (this.title != null ? this.title.hashCode() : 0)) + (this.url != null ? this.url.hashCode() : 0);
	}
	
	@Override
	public String toString() {
		return this.url + "(" + this.downloads + ")";
	}
}
