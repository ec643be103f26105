/*
 * Keeps GsonRequest's parsing, delivery and end callback, and replaces the form encoding with a
 * hand-built multipart body. getBody writes every param as a text part first, then streams each
 * listed file into its own part, then writes the closing boundary. The whole body is assembled in
 * memory before Volley sends it.
 */
package com.evvizo.tiku.net;

import com.android.volley.Response;
import com.evvizo.tiku.until.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A GsonRequest whose body is multipart/form-data: each param as a text part, each entry of
 * filesMap as a file part named by its key, holding the file at its path.
 */
public class MultipartRequest<T> extends GsonRequest<T> {

    /**
     * Computed once when the class loads, so every multipart request in the process uses the same
     * boundary in both its header and its body.
     */
    private static final String BOUNDARY = "----TiKuBoundary" + Long.toHexString(System.nanoTime());
    private final Map<String, String> filesMap;

    public MultipartRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                            Response.ErrorListener errorListener, ApiListeners.RequestCallback requestCallback,
                            Map<String, String> params, Map<String, String> filesMap) {
        super(url, clazz, listener, errorListener, requestCallback, params);
        this.filesMap = filesMap;
    }

    @Override
    public String getBodyContentType() {
        // Volley sends this as the Content-Type header, which tells the server the delimiter that
        // getBody puts between parts.
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        // File contents are buffered here in full, so a large file costs its whole size in memory.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // The params map is iterated directly here, so a null map cannot be used with this
            // class.
            for (Map.Entry<String, String> param : getParams().entrySet()) {
                write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                        + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + param.getValue() + "\r\n");
            }
            for (Map.Entry<String, String> file : filesMap.entrySet()) {
                // The part's filename is the last path segment; for "/tmp/a.png", StringUtil gives
                // "a.png".
                write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                        + "\"; filename=\"" + StringUtil.getFileName(file.getValue())
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                InputStream in = new FileInputStream(file.getValue());
                byte[] buffer = new byte[8192];
                // Copies the file in 8 KB chunks until read returns -1 at the end of the file.
                for (int read; (read = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, read);
                }
                in.close();
                // This CRLF ends the file bytes so that the next boundary line starts on its own
                // line.
                write(body, "\r\n");
            }
            // The boundary followed by two dashes marks the end of the body for the server.
            write(body, "--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            // An unreadable file is raised as an unchecked exception, because this override
            // declares no checked exceptions.
            throw new IllegalStateException(e);
        }
        return body.toByteArray();
    }

    private static void write(ByteArrayOutputStream body, String text) throws IOException {
        // All header text, names and values are encoded as UTF-8, which matches the charset
        // declared on the text parts.
        body.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
