/*
 * Registers customer-facing TMS routes, one eTN route and an image route on Routes. Each handler
 * reads form values through req.param with defaults, reads or changes Store collections, and
 * returns a Reply whose JSON reports status "0" with a message when nothing matches. Some handlers
 * depend on data written by others: gpsTracker appends the positions that stopsInMap later
 * averages and reports, and addNote appends the notes that noteShipments uses to filter the
 * shipment list it borrows from shipments. statuses and stopsInMap go through customerOrder, so a
 * trip outside the given cust_id gets the empty answer. The chat handlers walk a tree in
 * customer_chat whose nodes point to their parent by id, with node "0" as the root.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The customer screens on the TMS server (dashboard count, profile, shipments, notes, status
 * history, live position, chat bot), the eTN vehicle list the dashboard loads, the cargo types'
 * images (their imgpath under the TMS host root) and the GPS tracker that the driver's fixes go
 * to. Orders, trips, stops and timelines are the "orders" of data/tms.json; the rest is
 * data/customer.json.
 */
final class CustomerModule implements Module {

    @Override
    public void register(Routes routes) {
        routes.tms("POST", "customerapiv5/customernotifys", this::notifys);
        routes.tms("POST", "customerapiv5/customerprofile", this::profile);
        routes.tms("POST", "customerapiv5/customershipments", req -> shipments(req, o -> true));
        routes.tms("POST", "customerapiv5/customernoteshipments", this::noteShipments);
        routes.tms("POST", "customerapiv5/customernotes", this::addNote);
        routes.tms("POST", "customerapiv5/customershipstatuses", this::statuses);
        routes.tms("POST", "customerapiv5/customerstopsinmap", this::stopsInMap);
        routes.tms("POST", "gpstracker", this::gpsTracker);
        routes.tms("GET", "welcome/getCustDefaultQuestions", req -> chat(node("0"), null));
        routes.tms("POST", "welcome/messageClick", req -> chat(node(req.param("id", "")), "This topic is not available. Please pick a topic."));
        routes.tms("POST", "welcome/userQuestion", this::userQuestion);
        routes.etn("GET", "vehicle", this::vehicles);
        routes.tms("GET", "assets/images/{kind}/{name}", this::image);
    }

