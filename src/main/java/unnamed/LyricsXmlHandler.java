/*
 * SAX handler that builds one SearchResult from the attributes of each "fileinfo" element.
 * getFileInfos returns the collected list after parsing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class LyricsXmlHandler extends DefaultHandler {
	private final List fileInfos = new ArrayList();
	public List getFileInfos() {return fileInfos;}

	@Override public void startElement(String namespaceURI, String localName, String qName, Attributes attr) {
		// Matches on localName, not qName.
		if ("fileinfo".equals(localName)) {
			fileInfos.add(new SearchResult(attr));
		}
	}
}
