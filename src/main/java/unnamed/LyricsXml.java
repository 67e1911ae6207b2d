/*
 * Converts between search XML and Java objects. parseResults feeds a reply body through a
 * namespace-aware SAX parser with LyricsXmlHandler and returns the hits it collected.
 * buildSearchRequest writes the single-element XML search request that ViewLyricsSearcher encodes
 * and posts.
 */
package unnamed;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlSerializer;

class LyricsXml {
	public static List parseResults(final byte[] reply) {
		final InputSource source = new InputSource(new ByteArrayInputStream(reply));
		final LyricsXmlHandler handler = new LyricsXmlHandler();
		try {
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			// LyricsXmlHandler matches localName, which only a namespace-aware parser fills in.
			factory.setNamespaceAware(true);
			final SAXParser saxParser = factory.newSAXParser();
			final XMLReader reader = saxParser.getXMLReader();
			try {
				// External entities are switched off where the parser allows it, so a reply cannot
				// make the parser load other resources.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (final SAXException e) {
				// the parser does not support switching these features
			}
			reader.setContentHandler(handler);
			reader.parse(source);
		} catch (final ParserConfigurationException e) {
			Logger.logError("ParserConfigurationException: " + e.getMessage());
		} catch (final SAXException e) {
			Logger.logError("SAXException: " + e.getMessage());
		} catch (final IOException e) {
			Logger.logError("IOException: " + e.getMessage());
		}
		// Parse errors are only logged, so the caller gets whatever the handler gathered before
		// the failure, possibly nothing.
		return handler.getFileInfos();
	}
	
	/**
	 * Produces a document with one empty searchV1 element carrying filetype, the optional artist
	 * and title, and a fixed client string.
	 */
	public static byte[] buildSearchRequest(final String artist, final String title) {
		final XmlSerializer serializer = Xml.newSerializer();
		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			serializer.setOutput(os, null);
			serializer.startDocument("utf-8", true);
			serializer.startTag(null, "searchV1");
			serializer.attribute(null, "filetype", "lyrics");
			// A null artist or title leaves that attribute out.
			if (artist != null)
				serializer.attribute(null, "artist", artist);
			if (title != null)
				serializer.attribute(null, "title", title);
			serializer.attribute(null, "client", "MiniLyrics 1.0.11 for Android");
			serializer.endTag(null, "searchV1");
			serializer.endDocument();
			serializer.flush();
			os.close();
		} catch (final IOException e) {
			Logger.logError("IOException: " + e.getMessage());
		}
		// After an IOException, this returns whatever bytes were written so far.
		return os.toByteArray();
    }
}
