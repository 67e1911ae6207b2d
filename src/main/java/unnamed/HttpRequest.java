/*
 * Runs one HTTP GET or POST and returns its body. The caller builds the request, calls setPostData
 * if the request is a POST, then calls connect, then calls one read method. Both read methods
 * first turn any status other than 200 into an IOException. readBytes disconnects when it
 * finishes, so each connect serves exactly one read. readStream is also used on its own to turn a
 * stream into text.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpRequest {
    private final Map headers = new HashMap();
    private HttpURLConnection connection;
    private final String url;
    private byte[] postData;
    private String contentType;
    private int responseCode;

    public HttpRequest(String url) {
        this.url = url;
    }

    /**
     * Joins the lines with "\n" and then drops one trailing newline. For example, a stream
     * "a\r\nb\n" gives "a\nb". The text is decoded in the platform default charset.
     */
    public static String readStream(InputStream stream) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(stream));
        StringBuilder total = new StringBuilder();
        for(String line; (line = r.readLine()) != null;) {
            total.append(line).append("\n");
        }
        if (total.toString().endsWith("\n")) {
            total.deleteCharAt(total.length() - 1);
        }

        return total.toString();
    }

    /**
     * The message holds the status, the status message, the URL and the error body. If the error
     * body can't be read, for example when there is no error stream, the body stays empty.
     */
    private void checkResponse() throws IOException {
        responseCode = connection.getResponseCode();
        if (responseCode != HttpURLConnection.HTTP_OK) {
            String body = "";
            try {
                body = readStream(connection.getErrorStream());
            } catch (Exception e) {}

            throw new IOException(responseCode + " " + connection.getResponseMessage() + "\n for " + url +"\nbody: " + body);
        }
    }

    /**
     * Connect and read timeouts are 10 seconds each. The stored headers are applied before the
     * method is chosen.
     */
    public HttpRequest connect() throws IOException {
        connection = (HttpURLConnection)new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        for(Iterator i = headers.keySet().iterator(); i.hasNext();) {
            String key = (String)i.next();
            connection.setRequestProperty(key, (String)headers.get(key));
        }
        // A request with no post data is a GET. Any post data, even an empty array, makes it a
        // POST.
        if (postData == null) {
            connection.setRequestMethod("GET");
        } else {
            connection.setRequestMethod("POST");
            if (contentType != null) connection.setRequestProperty("Content-type", contentType);
            connection.setDoOutput(true);
            // Getting the output stream starts the request. The body must be written here, before
            // connect and before any response is read.
            OutputStream out = connection.getOutputStream();
            out.write(postData);
            out.close();
        }

        connection.connect();

        return this;
    }

    public HttpRequest setPostData(byte[] data, String type) {
        postData = data;
        contentType = type;
        return this;
    }

    /**
     * Reads exactly Content-Length bytes. When the length is unknown (-1), reads to the end of the
     * stream.
     */
    public byte[] readBytes() throws IOException {
        // A non-200 status throws before the body is read, so the connection is then left open.
        checkResponse();
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        BufferedInputStream bin = new BufferedInputStream(connection.getInputStream());
        try {
            int length = connection.getContentLength();
            // An unknown length reads to the end. A stream that ends early stops the read; its end
            // is not written as data.
            for (int i = 0, b; (length < 0 || i < length) && (b = bin.read()) != -1; i ++) {
                bout.write(b);
            }
        } finally {
            bin.close();
            connection.disconnect();
        }

        bout.close();
        return bout.toByteArray();
    }

    public String readString() throws IOException {
        checkResponse();
        // readBytes checks the status again, reads the body and disconnects.
        byte[] bytes = readBytes();
        // A UTF-16 byte order mark selects the UTF-16 charset
        return bytes.length >= 2 && bytes[0] == -1 && bytes[1] == -2 ? new String(bytes, "utf16") : new String(bytes);
    }
}
