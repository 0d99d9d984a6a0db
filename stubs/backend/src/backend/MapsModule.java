/*
 * Answers in the shape of Google's Directions endpoint, but from the Store's own data and from
 * arithmetic: a point is found by coordinate text or by a depth-first search of the Store's JSON,
 * and distance and time come from the great circle and a fixed speed rather than a road network.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Google's Directions web service as google-maps-services 2.2.0 calls it (Config.getDurationForRoute):
 * one route of one leg and one step, straight from origin to destination. The distance is the
 * great-circle distance; the time is that distance at an average speed per mode (driving 40 km/h).
 * A point is "lat,lng" or a place name that the state knows (a stop name, a trip's start or end
 * place… anywhere in the data, see NAMED_POINTS); anything else is NOT_FOUND.
 */
final class MapsModule implements Module {

    /** Average speeds in km/h. */
    static final Map<String, Double> SPEED_KMH = Map.of("driving", 40.0, "walking", 5.0, "bicycling", 15.0, "transit", 25.0);

    /** Where the data names a point: {name field, latitude field, longitude field}. */
    static final String[][] NAMED_POINTS = {
            {"stop_name", "plat", "plng"}, {"splace", "slat", "slng"}, {"eplace", "elat", "elng"},
            {"pickup", "plat", "plng"}, {"drop", "dlat", "dlng"}, {"name", "lat", "lng"}, {"name", "plat", "plng"},
            {"place", "lat", "lng"}, {"location", "lat", "lng"}, {"address", "lat", "lng"}};

    private static final Pattern LAT_LNG = Pattern.compile("\\s*(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)\\s*");
    private static final double EARTH_RADIUS_M = 6371008.8;

    @Override
    public void register(Routes routes) {
        routes.maps("GET", "maps/api/directions/json", this::directions);
    }

    private Reply directions(Req req) {
        JsonObject out = new JsonObject();
        JsonArray routes = new JsonArray();
        out.add("routes", routes);
        String key = req.param("key", "");
        String origin = req.param("origin", ""), destination = req.param("destination", "");
        String mode = req.param("mode", "driving").toLowerCase(Locale.ROOT);
        // Google also checks that the key is valid and enabled for the service; here any non-empty
        // key passes.
        if (key.isEmpty()) {
            out.addProperty("status", "REQUEST_DENIED");
            out.addProperty("error_message", "You must use an API key to authenticate each request.");
            return Reply.json(out);
        }
        if (origin.isEmpty() || destination.isEmpty() || !SPEED_KMH.containsKey(mode)) {
            out.addProperty("status", "INVALID_REQUEST");
            out.addProperty("error_message", "origin, destination and a known mode are needed");
            return Reply.json(out);
        }
        double[] a = point(origin), b = point(destination);
        JsonArray waypoints = new JsonArray();
        // Google's geocoded_waypoints entries also carry place_id and types when found; here each
        // one holds only geocoder_status.
        waypoints.add(waypoint(a));
        waypoints.add(waypoint(b));
        out.add("geocoded_waypoints", waypoints);
        if (a == null || b == null) {
            out.addProperty("status", "NOT_FOUND");
            return Reply.json(out);
        }

        long meters = Math.round(greatCircle(a, b));
        // Transit is the same straight-line estimate at a fixed speed here, while Google's transit
        // routes carry departure and arrival times and transit_details per step, which never
        // appear.
        long seconds = Math.round(meters / (SPEED_KMH.get(mode) / 3.6));
        String polyline = encode(a, b);

        JsonObject step = new JsonObject();
        step.add("distance", valueText(meters, distanceText(meters)));
        step.add("duration", valueText(seconds, durationText(seconds)));
        step.add("start_location", latLng(a));
        step.add("end_location", latLng(b));
        // Google gives one instruction per maneuver along the road; here there is always this
        // single sentence.
        step.addProperty("html_instructions", "Head to <b>" + destination + "</b>");
        step.add("polyline", points(polyline));
        step.addProperty("travel_mode", mode.toUpperCase(Locale.ROOT));

        JsonObject leg = new JsonObject();
        leg.add("distance", valueText(meters, distanceText(meters)));
        leg.add("duration", valueText(seconds, durationText(seconds)));
        leg.addProperty("start_address", origin);
        leg.addProperty("end_address", destination);
        leg.add("start_location", latLng(a));
        leg.add("end_location", latLng(b));
        JsonArray steps = new JsonArray();
        steps.add(step);
        leg.add("steps", steps);
        leg.add("traffic_speed_entry", new JsonArray());
        leg.add("via_waypoint", new JsonArray());

        JsonObject bounds = new JsonObject();
        bounds.add("northeast", latLng(new double[]{Math.max(a[0], b[0]), Math.max(a[1], b[1])}));
        bounds.add("southwest", latLng(new double[]{Math.min(a[0], b[0]), Math.min(a[1], b[1])}));

        JsonObject route = new JsonObject();
        route.add("bounds", bounds);
        route.addProperty("copyrights", "Stand-in data");
        JsonArray legs = new JsonArray();
        legs.add(leg);
        route.add("legs", legs);
        route.add("overview_polyline", points(polyline));
        route.addProperty("summary", origin + " to " + destination);
        route.add("warnings", new JsonArray());
        route.add("waypoint_order", new JsonArray());
        routes.add(route);
        out.addProperty("status", "OK");
        return Reply.json(out);
    }

