/*
 * Tests the lyrics pieces below the screens: LRC parsing and line lookup by time, ranking of
 * search results, the framing codec for search messages, how playback updates and player
 * broadcasts set the start time, file storage and its folder setting, and the HTTP request helper
 * against a local server. freshStart runs before each test so PlaybackState and the storage cache
 * begin empty.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestSupport.*;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.garnonor.andLyrics.ScrobbleIntentReceiver;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.helpers.AttributesImpl;

@RunWith(RobolectricTestRunner.class)
public class LyricsRulesTest {

    @Before
    public void start() throws Exception {
        freshStart();
    }

    /**
     * Joins each line's toString with '|' so a whole parse compares as one string.
     */
    static String lines(LrcLyrics lyrics) {
        StringBuilder out = new StringBuilder();
        for (Object line : lyrics.getLines())
            out.append(line).append('|');
        return out.toString();
    }

    @Test
    public void lrcReadsTimestampsTagsAndContinuations() {
        // The input mixes CRLF and LF, header tags, two- and three-digit fractions, a blank line,
        // an untimed line following a timed one, a line with two timestamps and an unreadable
        // offset tag.
        LrcLyrics lyrics = new LrcLyrics("[ar:X]\r\n[ti:Y]\n[00:12.5]a\n[00:12.500]b\n[01:02.50]c\n\n[00:05]d\ncontinued\n[00:20.00][00:30.00]chorus\n[offset:oops]");
        // Lines come out sorted by time; "12.5" and "12.500" both give 12500 ms with a kept before
        // b, the untimed line joins d after a newline, the chorus appears once per timestamp, and
        // tags yield no lines.
        assertEquals("00:05.00 (5000): d\ncontinued|00:12.50 (12500): a|00:12.50 (12500): b|00:20.00 (20000): chorus|"
                + "00:30.00 (30000): chorus|01:02.50 (62500): c|", lines(lyrics));
        assertFalse(lyrics.isPlain());
        // The lookup returns the last line whose time is not after t: 4999 is before d at 5000 and
        // gives -1.
        assertEquals(-1, lyrics.getLineIndexAt(4999));
        assertEquals(0, lyrics.getLineIndexAt(12499));
        // At 12500 the later of the two equal entries, b at index 2, wins.
        assertEquals(2, lyrics.getLineIndexAt(12500));
        // Any time past the end gives the last index, 5.
        assertEquals(5, lyrics.getLineIndexAt(999999));
        // Hundredths are truncated, not rounded: 123 ms shows as 00:00.12.
        assertEquals("00:00.12 (123): x", new LrcLine(123, "x").toString());

        LrcLyrics plain = new LrcLyrics("one\ntwo", "A", "T");
        assertTrue(plain.isPlain());
        // Plain text becomes one line at -1 holding the whole text, followed by an empty line at
        // 0.
        assertEquals("00:00.00 (-1): one\ntwo|00:00.00 (0): |", lines(plain));
        assertEquals("A", plain.getSourceArtist());
    }

    /**
     * Builds a result from SAX attributes the way a parsed result element would carry them.
     */
    static SearchResult result(String artist, String title, String link, String downloads) {
        AttributesImpl attrs = new AttributesImpl();
        attrs.addAttribute("", "artist", "artist", "CDATA", artist);
        attrs.addAttribute("", "title", "title", "CDATA", title);
        attrs.addAttribute("", "link", "link", "CDATA", link);
        attrs.addAttribute("", "downloads", "downloads", "CDATA", downloads);
        return new SearchResult(attrs);
    }

    @Test
    public void comparatorRanksArtistThenTitleThenLrcThenDownloads() {
        SearchResult artistOff = result("Velvet Compas", "Harbour Lights", "1.lrc", "900");
        SearchResult titleOff = result("Velvet Compass", "Harbour Light", "2.lrc", "900");
        SearchResult text = result("velvet compass", "HARBOUR LIGHTS", "3.txt", "900");
        SearchResult popular = result("Velvet Compass", "Harbour Lights", "4.lrc", "50");
        SearchResult rare = result("Velvet Compass", "Harbour Lights", "5.lrc", "x");
        List sorted = new ArrayList(Arrays.asList(artistOff, titleOff, text, rare, popular));
        sorted.sort(new LyricInfoComparator("Velvet Compass", "Harbour Lights"));
        // Matching artist and title with .lrc come first, ordered by downloads with the unparsable
        // "x" after 50; then the .txt one, matching despite case; then a title one letter off;
        // last an artist one letter off, so the artist weighs most.
        assertEquals(Arrays.asList(popular, rare, text, titleOff, artistOff), sorted);
        // "kitten" to "sitting" takes three edits.
        assertEquals(3, LyricInfoComparator.levenshtein("kitten", "sitting"));
        // Null counts as empty, so the distance to "abc" is its length, 3.
        assertEquals(3, LyricInfoComparator.levenshtein(null, "abc"));
        assertTrue(text.isText());
        // toString puts a fixed site address before the link and shows the unparsable downloads
        // value as 0.
        assertEquals("http://viewlyrics.com/5.lrc(0)", rare.toString());
    }

    @Test
    public void codecFramesAndUnwraps() throws Exception {
        byte[] body = "<searchV1 artist=\"A\"/>".getBytes("UTF-8");
        byte[] framed = ResponseCodec.encode(body);
        // The frame adds a 22-byte header in front of the body.
        assertEquals(22 + body.length, framed.length);
        // Byte 0 is 2 and bytes 2 to 5 are 4, 0, 0, 0; byte 1 is a key derived from the body.
        assertArrayEquals(new byte[] {2, framed[1], 4, 0, 0, 0}, Arrays.copyOf(framed, 6));
        int sum = 0;
        for (byte b : body)
            sum += b;
        // The key is the sum of the body's signed bytes divided by the body length, cast to byte.
        assertEquals((byte) (sum / body.length), framed[1]);
        // The first body byte sits at offset 22, XORed with the key.
        assertEquals((byte) (body[0] ^ framed[1]), framed[22]);
        assertArrayEquals(body, ResponseCodec.decode(framed));

        byte[] xml = "<?xml version=\"1.0\"?><return/>".getBytes("UTF-8");
        // Unframed XML passes through decode unchanged.
        assertArrayEquals(xml, ResponseCodec.decode(xml));
        // XML cut to 22 bytes and two 30-byte arrays with other leading bytes are each refused
        // with IOException.
        for (byte[] bad : new byte[][] {Arrays.copyOf(xml, 22), Arrays.copyOf(new byte[] {7}, 30), Arrays.copyOf(new byte[] {2, 0, 5}, 30)}) {
            try {
                ResponseCodec.decode(bad);
                fail();
            } catch (IOException expected) {
            }
        }
    }

    @Test
    public void playbackUpdateSetsStartTimeAndKeepsOrClearsTheLine() {
        PlayerState state = PlaybackState.getState(context());
        // The Robolectric clock does not move until the looper is idled for time, so now stays
        // exact through the first updates.
        long now = SystemClock.uptimeMillis();
        PlaybackState.update(context(), "A", "T", 12345, 180000, "wa2");
        // Start time is now minus position minus a lag: 500 ms for "wa2".
        assertEquals(now - 12345 - 500, state.getStartTime());
        assertTrue(state.isPlaying());
        state.lineIndex = 3;

        PlaybackState.update(context(), "A", "T", 30000, 180000, "other");
        // Other players get a 2500 ms lag; the same track keeps the line index set by hand.
        assertEquals(now - 30000 - 2500, state.getStartTime());
        assertEquals(3, state.lineIndex);

        PlaybackState.update(context(), "A", "T", 0, 180000, "other");
        // Position 0 for the same track leaves the start time alone.
        assertEquals(now - 30000 - 2500, state.getStartTime());

        PlaybackState.update(context(), "B", "T", 0, 180000, null);
        assertEquals(now - 2500, state.getStartTime());
        // A new track resets the line index to -1 and clears the pause time.
        assertEquals(-1, state.lineIndex);
        assertEquals(-1, PlaybackState.getPauseTime());

        PlaybackState.update(context(), null, "T", 0, 180000, null);
        assertNull(state.getArtist());
        assertEquals("T", state.getTitle());

        PlaybackState.pause(context());
        assertFalse(state.isPlaying());
        // Pausing records the current uptime as the pause time.
        assertEquals(now, PlaybackState.getPauseTime());
    }

    @Test
    public void scrobbleReceiverReadsTheFourSenders() {
        PlayerState state = PlaybackState.getState(context());
        ScrobbleIntentReceiver receiver = new ScrobbleIntentReceiver();
        receiver.onReceive(context(), new Intent("fm.last.android.metachanged").putExtra("artist", "A")
                .putExtra("track", "T").putExtra("position", 1234L).putExtra("duration", 200000L).putExtra("player", "wa2"));
        // 1234 ms in plus the 500 ms lag for "wa2" makes a start time 1734 ms before now.
        assertEquals("State{artist='A', title='T', startTime=" + (SystemClock.uptimeMillis() - 1734) + ", play=true}", state.toString());
        assertEquals(200000, state.duration);
        assertEquals("wa2", state.player);

        receiver.onReceive(context(), new Intent("fm.last.android.playbackpaused"));
        assertFalse(state.isPlaying());
        // Moves the clock 5001 ms forward while paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5001));
        receiver.onReceive(context(), new Intent("com.adam.aslfms.notify.playstatechanged").putExtra("state", 1)
                .putExtra("artist", "B").putExtra("track", "U").putExtra("duration", 240L).putExtra("app-name", "Player"));
        assertEquals("State{artist='B', title='U', startTime=" + (SystemClock.uptimeMillis() - 5001 - 2500) + ", play=true}", state.toString());
        // This sender's duration is in seconds: 240 becomes 240000 ms, and "app-name" becomes the
        // player.
        assertEquals(240000, state.duration);
        assertEquals("Player", state.player);
        // A "state" of 2 pauses.
        receiver.onReceive(context(), new Intent("com.adam.aslfms.notify.playstatechanged").putExtra("state", 2));
        assertFalse(state.isPlaying());

        receiver.onReceive(context(), new Intent("net.jjc1138.android.scrobbler.action.MUSIC_STATUS")
                .putExtra("artist", "C").putExtra("track", "V").putExtra("secs", 100L));
        assertEquals("State{artist='C', title='V', startTime=" + (SystemClock.uptimeMillis() - 2500) + ", play=true}", state.toString());
        // "secs" is also seconds, 100 becoming 100000 ms; with no player extra the player is null.
        assertEquals(100000, state.duration);
        assertNull(state.player);
        receiver.onReceive(context(), new Intent("net.jjc1138.android.scrobbler.action.MUSIC_STATUS").putExtra("playing", false));
        assertFalse(state.isPlaying());

        receiver.onReceive(context(), new Intent("some.other.action").putExtra("artist", "D"));
        // An unknown action changes nothing: the artist stays "C".
        assertEquals("C", state.getArtist());
    }

    @Test
    public void storageSavesLoadsAndFollowsTheFolderSetting() throws Exception {
        LyricsStorage storage = new LyricsStorage(context());
        assertNull(storage.getLyrics("A/B", "Why?"));
        assertTrue(storage.saveLyrics("[00:01.00]x", "A/B", "Why?"));
        // "/" and "?" become "_" in the saved file name.
        File saved = new File(lyricsFolder(), "A_B - Why_.lrc");
        assertTrue(saved.isFile());
        saved.delete();
        // The text still comes back after the file is deleted, so this read is served from the
        // in-memory cache.
        assertEquals("[00:01.00]x", storage.getLyrics("A/B", "Why?"));

        File other = new File(context().getFilesDir(), "elsewhere");
        // The chosen path first exists as a plain file.
        other.createNewFile();
        new PrefsStore(context()).setString("lyricsPath", other.getAbsolutePath());
        idle();
        // Changing the setting makes storage turn the path into a folder.
        assertTrue(other.isDirectory());
        assertTrue(storage.saveLyrics("text", "C", "D"));
        assertTrue(new File(other, "C - D.lrc").isFile());
        // Only the one file in the new folder is counted.
        assertEquals(1, storage.getFileCount());
        storage.close();
    }

    @Test
    public void httpRequestReadsRepliesAndReportsFailures() throws Exception {
        // Port 0 takes any free port; the handler logs each request's method, content type and
        // body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> posted = new ArrayList<>();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            posted.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-type")
                    + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            // "/utf16" replies with a byte-order mark in UTF-16LE; "/missing" answers 404.
            byte[] body = path.equals("/utf16") ? "\uFEFFhi".getBytes("UTF-16LE") : ("reply to " + path).getBytes("UTF-8");
            int status = path.equals("/missing") ? 404 : 200;
            // A length of 0 makes HttpServer send the body chunked.
            exchange.sendResponseHeaders(status, path.equals("/chunked") ? 0 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Clears any proxy host property so requests go straight to the local server.
        System.clearProperty("http.proxyHost");
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertEquals("reply to /plain", new HttpRequest(base + "/plain").connect().readString());
            assertEquals("reply to /chunked", new String(new HttpRequest(base + "/chunked").connect().readBytes(), "UTF-8"));
            // The byte-order mark picks the UTF-16 decoding; any mark left in the text is removed
            // before comparing.
            assertEquals("hi", new HttpRequest(base + "/utf16").connect().readString().replace("\uFEFF", ""));
            new HttpRequest(base + "/post").setPostData("data".getBytes("UTF-8"), "text/xml").connect().readBytes();
            // GET requests carry no content type and an empty body; the POST carries the given
            // type and data.
            assertEquals(Arrays.asList("GET null ", "GET null ", "GET null ", "POST text/xml data"), posted);
            try {
                new HttpRequest(base + "/missing").connect().readString();
                fail();
            } catch (IOException e) {
                // An error status gives an IOException whose message starts with the code and
                // includes the response body.
                assertTrue(e.getMessage(), e.getMessage().startsWith("404 ") && e.getMessage().contains("body: reply to /missing"));
            }
        } finally {
            server.stop(0);
        }
        // readStream turns CRLF into LF and drops the final newline.
        assertEquals("a\nb", HttpRequest.readStream(new ByteArrayInputStream("a\r\nb\n".getBytes())));
    }
}
