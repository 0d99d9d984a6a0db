/*
 * Back-end stand-in (stubs/backend, see its README) for the servers the app calls, which can't
 * be had here: a request as the handlers read it.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One parsed request: the host group it came in on, its path inside that group, and every input
 * the app can send (query, url-encoded or multipart form with files, JSON body, cookies, headers).
 */
public final class Req {

    /** A file of a multipart form. */
    public static final class Part {
        public final String name, filename, contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** "tms", "etn" or "maps". */
    public final String group;
    /** The Host header without its port, e.g. "th-uat.freightapp.example". */
    public final String host;
    /** eTN only: the country prefix of the host ("th", "in", "www"…); "" elsewhere. */
    public final String prefix;
    /** eTN only: true on a "-uat" host. */
    public final boolean uat;
    /** Path inside the group, no leading or trailing slash: "customerapiv5/driverlogin", "booking/12". */
    public final String path;
    /** Values of the route's {name} segments. */
    public final Map<String, String> pathParams = new LinkedHashMap<>();
    public final Map<String, List<String>> query = new LinkedHashMap<>();
    public final Map<String, List<String>> form = new LinkedHashMap<>();
    public final Map<String, Part> files = new LinkedHashMap<>();
    /** Header names in lower case. */
    public final Map<String, List<String>> headers = new LinkedHashMap<>();
    public final Map<String, String> cookies = new LinkedHashMap<>();
    /** The parsed body when it is JSON, else null. */
    public final JsonElement json;
    public final byte[] body;

    Req(String method, String group, String host, String prefix, boolean uat, String path, String rawQuery,
        Map<String, List<String>> headers, byte[] body) {
        this.method = method;
        this.group = group;
        this.host = host;
        this.prefix = prefix;
        this.uat = uat;
        this.path = path;
        this.body = body;
        this.headers.putAll(headers);
        parseUrlEncoded(rawQuery, query);
        // Cookie values are kept as sent, with no URL decoding, and a later cookie of the same
        // name replaces an earlier one.
        for (String line : headerAll("cookie"))
            for (String pair : line.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        String type = header("content-type");
        type = type == null ? "" : type.toLowerCase();
        JsonElement parsed = null;
        // The body is always read as UTF-8, whatever charset the Content-Type names.
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(text, form);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(header("content-type"), body);
        } else if (type.contains("json") || text.trim().startsWith("{") || text.trim().startsWith("[")) {
            try {
                parsed = JsonParser.parseString(text);
            } catch (RuntimeException e) {
                parsed = null;
            }
        }
        this.json = parsed;
    }

    /** First value of a form field, else of a query parameter, else a top-level JSON string; null if none. */
    public String param(String name) {
        List<String> v = form.get(name);
        if (v == null) v = query.get(name);
        if (v != null && !v.isEmpty()) return v.get(0);
        if (json != null && json.isJsonObject()) {
            JsonElement e = json.getAsJsonObject().get(name);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    /** param(name), or def when it is missing. */
    public String param(String name, String def) {
        String v = param(name);
        return v == null ? def : v;
    }

    /** The JSON body as an object, or an empty object. */
    public JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    public String pathParam(String name) {
        return pathParams.get(name);
    }

    public String header(String name) {
        List<String> v = headers.get(name.toLowerCase());
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public List<String> headerAll(String name) {
        return headers.getOrDefault(name.toLowerCase(), Collections.emptyList());
    }

    public String cookie(String name) {
        return cookies.get(name);
    }

    /** A short form of the inputs for the log. */
    String summary() {
        StringBuilder sb = new StringBuilder();
        if (!query.isEmpty()) sb.append(" query=").append(query);
        if (!form.isEmpty()) sb.append(" form=").append(form);
        if (!files.isEmpty()) sb.append(" files=").append(files.keySet());
        if (json != null) sb.append(" json=").append(json);
        String s = sb.toString();
        return s.length() > 400 ? s.substring(0, 400) + "…" : s;
    }

    static void parseUrlEncoded(String text, Map<String, List<String>> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.computeIfAbsent(decode(k), x -> new ArrayList<>()).add(decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(String contentType, byte[] data) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            // Every quote mark in the boundary value is removed, not just a surrounding pair.
            if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            start = skipCrlf(data, start);
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            String head = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(data, delim, headerEnd + 4);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && data[end - 2] == '\r' && data[end - 1] == '\n') end -= 2;
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(data, headerEnd + 4, Math.max(0, end - headerEnd - 4));
            String name = null, filename = null, ctype = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    ctype = line.substring(13).trim();
                }
            }
            if (name != null) {
                // A file field keeps only its last file, where multipart allows several files
                // under one name; text fields of the same name all stay in the list.
                if (filename != null)
                    files.put(name, new Part(name, filename, ctype, content.toByteArray()));
                else
                    form.computeIfAbsent(name, x -> new ArrayList<>())
                            .add(new String(content.toByteArray(), StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int skipCrlf(byte[] d, int i) {
        if (i + 1 < d.length && d[i] == '\r' && d[i + 1] == '\n') return i + 2;
        return i;
    }

    private static int indexOf(byte[] d, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= d.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++)
                if (d[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
