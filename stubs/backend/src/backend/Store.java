/*
 * Back-end stand-in (stubs/backend, see its README) for the servers the app calls, which can't
 * be had here: the in-memory state, seeded from data/*.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The state: one JSON object in memory, the union of the top-level keys of every data/*.json
 * file (a key may appear in one file only). Requests run one at a time, so handlers read and
 * change it freely. Dates in the data are "yyyy-MM-dd HH:mm:ss" in UTC.
 */
public final class Store {

    public static final String DATE = "yyyy-MM-dd HH:mm:ss";

    private static Path dataDir;
    private static JsonObject root = new JsonObject();

    private Store() {
    }

    /** Loads (again) every data/*.json file; a key found in two files stops the load. */
    static synchronized void load(Path dir) throws IOException {
        dataDir = dir;
        JsonObject fresh = new JsonObject();
        List<Path> files;
        try (Stream<Path> s = Files.list(dir)) {
            files = s.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList());
        }
        for (Path f : files) {
            JsonObject part = JsonParser.parseString(Files.readString(f, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String key : part.keySet()) {
                if (fresh.has(key))
                    throw new IllegalStateException("key \"" + key + "\" of " + f.getFileName() + " is in another data file too");
                fresh.add(key, part.get(key));
            }
        }
        root = fresh;
        Backend.log("seed loaded from " + files.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining(", ")));
    }

    static synchronized void reload() throws IOException {
        load(dataDir);
    }

    public static JsonObject root() {
        return root;
    }

    /** The array under a top-level key (made empty if missing). */
    public static JsonArray list(String key) {
        if (!root.has(key) || !root.get(key).isJsonArray()) root.add(key, new JsonArray());
        return root.getAsJsonArray(key);
    }

    /** The object under a top-level key (made empty if missing). */
    public static JsonObject object(String key) {
        if (!root.has(key) || !root.get(key).isJsonObject()) root.add(key, new JsonObject());
        return root.getAsJsonObject(key);
    }

    /** The objects of list(key) that match. */
    public static List<JsonObject> filter(String key, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(key))
            if (e.isJsonObject() && test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    /** The first object of list(key) whose field, as a string, equals value; null if none. */
    public static JsonObject find(String key, String field, String value) {
        if (value == null) return null;
        List<JsonObject> found = filter(key, o -> value.equals(str(o, field)));
        return found.isEmpty() ? null : found.get(0);
    }

    /** One more than the largest numeric "id" of list(key), as a string. */
    public static String nextId(String key) {
        long max = 0;
        for (JsonObject o : filter(key, o -> true)) {
            try {
                max = Math.max(max, Long.parseLong(str(o, "id")));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** A field as a string (numbers and booleans as their text, objects and arrays as JSON); null if absent. */
    public static String str(JsonObject o, String field) {
        if (o == null) return null;
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A deep copy of o without the given keys. */
    public static JsonObject copyWithout(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) c.remove(k);
        return c;
    }

    /** The current time as "yyyy-MM-dd HH:mm:ss" UTC, the way the data keeps dates. */
    public static String now() {
        return format(new Date(), "UTC");
    }

    /** A date as "yyyy-MM-dd HH:mm:ss" in a time zone ("GMT", "Asia/Bangkok"…; unknown names mean GMT). */
    public static String format(Date d, String timeZone) {
        SimpleDateFormat f = new SimpleDateFormat(DATE, Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone(timeZone == null ? "UTC" : timeZone));
        return f.format(d);
    }

    /** A data date ("yyyy-MM-dd HH:mm:ss" UTC) as a Date; null if empty or malformed. */
    public static Date parse(String utc) {
        if (utc == null || utc.isEmpty()) return null;
        SimpleDateFormat f = new SimpleDateFormat(DATE, Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(utc);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A data date as epoch seconds; null if empty or malformed. */
    public static Long epochSeconds(String utc) {
        Date d = parse(utc);
        return d == null ? null : d.getTime() / 1000;
    }

    /** A data date shown in another time zone, same pattern; "" if empty. */
    public static String inZone(String utc, String timeZone) {
        Date d = parse(utc);
        return d == null ? (utc == null ? "" : utc) : format(d, timeZone);
    }
}
