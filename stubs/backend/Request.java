// Stand-in for the app's backend: one request, with its parameters from the query string and a form or multipart body.
package backend;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {

    /** A multipart part that came with a filename. */
    public static class Upload {
        public final String filename;
        public final String type;
        public final byte[] bytes;

        Upload(String filename, String type, byte[] bytes) {
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** The path with doubled slashes collapsed, e.g. "/mobile/Login/login". */
    public final String path;
    /** "host:port" as the client addressed this server, for URLs that point back at it. */
    public final String host;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Upload> files = new LinkedHashMap<>();
    /** The raw body (also kept when it was parsed into params). */
    public final byte[] body;
    public final Store store;

    Request(String method, String path, String query, String host, String contentType, byte[] body, Store store) {
        this.method = method;
        this.path = path;
        this.host = host;
        this.body = body;
        this.store = store;
        parseForm(query);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(contentType);
        }
    }

    /** The parameter, or "" when it was not sent. */
    public String get(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    /** The parameter, refused with message when it is empty. */
    public String need(String name, String message) throws Refusal {
        String value = get(name);
        if (value.isEmpty()) {
            throw new Refusal(message);
        }
        return value;
    }

    public int num(String name, int fallback) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The member whose key came with the request; no key or an unknown one is refused with -119. */
    public JsonObject member() throws Refusal {
        String key = get("key");
        JsonObject member = key.isEmpty() ? null : store.memberByKey(key);
        if (member == null) {
            throw new Refusal(-119, key.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
        }
        return member;
    }

    /** An absolute URL on this server, e.g. url("/files/app.apk"). */
    public String url(String path) {
        return "http://" + host + path;
    }

    /** The URL of a placeholder image by name ("goods1" → http://host/img/goods1.png); full URLs and "" stay. */
    public String img(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http://") || name.startsWith("https://")) {
            return name == null ? "" : name;
        }
        return url("/img/" + name + ".png");
    }

    /** The page "curpage" (from 1) of rows, size per page; past the end it is empty. */
    public <T> List<T> page(List<T> rows, int size) {
        int from = (Math.max(num("curpage", 1), 1) - 1) * size;
        return from >= rows.size() ? new ArrayList<T>()
                : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!name.isEmpty()) {
                params.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /** Splits the body at the boundary; bytes pass through ISO-8859-1 unchanged. */
    private void parseMultipart(String contentType) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(headers, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String filename = attribute(headers, "filename");
            if (filename != null) {
                String type = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                files.put(name, new Upload(filename, type, bytes));
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
