/*
 * Serves ten POST and GET routes under driverapiv5 from the same in-memory Store lists that
 * DriverModule uses, and answers through DriverModule's ok and fail. The look-ups keep records
 * whose name holds the sent text, ignoring case. Customers and parties must also match the
 * driver's country code. A collection booking parses the data JSON and sums the sent unit values
 * by each unit's field. It then stores a new shipment with the next shift_id and, when both ends
 * have points, a great-circle distance and an end time from the driving speed. It adds a pickup
 * stop and a delivery stop, each with one detail, and returns the shipment with its dates in the
 * request's timezone. The document routes list, serve and delete POD uploads, and the customs
 * route stores the files for a trip of the driver whose astatus is "0" or "1".
 */
package backend;

import static backend.DriverModule.fail;
import static backend.DriverModule.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The driver's other screens (driverapiv5/, data/driver_extra.json), over DriverModule's
 * shipments, stops, details and POD uploads (data/driver.json): the collection booking's look-ups
 * (customers, parties, refnums, uoms) and the booking (drivercollection: a new shipment with a
 * pickup and a delivery stop), the previous-stop check of the stop list (checkprvstopstatus), the
 * documents of a stop detail (shipmentstoppods, the image each names, removestoppod) and the
 * customs documents of a trip (uploadcostomes).
 */
final class DriverExtraModule implements Module {

    private static final String SHIPMENTS = "driver_shipments", STOPS = "driver_stops", DETAILS = "driver_stop_details",
            PODS = "driver_pod_uploads", PARTIES = "driver_parties", REFNUMS = "driver_refnums", UOMS = "driver_uoms",
            CUSTOMS = "driver_customs_documents";

    @Override
    public void register(Routes r) {
        r.tms("POST", "driverapiv5/customers", this::customers);
        r.tms("POST", "driverapiv5/parties", this::parties);
        r.tms("POST", "driverapiv5/refnums", this::refnums);
        r.tms("POST", "driverapiv5/uoms", this::uoms);
        r.tms("POST", "driverapiv5/drivercollection", this::collection);
        r.tms("POST", "driverapiv5/checkprvstopstatus", this::previousStop);
        r.tms("POST", "driverapiv5/shipmentstoppods", this::documents);
        r.tms("GET", "driverapiv5/stoppod/{id}", this::documentImage);
        r.tms("POST", "driverapiv5/removestoppod", this::removeDocument);
        r.tms("POST", "driverapiv5/uploadcostomes", this::customs);
    }

    // ---------------------------------------------------------------- collection look-ups