    /** Form user_id, cust_id, timezone: the unread notifications and the cargo and vehicle types. */
    private Reply notifys(Req req) {
        String custId = req.param("cust_id", "");
        if (Store.find("customers", "id", custId) == null)
            return Reply.json(Backend.status("0", "No customer found"));
        long unread = Store.filter("customer_notifications",
                n -> custId.equals(Store.str(n, "customer_id")) && !"true".equals(Store.str(n, "read"))).size();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "1");
        out.put("notifications", String.valueOf(unread));
        out.put("cargo_types", Store.list("customer_cargo_types"));
        out.put("vehicle_types", Store.list("customer_vehicle_types"));
        return Reply.json(out);
    }

    /** Form user_id (the child id when type is "1", else the customer id), type, timezone. */
    private Reply profile(Req req) {
        JsonObject customer = Store.find("customers", "id", req.param("user_id", ""));
        if (customer == null)
            return Reply.json(Backend.status("0", "Profile not found"));
        JsonObject extra = Store.find("customer_profiles", "customer_id", Store.str(customer, "id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", Store.str(customer, "name"));
        data.put("address", Store.str(customer, "address"));
        data.put("company", extra == null ? "" : Store.str(extra, "company"));
        data.put("email", Store.str(customer, "email_id"));
        data.put("phone", Store.str(customer, "phone"));
        data.put("country", Store.str(customer, "country"));
        data.put("city", extra == null ? "" : Store.str(extra, "city"));
        data.put("pincode", Store.str(customer, "pincode"));
        return Reply.json(Map.of("status", "1", "data", data));
    }

    /**
     * Form cust_id, timezone, user_id, etnships (eTN booking ids, a JSON array) and search: the
     * trips of the customer's orders and of the orders listed in etnships that also pass the
     * filter and contain the search text; their dates in the asked time zone, shift_id "" where
     * the trip has none.
     */
    private Reply shipments(Req req, Predicate<JsonObject> filter) {
        String custId = req.param("cust_id", "");
        List<String> etnShips = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(req.param("etnships", "[]")).getAsJsonArray())
                etnShips.add(e.getAsString());
        } catch (RuntimeException ignored) {
        }
        String search = req.param("search", "").trim().toLowerCase(Locale.ROOT);
        String zone = req.param("timezone", "GMT");
        JsonArray trips = new JsonArray();
        for (JsonObject order : Store.filter("orders", o -> o.has("trip")
                && (custId.equals(Store.str(o, "customer_id")) || etnShips.contains(Store.str(o, "order_id"))))) {
            JsonObject trip = order.getAsJsonObject("trip");
            if (!filter.test(trip) || !(search.isEmpty() || matches(trip, search))) continue;
            JsonObject copy = trip.deepCopy();
            copy.addProperty("startdate", Store.inZone(Store.str(trip, "startdate"), zone));
            copy.addProperty("enddate", Store.inZone(Store.str(trip, "enddate"), zone));
            // The list gives a trip without a shift "" (its Status and Live rows send it as a form value).
            if (Store.str(trip, "shift_id") == null) copy.addProperty("shift_id", "");
            trips.add(copy);
        }
        if (trips.isEmpty())
            return Reply.json(Backend.status("0", "No shipments found"));
        JsonObject data = new JsonObject();
        data.add("trips", trips);
        return Reply.json(Map.of("status", "1", "data", data));
    }

    private static boolean matches(JsonObject trip, String search) {
        for (String field : new String[]{"shipmentid", "order_id", "ref_id", "splace", "eplace", "scity", "dcity"}) {
            String value = Store.str(trip, field);
            if (value != null && value.toLowerCase(Locale.ROOT).contains(search)) return true;
        }
        return false;
    }

    /** The shipments list limited to the trips the customer wrote notes on. */
    private Reply noteShipments(Req req) {
        String custId = req.param("cust_id", "");
        return shipments(req, trip -> !Store.filter("customer_notes", n -> custId.equals(Store.str(n, "user_id"))
                && Store.str(n, "shift_id").equals(Store.str(trip, "shift_id"))).isEmpty());
    }

    /** Form user_id (the customer id), shift_id, note (Helper.customerNotesClicked). */
    private Reply addNote(Req req) {
        String userId = req.param("user_id", ""), shiftId = req.param("shift_id", ""), note = req.param("note", "").trim();
        if (Store.find("customers", "id", userId) == null)
            return Reply.json(Backend.status("0", "No customer found"));
        if (shiftId.isEmpty() || orderOf("shift_id", shiftId) == null)
            return Reply.json(Backend.status("0", "No shipment found for this shift"));
        if (note.isEmpty())
            return Reply.json(Backend.status("0", "The note is empty"));
        JsonObject stored = new JsonObject();
        stored.addProperty("id", Store.nextId("customer_notes"));
        stored.addProperty("user_id", userId);
        stored.addProperty("shift_id", shiftId);
        stored.addProperty("note", note);
        stored.addProperty("createdon", Store.now());
        Store.list("customer_notes").add(stored);
        return Reply.json(Backend.status("1", "Note saved"));
    }

    /** The order whose trip has the field's value; null if none. */
    private static JsonObject orderOf(String tripField, String value) {
        List<JsonObject> found = Store.filter("orders", o -> o.has("trip")
                && value.equals(Store.str(o.getAsJsonObject("trip"), tripField)));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The customer's order of the form's trip_id; null if it is not theirs. */
    private static JsonObject customerOrder(Req req) {
        JsonObject order = orderOf("id", req.param("trip_id", ""));
        return order != null && req.param("cust_id", "").equals(Store.str(order, "customer_id")) ? order : null;
    }

    /**
     * Form trip_id, cust_id, user_id, timezone, shift_id, shipment_id: the events of the trip's
     * timeline that took place ("N" marks one still to come), oldest first, in the asked zone.
     */
    private Reply statuses(Req req) {
        JsonObject order = customerOrder(req);
        JsonArray data = new JsonArray();
        if (order != null && order.has("timeline"))
            for (JsonElement e : order.getAsJsonArray("timeline")) {
                JsonObject item = e.getAsJsonObject();
                if ("N".equals(Store.str(item, "status"))) continue;
                JsonObject status = new JsonObject();
                status.addProperty("status", Store.str(item, "status"));
                status.addProperty("status_name", Store.str(item, "title"));
                status.addProperty("createdon", Store.inZone(Store.str(item, "date"), req.param("timezone", "GMT")));
                status.addProperty("place", Store.str(item, "sub_title"));
                data.add(status);
            }
        if (data.isEmpty())
            return Reply.json(Backend.status("0", "No shipment status found"));
        return Reply.json(Map.of("status", "1", "data", data));
    }

    /**
     * Form cust_id, user_id, trip_id, timezone, shift_id: the trip's latest stored position with
     * its driver and vehicle, the stops (dates as epoch seconds) and the trip's end in the zone.
     * Status is a number here (live.Response reads a Long).
     */
    private Reply stopsInMap(Req req) {
        JsonObject order = customerOrder(req);
        String tripId = req.param("trip_id", "");
        List<JsonObject> fixes = Store.filter("customer_live_positions", p -> tripId.equals(Store.str(p, "trip_id")));
        if (order == null || fixes.isEmpty())
            return Reply.json(Map.of("status", 0, "message", "No live data for this trip"));
        JsonObject last = fixes.get(0);
        double speeds = 0;
        for (JsonObject fix : fixes) {
            if (Store.str(fix, "timestamp").compareTo(Store.str(last, "timestamp")) > 0) last = fix;
            speeds += Double.parseDouble(Store.str(fix, "speed"));
        }
        String zone = req.param("timezone", "GMT");
        JsonObject trip = order.getAsJsonObject("trip");
        JsonObject driver = Store.find("drivers", "id", Store.str(order, "driver_id"));
        JsonObject live = new JsonObject();
        live.addProperty("lat", Store.str(last, "lat"));
        live.addProperty("lng", Store.str(last, "lng"));
        live.addProperty("speed", Store.str(last, "speed"));
        live.addProperty("bearing", Store.str(last, "bearing"));
        live.addProperty("timestamp", Store.inZone(Store.str(last, "timestamp"), zone));
        live.addProperty("avgspeed", Math.round(speeds / fixes.size()));
        live.addProperty("drivername", driver == null ? "" : Store.str(driver, "name"));
        live.addProperty("drivermobile", driver == null ? "" : Store.str(driver, "contact_num"));
        live.addProperty("vehicle", driver == null ? "" : Store.str(driver, "vehicle"));
        live.addProperty("splace", Store.str(trip, "splace"));
        live.addProperty("eplace", Store.str(trip, "eplace"));
        live.addProperty("stime", Store.str(trip, "stime"));
        JsonArray stops = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("stops")) {
            JsonObject stop = e.getAsJsonObject().deepCopy();
            stop.addProperty("startdate", Store.epochSeconds(Store.str(stop, "startdate")));
            stop.addProperty("enddate", Store.epochSeconds(Store.str(stop, "enddate")));
            stops.add(stop);
        }
        JsonArray endpoints = new JsonArray();
        if (stops.size() > 0) {
            endpoints.add(stops.get(0));
            endpoints.add(stops.get(stops.size() - 1));
        }
        JsonObject data = new JsonObject();
        data.add("livedata", live);
        data.add("result", stops);
        data.add("endpoints", endpoints);
        data.addProperty("enddate", Store.inZone(Store.str(trip, "enddate"), zone));
        return Reply.json(Map.of("status", 1, "data", data));
    }

    /**
     * The GPS tracker: a JSON array of the driver app's fixes (CustomLocation's fields; time in
     * epoch milliseconds, speed in m/s). Each fix with a position is kept as a live position of
     * its trip_id (speed in km/h, time as a UTC date); data lists the ids of the fixes kept.
     */
    private Reply gpsTracker(Req req) {
        JsonArray kept = new JsonArray();
        if (req.json != null && req.json.isJsonArray())
            for (JsonElement e : req.json.getAsJsonArray()) {
                JsonObject fix = e.getAsJsonObject();
                if (!fix.has("latitude") || !fix.has("longitude")) continue;
                JsonObject position = new JsonObject();
                position.addProperty("trip_id", Store.str(fix, "trip_id"));
                position.addProperty("lat", Store.str(fix, "latitude"));
                position.addProperty("lng", Store.str(fix, "longitude"));
                position.addProperty("speed", String.valueOf(fix.get("speed").getAsDouble() * 3.6));
                position.addProperty("bearing", Store.str(fix, "bearing"));
                position.addProperty("timestamp", Store.format(new Date(fix.get("time").getAsLong()), "UTC"));
                Store.list("customer_live_positions").add(position);
                kept.add(fix.get("id"));
            }
        return Reply.json(Map.of("status", "1", "data", kept));
    }

    /** A node of the chat tree of customer_chat; null if none. */
    private static JsonObject node(String id) {
        return Store.find("customer_chat", "id", id);
    }

    /**
     * The bot's reply {"questons": [...]}: the node's answer (carrying the node's id, intent and
     * parameter when it waits for typed input), then its children as buttons. With no node,
     * fallback is the answer and the tree's first level follows.
     */
    private Reply chat(JsonObject node, String fallback) {
        JsonArray messages = new JsonArray();
        String now = new SimpleDateFormat("dd MMM hh:mm aaa", Locale.ENGLISH).format(new Date());
        boolean waits = node != null && !Store.str(node, "intent").isEmpty();
        if (node == null) {
            node = node("0");
            messages.add(message("", fallback, "", "", now));
        } else {
            messages.add(message(waits ? Store.str(node, "id") : "", Store.str(node, "answer"),
                    Store.str(node, "intent"), Store.str(node, "parameter"), now));
        }
        String id = Store.str(node, "id");
        for (JsonObject child : Store.filter("customer_chat", c -> id.equals(Store.str(c, "parent"))))
            messages.add(message(Store.str(child, "id"), Store.str(child, "text"), "", "", now));
        JsonObject out = new JsonObject();
        out.add("questons", messages);
        return Reply.json(out);
    }

    private static JsonObject message(String id, String text, String intent, String parameter, String date) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("text", text);
        m.addProperty("intent", intent);
        m.addProperty("parameter", parameter);
        m.addProperty("date", date);
        return m;
    }

    /**
     * Form user, text, date, parameter, intent, id. With the intent track_order the text is an
     * order id, answered from "orders"; otherwise the topic whose words the text shares answers.
     */
    private Reply userQuestion(Req req) {
        String text = req.param("text", "").trim();
        if ("track_order".equals(req.param("intent", ""))) {
            JsonObject order = Store.find("orders", "order_id", text.toUpperCase(Locale.ROOT));
            if (order == null)
                return chat(null, "No order found with the id " + text + ". Please pick a topic.");
            String lastEvent = "";
            for (JsonElement e : order.getAsJsonArray("timeline"))
                if (!"N".equals(Store.str(e.getAsJsonObject(), "status")))
                    lastEvent = Store.str(e.getAsJsonObject(), "title") + ", " + Store.str(e.getAsJsonObject(), "sub_title");
            JsonArray messages = new JsonArray();
            messages.add(message("", "Order " + Store.str(order, "order_id") + " (" + Store.str(order, "carrier_name") + "): "
                    + Store.str(order, "status") + ". Last update: " + lastEvent + ".", "", "",
                    new SimpleDateFormat("dd MMM hh:mm aaa", Locale.ENGLISH).format(new Date())));
            JsonObject out = new JsonObject();
            out.add("questons", messages);
            return Reply.json(out);
        }
        JsonObject best = null;
        int bestScore = 0;
        for (JsonObject n : Store.filter("customer_chat", n -> !Store.str(n, "text").isEmpty())) {
            int score = 0;
            for (String word : Store.str(n, "text").toLowerCase(Locale.ROOT).split("\\W+"))
                if (word.length() > 3 && text.toLowerCase(Locale.ROOT).contains(word)) score++;
            if (score > bestScore) {
                best = n;
                bestScore = score;
            }
        }
        return chat(best, "Sorry, I did not understand. Please pick a topic.");
    }

    /** eTN GET vehicle/ (no cookie): every vehicle type, as {"success": true, "dataList": [...]}. */
    private Reply vehicles(Req req) {
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("dataList", Store.list("customer_etn_vehicles"));
        return Reply.json(out);
    }

    /** GET assets/images/…: the plain placeholder image of data/customer.json's customer_images for that path. */
    private Reply image(Req req) {
        JsonObject image = Store.find("customer_images", "path", req.path);
        if (image == null) return Reply.json(404, Backend.status("0", "Image not found"));
        return Reply.bytes(200, Store.str(image, "content_type"), Base64.getDecoder().decode(Store.str(image, "content_base64")));
    }
}
