/*
 * Stand-in for the lyrics search service, which can't be reached here. It is written from the
 * app's side of the exchange: a POST to /searchlyrics.htm carries a searchV1 request framed with a
 * 22-byte header and a body XORed with header byte 1; the reply lists one fileinfo (link, artist,
 * title) per lyric file that matches the request's artist and title, case-insensitively, and is
 * framed the same way. Every other path serves the lyric file of that name. The files lie in one
 * folder, named Artist_-_Title.lrc or .txt, with "_" for each space. Runs point the app's fixed
 * hosts here through the JVM's http.proxyHost and http.proxyPort settings.
 */
package lyricsservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class LyricsService {
    private final File folder;
    private final HttpServer server;

    /** Starts serving the files in folder on a free loopback port. */
    public LyricsService(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's HTTP traffic at this server. */
    public LyricsService useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/searchlyrics.htm"))
                reply(exchange, 200, frame(search(unframe(readAll(exchange.getRequestBody())))));
            else {
                File file = new File(folder, path.substring(1));
                if (file.isFile() && file.getParentFile().equals(folder))
                    reply(exchange, 200, Files.readAllBytes(file.toPath()));
                else
                    reply(exchange, 404, "not found".getBytes("UTF-8"));
            }
        } catch (Exception e) {
            reply(exchange, 400, String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private String search(byte[] request) throws Exception {
        Element query = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(request)).getDocumentElement();
        if (!query.getTagName().equals("searchV1"))
            throw new IOException("not a searchV1 request");
        String artist = query.getAttribute("artist"), title = query.getAttribute("title");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><return result=\"OK\">");
        String[] names = folder.list();
        Arrays.sort(names);
        for (String name : names) {
            int dash = name.indexOf("_-_"), dot = name.lastIndexOf('.');
            if (dash < 0 || dot < dash)
                continue;
            String fileArtist = name.substring(0, dash).replace('_', ' ');
            String fileTitle = name.substring(dash + 3, dot).replace('_', ' ');
            // An absent attribute reads as "" and matches any file.
            if ((artist.isEmpty() || artist.equalsIgnoreCase(fileArtist))
                    && (title.isEmpty() || title.equalsIgnoreCase(fileTitle)))
                xml.append("<fileinfo link=\"").append(escape(name)).append("\" artist=\"").append(escape(fileArtist))
                        .append("\" title=\"").append(escape(fileTitle)).append("\"/>");
        }
        return xml.append("</return>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** Header: type 2, XOR byte, 4 as a little-endian int, then 16 bytes of MD5; then the body. */
    private static byte[] unframe(byte[] data) throws IOException {
        if (data.length <= 22 || data[0] != 2 || data[2] != 4)
            throw new IOException("bad frame");
        byte[] body = new byte[data.length - 22];
        for (int i = 0; i < body.length; i++)
            body[i] = (byte) (data[22 + i] ^ data[1]);
        return body;
    }

    private static byte[] frame(String xml) throws Exception {
        byte[] body = xml.getBytes("UTF-8");
        byte key = 0x2a;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {2, key, 4, 0, 0, 0});
        out.write(MessageDigest.getInstance("MD5").digest(body));
        for (byte b : body)
            out.write(b ^ key);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
