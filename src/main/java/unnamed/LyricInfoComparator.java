/*
 * Ranks search hits by how closely they match a queried artist and title. It uses edit distance on
 * lower-cased strings and caches results per artist and per title. Hits are scored with the artist
 * distance weighted far above the title distance. Plain-text hits sort after LRC hits at equal
 * distance, and remaining ties go to the hit with more downloads.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class LyricInfoComparator implements Comparator {
	private final String queryArtist;
	private final String queryTitle;
	/**
	 * The caches are keyed by the lower-cased hit value only, which works because the query is
	 * fixed for the comparator's lifetime.
	 */
	private final Map artistDistances = new HashMap();
	private final Map titleDistances = new HashMap();
	
	public LyricInfoComparator(final String artist, final String title) {
		this.queryArtist = artist == null ? null : artist.toLowerCase();
		this.queryTitle = title == null ? null : title.toLowerCase();
	}
	
	//Levenshtein distance between pairs of strings 
	public static int levenshtein(final String e0, final String e1) {
		// Null counts as the empty string, so levenshtein(null, "ab") is 2.
		final String s0 = e0 == null ? "" : e0;
		final String s1 = e1 == null ? "" : e1;
		if(s0.equals(s1))
			return 0;
		// d[i][j] holds the edit distance between the first i chars of s0 and the first j chars of
		// s1; for example, "cat" to "cut" ends at 1.
		final int[][] d = new int[s0.length() + 1][s1.length() + 1];
		for(int i = 0; i < s1.length() + 1; i++)
			d[0][i] = i;
		for(int i = 1; i < s0.length() + 1; i++) {
			d[i][0] = i;
			for(int j = 1; j < s1.length() + 1; j++) {
				int v1 = d[i - 1][j - 1] + (s0.charAt(i - 1) == s1.charAt(j - 1) ? 0 : 1);
				int v2 = d[i][j - 1] + 1;
				int v3 = d[i - 1][j] + 1;
				d[i][j] = Math.min(Math.min(v1, v2), v3);
			}
		}
		return d[s0.length()][s1.length()];
	}
	
	/**
	 * The query must already be lower-cased, as the constructor does, for the comparison to ignore
	 * case.
	 */
	public int cachedDistance(final String element, final String query, final Map cache) {
		final String key = element == null ? "" : element.toLowerCase();
		if(!cache.containsKey(key))
			cache.put(key, levenshtein(query, key));
		return ((Integer) cache.get(key)).intValue();
	}
	
	public int compareEntries(final LyricInfo l0, final LyricInfo l1) {
		// Score = artist distance shifted left by 16 bits, plus title distance shifted left by 1
		// bit, plus 1 for text. Artist 1, title 3 and text give 65536 + 6 + 1 = 65543.
		int d0 = cachedDistance(l0.getArtist(), this.queryArtist, this.artistDistances) << 0x10;
		d0 += cachedDistance(l0.getTitle(), this.queryTitle, this.titleDistances) << 1;
		d0 += l0.isText() ? 1 : 0;
		int d1 = cachedDistance(l1.getArtist(), this.queryArtist, this.artistDistances) << 0x10;
		d1 += cachedDistance(l1.getTitle(), this.queryTitle, this.titleDistances) << 1;
		d1 += l1.isText() ? 1 : 0;
		// A lower score sorts first; with equal scores, more downloads sorts first.
		return d0 > d1 ? 1 : (d0 < d1 ? -1 : (l0.getDownloads() > l1.getDownloads() ? -1 : (l0.getDownloads() == l1.getDownloads() ? 0 : 1)));
	}
	
	@Override
	public int compare(final Object l0, final Object l1) {
		return compareEntries((LyricInfo) l0, (LyricInfo) l1);
	}
}
