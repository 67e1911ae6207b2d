/*
 * Describes one lyrics search hit, which can be listed, ranked and downloaded as text.
 */
package unnamed;

import java.io.IOException;

public interface LyricInfo {
	public String fetchText() throws IOException;
	
	public int getDownloads();
	
	public String getArtist();
	
	public String getTitle();
	
	public boolean isText();
}