    /** Form name, user_id, timezone: the customer accounts (not child users) of the driver's country whose name holds the text. */
    private Reply customers(Req req) {
        JsonObject driver = Store.find("drivers", "user_id", req.param("user_id"));
        if (driver == null) return fail("Driver not found");
        JsonArray out = new JsonArray();
        for (JsonObject c : Store.filter("customers", c -> Store.str(c, "child_id") == null && named(c, req)
                && Store.str(driver, "countrycode").equals(Store.str(c, "country")))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.str(c, "id"));
            item.addProperty("name", Store.str(c, "name"));
            item.addProperty("cid", Store.str(c, "email_id"));
            out.add(item);
        }
        return ok(out);
    }

    /** Form name, user_id, timezone: the parties of the driver's country whose name holds the text, with their address. */
    private Reply parties(Req req) {
        JsonObject driver = Store.find("drivers", "user_id", req.param("user_id"));
        if (driver == null) return fail("Driver not found");
        JsonArray out = new JsonArray();
        for (JsonObject p : Store.filter(PARTIES, p -> named(p, req) && Store.str(driver, "countrycode").equals(Store.str(p, "countrycode"))))
            out.add(Store.copyWithout(p, "countrycode", "lat", "lng"));
        return ok(out);
    }

    /** Form name, user_id, timezone: the kinds of reference whose name holds the text; cid is the kind's code. */
    private Reply refnums(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject k : Store.filter(REFNUMS, k -> named(k, req))) out.add(k.deepCopy());
        return ok(out);
    }

    /** Form driver_id, user_id, timezone: the units a collection is counted in. */
    private Reply uoms(Req req) {
        if (Store.find("drivers", "id", req.param("driver_id")) == null) return fail("Driver not found");
        JsonArray out = new JsonArray();
        for (JsonObject u : Store.filter(UOMS, u -> true)) out.add(Store.copyWithout(u, "field"));
        return ok(out);
    }

    // ---------------------------------------------------------------- collection

    /**
     * Form data (DriverCollection JSON: customer_id, pickup, destination (Place), pickup_pary_id,
     * delivery_pary_id, references, uoms), user_id, imei, driver_id, timezone: a new shipment of
     * the driver from the pickup to the delivery place, with a pickup and a delivery stop, its
     * weight, volume and packages summed from the units; data.trips lists it as getshipments does.
     */
    private Reply collection(Req req) {
        JsonObject driver = Store.find("drivers", "id", req.param("driver_id"));
        if (driver == null || !Store.str(driver, "user_id").equals(req.param("user_id"))) return fail("Driver not found");
        JsonObject data;
        try {
            data = JsonParser.parseString(req.param("data", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("data must be a JSON collection");
        }
        JsonObject customer = Store.find("customers", "id", Store.str(data, "customer_id"));
        if (customer == null) return fail("Customer not found");
        if (!data.has("pickup") || !data.get("pickup").isJsonObject() || !data.has("destination") || !data.get("destination").isJsonObject())
            return fail("The pickup and delivery places are needed");
        Map<String, Double> totals = new LinkedHashMap<>();
        JsonArray uoms = new JsonArray(), cargos = new JsonArray();
        for (JsonElement e : array(data, "uoms")) {
            JsonObject sent = e.getAsJsonObject(), unit = Store.find(UOMS, "id", Store.str(sent, "id"));
            String value = Store.str(sent, "value") == null ? "" : Store.str(sent, "value").trim();
            if (unit == null || value.isEmpty()) continue;
            double amount;
            try {
                amount = Double.parseDouble(value);
            } catch (NumberFormatException x) {
                return fail(Store.str(unit, "name") + " must be a number");
            }
            totals.merge(Store.str(unit, "field"), amount, Double::sum);
            uoms.add(sent);
            if ("numpkgs".equals(Store.str(unit, "field"))) {
                JsonObject cargo = new JsonObject();
                cargo.addProperty("cargo_type_id", Store.str(unit, "id"));
                cargo.addProperty("cargo_type", Store.str(unit, "name"));
                cargo.addProperty("quantity", number(amount));
                cargo.addProperty("scanned_quantity", "0");
                cargos.add(cargo);
            }
        }
        if (uoms.isEmpty()) return fail("Give the quantity of at least one unit");

        JsonObject from = Store.find(PARTIES, "id", Store.str(data, "pickup_pary_id"));
        JsonObject to = Store.find(PARTIES, "id", Store.str(data, "delivery_pary_id"));
        String[] a = end(data.getAsJsonObject("pickup"), from), b = end(data.getAsJsonObject("destination"), to);
        double km = a[2].isEmpty() || b[2].isEmpty() ? -1 : MapsModule.greatCircle(
                new double[]{Double.parseDouble(a[2]), Double.parseDouble(a[3])}, new double[]{Double.parseDouble(b[2]), Double.parseDouble(b[3])}) / 1000;
        Date start = new Date();
        Date end = new Date(start.getTime() + (km < 0 ? 0 : (long) (km / MapsModule.SPEED_KMH.get("driving") * 3600000)));
        String id = String.valueOf(max(SHIPMENTS, "shift_id") + 1);
        String order = Store.str(driver, "countrycode") + new SimpleDateFormat("yyMM", Locale.ENGLISH).format(start) + String.format(Locale.ENGLISH, "%04d", Long.parseLong(id));

        JsonObject s = new JsonObject();
        put(s, "shift_id", id, "shift_veh_id", String.valueOf(max(SHIPMENTS, "shift_veh_id") + 1), "driver_id", Store.str(driver, "id"),
                "vehicle_id", Store.str(driver, "vehicle_id"), "trip_id", "", "astatus", "", "shipmentid", "SHP" + id, "order_id", order,
                "trip_type", "Collection", "splace", a[0], "saddress", a[1], "slat", a[2], "slng", a[3],
                "eplace", b[0], "daddress", b[1], "elat", b[2], "elng", b[3],
                "startdate", Store.format(start, "UTC"), "enddate", Store.format(end, "UTC"), "source", "", "destination", "",
                "source_party", from == null ? "" : Store.str(from, "name"), "dest_party", to == null ? "" : Store.str(to, "name"),
                "distance", km < 0 ? "" : String.valueOf(Math.round(km)), "shipweight", total(totals, "shipweight"),
                "shipvolume", total(totals, "shipvolume"), "numpkgs", total(totals, "numpkgs"), "material", "", "pod", "", "signature", "",
                "border_type", "0", "reason", "", "customer_id", Store.str(customer, "id"));
        s.add("uoms", uoms);
        s.add("references", array(data, "references"));
        Store.list(SHIPMENTS).add(s);
        stop(s, customer, "1", "P", a, cargos);
        stop(s, customer, "2", "D", b, cargos);

        JsonArray trips = new JsonArray();
        JsonObject shown = s.deepCopy();
        for (String f : new String[]{"startdate", "enddate"}) shown.addProperty(f, Store.inZone(Store.str(s, f), req.param("timezone", "UTC")));
        trips.add(shown);
        JsonObject reply = new JsonObject();
        reply.add("trips", trips);
        return ok(reply);
    }

    /** {place, address, lat, lng} of an end of the collection: a party's name and point, else the picked place's. */
    private static String[] end(JsonObject place, JsonObject party) {
        String address = Store.str(place, "formatted_address") == null ? "" : Store.str(place, "formatted_address");
        if (party != null) return new String[]{Store.str(party, "name"), address, Store.str(party, "lat"), Store.str(party, "lng")};
        String name = Store.str(place, "name") == null || Store.str(place, "name").isEmpty() ? address : Store.str(place, "name");
        JsonObject at = place.has("geometry") && place.get("geometry").isJsonObject() && place.getAsJsonObject("geometry").has("location")
                ? place.getAsJsonObject("geometry").getAsJsonObject("location") : null;
        return new String[]{name, address, at == null ? "" : Store.str(at, "lat"), at == null ? "" : Store.str(at, "lng")};
    }

    /** The shipment's stop at one end, with its one pickup or delivery, to come. */
    private static void stop(JsonObject s, JsonObject customer, String priority, String type, String[] end, JsonArray cargos) {
        JsonObject stop = new JsonObject();
        String date = Store.str(s, "P".equals(type) ? "startdate" : "enddate");
        put(stop, "id", Store.nextId(STOPS), "shift_id", Store.str(s, "shift_id"), "priority", priority, "name", end[0], "ship_type", type,
                "status", "N", "plat", end[2], "plng", end[3], "startdate", date, "enddate", date,
                "shipment_weight", Store.str(s, "shipweight"), "shipment_volume", Store.str(s, "shipvolume"), "order_id", Store.str(s, "order_id"),
                "source", "", "destination", "", "source_party", "P".equals(type) ? Store.str(s, "source_party") : "",
                "dest_party", "P".equals(type) ? "" : Store.str(s, "dest_party"), "exists_status", "0");
        Store.list(STOPS).add(stop);
        JsonObject detail = new JsonObject();
        put(detail, "id", Store.nextId(DETAILS), "stop_id", Store.str(stop, "id"), "shift_id", Store.str(s, "shift_id"), "ship_type", type,
                "name", "P".equals(type) ? Store.str(s, "source_party") : Store.str(s, "dest_party"),
                "pickup", Store.str(s, "splace"), "drop", Store.str(s, "eplace"), "startdate", Store.str(s, "startdate"), "enddate", Store.str(s, "enddate"),
                "shipment_weight", Store.str(s, "shipweight"), "shipment_volume", Store.str(s, "shipvolume"), "capacity", "",
                "milestone", "0", "status", "N", "accepted", "1", "order_id", Store.str(s, "order_id"), "customer", Store.str(customer, "name"),
                "customerphone", Store.str(customer, "phone"), "has_pod", "0", "has_signature", "0", "exists_status", "0",
                "source", "", "destination", "", "source_party", Store.str(stop, "source_party"), "dest_party", Store.str(stop, "dest_party"),
                "plat", Store.str(s, "slat"), "plng", Store.str(s, "slng"), "dlat", Store.str(s, "elat"), "dlng", Store.str(s, "elng"));
        JsonObject steps = new JsonObject();
        for (String step : new String[]{"1", "2", "3", "4", "5"}) steps.addProperty(step, "0");
        detail.add("allstatus", steps);
        detail.add("cargos", cargos.deepCopy());
        Store.list(DETAILS).add(detail);
    }

    // ---------------------------------------------------------------- stops

    /**
     * Form stop_id, shift_id, previous_stop ("" for the first stop), [timezone]: data "1" when the
     * stop may be worked (it is the first, or every pickup/drop of the stop before it is gated out
     * or done), else "0".
     */
    private Reply previousStop(Req req) {
        String shift = req.param("shift_id", ""), previous = req.param("previous_stop", "");
        JsonObject stop = Store.find(STOPS, "id", req.param("stop_id"));
        if (stop == null || !shift.equals(Store.str(stop, "shift_id"))) return fail("Stop not found");
        if (previous.isEmpty()) return ok("1");
        JsonObject before = Store.find(STOPS, "id", previous);
        if (before == null || !shift.equals(Store.str(before, "shift_id"))) return fail("Previous stop not found");
        for (JsonObject d : Store.filter(DETAILS, d -> previous.equals(Store.str(d, "stop_id"))))
            if (!"2".equals(Store.str(d, "milestone")) && !"1".equals(Store.str(d.getAsJsonObject("allstatus"), "3")))
                return ok("0");
        return ok("1");
    }

    // ---------------------------------------------------------------- documents

    /** Form shift_id, stop_id, trip_id, stop_detail_id, timezone: the documents (POD photos, signatures) uploaded for the detail. */
    private Reply documents(Req req) {
        String shift = req.param("shift_id", ""), detail = req.param("stop_detail_id", "");
        JsonArray out = new JsonArray();
        for (JsonObject p : Store.filter(PODS, p -> shift.equals(Store.str(p, "shift_id")) && detail.equals(Store.str(p, "stop_detail_id")))) {
            JsonObject doc = new JsonObject();
            put(doc, "id", Store.str(p, "id"), "doc_type", Store.str(p, "doc_type"), "latitude", Store.str(p, "latitude"),
                    "longitude", Store.str(p, "longitude"), "url", "https://" + req.host + "/driverapiv5/stoppod/" + Store.str(p, "id"),
                    "createdon", Store.inZone(Store.str(p, "createdon"), req.param("timezone", "UTC")));
            out.add(doc);
        }
        return out.isEmpty() ? fail("No documents for this pickup/drop") : ok(out);
    }

    /** GET: the uploaded image of a document. */
    private Reply documentImage(Req req) {
        JsonObject p = Store.find(PODS, "id", req.pathParam("id"));
        if (p == null) return Reply.json(404, Backend.status("0", "Document not found"));
        return Reply.bytes(200, Store.str(p, "content_type"), Base64.getDecoder().decode(Store.str(p, "content_base64")));
    }

    /**
     * Form id, timezone: the document is deleted, unless its trip is closed; the shipment and the
     * detail lose their POD (or signature) mark when no document of that kind is left.
     */
    private Reply removeDocument(Req req) {
        JsonObject p = Store.find(PODS, "id", req.param("id"));
        if (p == null) return fail("Document not found");
        JsonObject s = Store.find(SHIPMENTS, "shift_id", Store.str(p, "shift_id"));
        if (s != null && "2".equals(Store.str(s, "astatus"))) return fail("The trip is closed");
        Store.list(PODS).remove(p);
        boolean pod = "pod".equals(Store.str(p, "doc_type"));
        if (s != null && Store.filter(PODS, o -> same(o, p, "shift_id") && same(o, p, "doc_type")).isEmpty())
            s.addProperty(pod ? "pod" : "signature", "");
        JsonObject d = Store.find(DETAILS, "id", Store.str(p, "stop_detail_id"));
        if (d != null && Store.filter(PODS, o -> same(o, p, "stop_detail_id") && same(o, p, "doc_type")).isEmpty()) {
            d.addProperty(pod ? "has_pod" : "has_signature", "0");
            if (pod) d.getAsJsonObject("allstatus").addProperty("5", "0");
        }
        return ok("Document removed");
    }

    /**
     * Multipart file_name0… (files), vehicle_id, trip_id, user_id, driver_id, latitude, longitude,
     * timezone: the customs documents of an accepted or running trip of the driver are kept.
     */
    private Reply customs(Req req) {
        JsonObject driver = Store.find("drivers", "id", req.param("driver_id"));
        if (driver == null || !Store.str(driver, "user_id").equals(req.param("user_id"))) return fail("Driver not found");
        String trip = req.param("trip_id", "");
        if (Store.filter(SHIPMENTS, s -> trip.equals(Store.str(s, "trip_id")) && Store.str(driver, "id").equals(Store.str(s, "driver_id"))
                && ("0".equals(Store.str(s, "astatus")) || "1".equals(Store.str(s, "astatus")))).isEmpty())
            return fail("Trip " + trip + " is not running");
        if (req.files.isEmpty()) return fail("No document received");
        for (Req.Part part : req.files.values()) {
            JsonObject doc = new JsonObject();
            put(doc, "id", Store.nextId(CUSTOMS), "trip_id", trip, "driver_id", Store.str(driver, "id"), "vehicle_id", req.param("vehicle_id", ""),
                    "filename", part.filename, "content_type", part.contentType, "content_base64", Base64.getEncoder().encodeToString(part.bytes),
                    "latitude", req.param("latitude", ""), "longitude", req.param("longitude", ""), "createdon", Store.now());
            Store.list(CUSTOMS).add(doc);
        }
        return ok(req.files.size() + " documents uploaded");
    }

    // ---------------------------------------------------------------- helpers

    private static boolean named(JsonObject o, Req req) {
        String name = Store.str(o, "name");
        return name != null && name.toLowerCase(Locale.ROOT).contains(req.param("name", "").trim().toLowerCase(Locale.ROOT));
    }

    private static boolean same(JsonObject a, JsonObject b, String field) {
        return String.valueOf(Store.str(a, field)).equals(Store.str(b, field));
    }

    private static JsonArray array(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    private static long max(String key, String field) {
        long max = 0;
        for (JsonObject o : Store.filter(key, o -> true))
            try {
                max = Math.max(max, Long.parseLong(Store.str(o, field)));
            } catch (NumberFormatException ignored) {
            }
        return max;
    }

    private static String total(Map<String, Double> totals, String field) {
        return totals.containsKey(field) ? number(totals.get(field)) : "";
    }

    private static String number(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private static void put(JsonObject o, String... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
    }
}
