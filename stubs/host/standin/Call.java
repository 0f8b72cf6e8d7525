/*
 * Part of the stand-in server (see StandInServer): one request as a handler reads it. Its parameters
 * are those of the query and of the form or multipart body; a body in the app's encoding (k_ec on the
 * URL) is decoded first, and the reply is then encoded too.
 */
package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {
    public final StandInServer server;
    public final String method;
    public final String host;
    public final String path;
    /** Query, form and multipart text parameters. */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Multipart file parts by field name, and their file names. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    public final Map<String, String> cookies = new LinkedHashMap<>();
    /** The body, decoded when it came encoded. */
    public final byte[] body;
    public final String contentType;
    /** True when the request came in the app's encoding: the reply goes back in it. */
    public final boolean encoded;
    /** The signed-in account whose session the cookie holds, or null. */
    public final Account account;

    Call(StandInServer server, String method, String host, String path, String rawQuery, String contentType,
         String cookie, byte[] rawBody) {
        this.server = server;
        this.method = method;
        this.host = host;
        this.path = path;
        this.contentType = contentType == null ? "" : contentType;
        parseForm(rawQuery, params);
        boolean enc = params.containsKey("k_ec");
        byte[] plain = Codec.decode(rawBody);
        if (plain != null) enc = true;
        this.encoded = enc;
        this.body = plain != null ? plain : rawBody;
        String text = new String(body, StandardCharsets.UTF_8);
        if (this.contentType.startsWith("multipart/")) {
            parseMultipart();
        } else if (plain != null || this.contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text, params);
        }
        Account who = null;
        if (cookie != null) {
            for (String pair : cookie.split(";")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                String k = pair.substring(0, eq).trim(), v = pair.substring(eq + 1).trim();
                cookies.put(k, v);
                if (who == null) who = server.session(v);
            }
        }
        this.account = who;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String v = params.get(name);
        return v == null ? fallback : v;
    }

    public long longParam(String name, long fallback) {
        try {
            return Long.parseLong(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public int intParam(String name, int fallback) {
        return (int) longParam(name, fallback);
    }

    /** The body as text. */
    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    private void parseMultipart() {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (name != null) {
                if (fileName != null) {
                    files.put(name, value);
                    fileNames.put(name, fileName);
                } else {
                    params.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