    /** {lat, lng} of "lat,lng" text or of a place name the state knows; null if neither. */
    static double[] point(String text) {
        Matcher m = LAT_LNG.matcher(text);
        if (m.matches()) return new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))};
        return findNamed(Store.root(), text.trim());
    }

    private static double[] findNamed(JsonElement e, String name) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                double[] p = findNamed(c, name);
                if (p != null) return p;
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String[] f : NAMED_POINTS) {
                String n = Store.str(o, f[0]);
                if (n != null && n.trim().equalsIgnoreCase(name)) {
                    try {
                        return new double[]{Double.parseDouble(Store.str(o, f[1])), Double.parseDouble(Store.str(o, f[2]))};
                    } catch (RuntimeException ignored) {
                        // no usable coordinates beside this name
                    }
                }
            }
            for (Map.Entry<String, JsonElement> c : o.entrySet()) {
                double[] p = findNamed(c.getValue(), name);
                if (p != null) return p;
            }
        }
        return null;
    }

    static double greatCircle(double[] a, double[] b) {
        double la1 = Math.toRadians(a[0]), la2 = Math.toRadians(b[0]);
        double dLa = la2 - la1, dLo = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static JsonObject waypoint(double[] p) {
        JsonObject w = new JsonObject();
        w.addProperty("geocoder_status", p == null ? "ZERO_RESULTS" : "OK");
        return w;
    }

    private static JsonObject latLng(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    private static JsonObject valueText(long value, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject points(String polyline) {
        JsonObject o = new JsonObject();
        o.addProperty("points", polyline);
        return o;
    }

    static String distanceText(long meters) {
        return meters < 1000 ? meters + " m" : String.format(Locale.ENGLISH, "%.1f km", meters / 1000.0);
    }

    static String durationText(long seconds) {
        // Google writes a day unit for long trips, as in "1 day 2 hours"; here hours keep growing
        // with no day unit.
        long mins = Math.round(seconds / 60.0), hours = mins / 60, rest = mins % 60;
        String m = rest + (rest == 1 ? " min" : " mins");
        if (hours == 0) return mins <= 1 ? "1 min" : m;
        return hours + (hours == 1 ? " hour " : " hours ") + m;
    }

    /** The two points in Google's encoded polyline form. */
    static String encode(double[] a, double[] b) {
        StringBuilder sb = new StringBuilder();
        long lat = 0, lng = 0;
        for (double[] p : new double[][]{a, b}) {
            long la = Math.round(p[0] * 1e5), lo = Math.round(p[1] * 1e5);
            encodeValue(la - lat, sb);
            encodeValue(lo - lng, sb);
            lat = la;
            lng = lo;
        }
        return sb.toString();
    }

    private static void encodeValue(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }
}
