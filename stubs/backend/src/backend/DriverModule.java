package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The driver's shipments (driverapiv5/, data/driver.json): the lists and counts, accepting
 * (startMultipleShipments), rejecting, aborting, rescheduling, swapping the vehicle, the stops and
 * their details with the status steps, skipping, cargo quantities, the status history, POD and
 * signature uploads, closing the trip, notes and the password change.
 * <p>
 * A shipment's astatus is its state: "" new, "0" accepted (it has a trip), "1" in transit (a
 * status step was sent), "2" completed (trip closed), "3" rejected or aborted. A detail's
 * milestone: "0" to come, "1" current (its steps can be sent), "2" done; its allstatus flags the
 * steps "2" gate in, "1" pickup/drop, "3" gate out, "4" in transit (in that order) and "5" POD.
 * When the last current detail of a stop is done, the details of the next stop become current.
 */
final class DriverModule implements Module {

    private static final String SHIPMENTS = "driver_shipments", STOPS = "driver_stops", DETAILS = "driver_stop_details",
            VEHICLES = "driver_vehicles", STATUSES = "driver_stop_statuses", HISTORY = "driver_status_history",
            PODS = "driver_pod_uploads", NOTES = "driver_notes";
    /** The status steps of a current detail, in the order they must be sent. */
    private static final String[] STEPS = {"2", "1", "3", "4"};

    @Override
    public void register(Routes r) {
        r.tms("POST", "driverapiv5/shipdashboard", this::dashboard);
        r.tms("POST", "driverapiv5/getshipments", this::shipments);
        r.tms("POST", "driverapiv5/startMultipleShipments", this::start);
        r.tms("POST", "driverapiv5/setshipreject", this::reject);
        r.tms("POST", "driverapiv5/setshipAbort", this::abort);
        r.tms("POST", "driverapiv5/rescheduleShift", this::reschedule);
        r.tms("POST", "driverapiv5/getdrivervehforswap", this::swapVehicles);
        r.tms("POST", "driverapiv5/getdriverswapvehicle", this::swap);
        r.tms("GET", "driverapiv5/stopsstatuses", this::stopStatuses);
        r.tms("POST", "driverapiv5/getshipmentstops", this::stops);
        r.tms("POST", "driverapiv5/shipmentstopdetails", this::stopDetails);
        r.tms("POST", "driverapiv5/shipmentstopdetails/{mode}", this::stopDetails);
        r.tms("POST", "driverapiv5/setshipstopstatus", this::setStopStatus);
        r.tms("POST", "driverapiv5/stopdetailsaccept", this::acceptStopDetails);
        r.tms("POST", "driverapiv5/getpickupshipunit", this::pickupUnits);
        r.tms("POST", "driverapiv5/getQuantities", this::quantities);
        r.tms("POST", "driverapiv5/setQuantities", this::setQuantities);
        r.tms("POST", "driverapiv5/getshipstatuses", this::statusHistory);
        r.tms("POST", "driverapiv5/poduploads", this::podUpload);
        r.tms("POST", "driverapiv5/closetrip", this::closeTrip);
        r.tms("POST", "driverapiv5/updatepassword", this::updatePassword);
        r.tms("POST", "driverapiv5/drivernotes", this::notes);
    }

    // ---------------------------------------------------------------- lists

    /** Form driver_id, timezone: how many shipments are accepted (or in transit), rejected, completed. */
    private Reply dashboard(Req req) {
        String driver = req.param("driver_id", "");
        int accepted = 0, rejected = 0, completed = 0;
        for (JsonObject s : Store.filter(SHIPMENTS, s -> driver.equals(Store.str(s, "driver_id")))) {
            String st = Store.str(s, "astatus");
            if ("0".equals(st) || "1".equals(st)) accepted++;
            else if ("3".equals(st)) rejected++;
            else if ("2".equals(st)) completed++;
        }
        Map<String, String> counts = new LinkedHashMap<>();
        counts.put("accepted", String.valueOf(accepted));
        counts.put("rejected", String.valueOf(rejected));
        counts.put("completed", String.valueOf(completed));
        return ok(counts);
    }

    /** Form driver_id, user_id, type (an astatus), timezone: the driver's shipments in that state, earliest first. */
    private Reply shipments(Req req) {
        String driver = req.param("driver_id", ""), type = req.param("type", "");
        List<JsonObject> found = Store.filter(SHIPMENTS, s -> driver.equals(Store.str(s, "driver_id"))
                && type.equals(Store.str(s, "astatus")));
        found.sort(Comparator.comparing(s -> Store.str(s, "startdate")));
        JsonArray out = new JsonArray();
        for (JsonObject s : found) out.add(dated(s, req, "startdate", "enddate"));
        return ok(out);
    }

    /** Form shift_veh_id, shift_id, trip_id, timezone: the shipment's stops by priority. */
    private Reply stops(Req req) {
        List<JsonObject> found = stopsOf(req.param("shift_id", ""));
        if (found.isEmpty()) return fail("No stops for this shipment");
        JsonArray out = new JsonArray();
        for (JsonObject s : found) out.add(dated(s, req, "startdate", "enddate"));
        return ok(out);
    }

    /** Form shift_veh_id, shift_id, stop_id, trip_id, stop_sts, timezone (also as shipmentstopdetails/1): the stop's pickups and drops. */
    private Reply stopDetails(Req req) {
        String stop = req.param("stop_id", "");
        List<JsonObject> found = Store.filter(DETAILS, d -> stop.equals(Store.str(d, "stop_id")));
        if (found.isEmpty()) return fail("No pickups or drops at this stop");
        JsonArray out = new JsonArray();
        for (JsonObject d : found) out.add(dated(d, req, "startdate", "enddate"));
        return ok(out);
    }

    /** GET: the statuses a stop detail can be given; type "1" are the steps, "2" the other events. */
    private Reply stopStatuses(Req req) {
        JsonObject data = new JsonObject();
        data.add("statuses", Store.list(STATUSES).deepCopy());
        return ok(data);
    }

    // ---------------------------------------------------------------- shipment actions

    /**
     * Form driver_id, imei, latitude, longitude, shipments (JSON array of Shipment), timezone:
     * accepts the driver's new shipments together on one new trip; the first stop's details
     * become current.
     */
    private Reply start(Req req) {
        String driver = req.param("driver_id", "");
        List<JsonObject> chosen = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(req.param("shipments", "[]")).getAsJsonArray()) {
                JsonObject s = Store.find(SHIPMENTS, "shift_id", Store.str(e.getAsJsonObject(), "shift_id"));
                if (s == null || !driver.equals(Store.str(s, "driver_id")))
                    return fail("Shipment not found");
                if (!"".equals(Store.str(s, "astatus")))
                    return fail("Shipment " + Store.str(s, "shipmentid") + " is not new");
                chosen.add(s);
            }
        } catch (RuntimeException e) {
            return fail("shipments must be a JSON array of shipments");
        }
        if (chosen.isEmpty()) return fail("No shipments to start");
        long trip = 0;
        for (JsonObject s : Store.filter(SHIPMENTS, x -> true))
            try {
                trip = Math.max(trip, Long.parseLong(Store.str(s, "trip_id")));
            } catch (NumberFormatException ignored) {
            }
        String tripId = String.valueOf(trip + 1);
        for (JsonObject s : chosen) {
            s.addProperty("astatus", "0");
            s.addProperty("trip_id", tripId);
            List<JsonObject> stops = stopsOf(Store.str(s, "shift_id"));
            if (!stops.isEmpty()) activate(stops.get(0));
            history(s, null, null, "0", "Accepted", Store.str(s, "splace"));
        }
        JsonObject driverRecord = Store.find("drivers", "id", driver);
        if (driverRecord != null) driverRecord.addProperty("trip_id", tripId);
        return ok(tripId);
    }

    /** Form data (JSON: shipment_id, driver_id, type, reason…), timezone: a new or accepted shipment is rejected. */
    private Reply reject(Req req) {
        JsonObject data = jsonField(req, "data");
        JsonObject s = ownShipment(Store.str(data, "shipment_id"), Store.str(data, "driver_id"));
        if (s == null) return fail("Shipment not found");
        String st = Store.str(s, "astatus");
        if (!"".equals(st) && !"0".equals(st)) return fail("Only a new or accepted shipment can be rejected");
        if (isBlank(Store.str(data, "reason"))) return fail("A reason is needed");
        s.addProperty("astatus", "3");
        s.addProperty("reason", Store.str(data, "reason"));
        history(s, null, null, "3", "Rejected", Store.str(s, "splace"));
        return ok("Shipment rejected");
    }

    /**
     * Multipart photo (files), shipment_id, trip_id, latitude, longitude, reason, imei, driver_id,
     * vehicle_id, timezone: an accepted or running shipment is given up; the photos are kept.
     */
    private Reply abort(Req req) {
        JsonObject s = ownShipment(req.param("shipment_id"), req.param("driver_id"));
        if (s == null) return fail("Shipment not found");
        String st = Store.str(s, "astatus");
        if (!"0".equals(st) && !"1".equals(st)) return fail("Only an accepted or running shipment can be aborted");
        if (isBlank(req.param("reason"))) return fail("A reason is needed");
        s.addProperty("astatus", "3");
        s.addProperty("reason", req.param("reason"));
        JsonArray photos = new JsonArray();
        for (Req.Part p : req.files.values()) photos.add(p.filename);
        s.add("abort_photos", photos);
        history(s, null, null, "3", "Aborted", Store.str(s, "splace"));
        return ok("Shipment aborted");
    }

    /**
     * Form data (JSON: shift_id, driver_id, reschedule_date "yyyy-MM-dd HH:mm:ss" in the timezone,
     * reason, check…), timezone: the shipment, its stops and details move to the new start.
     */
    private Reply reschedule(Req req) {
        JsonObject data = jsonField(req, "data");
        JsonObject s = ownShipment(Store.str(data, "shift_id"), Store.str(data, "driver_id"));
        if (s == null) return fail("Shipment not found");
        String st = Store.str(s, "astatus");
        if (!"".equals(st) && !"0".equals(st)) return fail("Only a new or accepted shipment can be rescheduled");
        Date when = parseIn(Store.str(data, "reschedule_date"), req.param("timezone", "UTC"));
        Date was = Store.parse(Store.str(s, "startdate"));
        if (when == null || was == null) return fail("reschedule_date must be yyyy-MM-dd HH:mm:ss");
        long shift = when.getTime() - was.getTime();
        shiftDates(s, shift);
        for (JsonObject stop : stopsOf(Store.str(s, "shift_id"))) shiftDates(stop, shift);
        for (JsonObject d : Store.filter(DETAILS, d -> Store.str(s, "shift_id").equals(Store.str(d, "shift_id"))))
            shiftDates(d, shift);
        s.addProperty("reason", Store.str(data, "reason"));
        history(s, null, null, "10", "Rescheduled", Store.str(s, "splace"));
        return ok("Shipment rescheduled");
    }

    /** Form user_id, driver_id, vehicle_id, timezone: the free vehicles of the driver's country. */
    private Reply swapVehicles(Req req) {
        JsonObject driver = Store.find("drivers", "id", req.param("driver_id"));
        if (driver == null) return fail("Driver not found");
        JsonArray out = new JsonArray();
        for (JsonObject v : Store.filter(VEHICLES, v -> "".equals(Store.str(v, "driver_id"))
                && Store.str(driver, "countrycode").equals(Store.str(v, "country")))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.str(v, "id"));
            o.addProperty("register_number", Store.str(v, "register_number"));
            out.add(o);
        }
        return out.isEmpty() ? fail("No vehicle is free") : ok(out);
    }

    /**
     * Form user_id, driver_id, vehicle_id, newvehicle_id, shipment_id, latitude, longitude, imei,
     * trip_id, timezone: the driver takes the free vehicle for the shipment and frees the old one.
     */
    private Reply swap(Req req) {
        JsonObject driver = Store.find("drivers", "id", req.param("driver_id"));
        JsonObject s = ownShipment(req.param("shipment_id"), req.param("driver_id"));
        JsonObject vehicle = Store.find(VEHICLES, "id", req.param("newvehicle_id"));
        if (driver == null || s == null) return fail("Shipment not found");
        String st = Store.str(s, "astatus");
        if (!"0".equals(st) && !"1".equals(st)) return fail("Only an accepted or running shipment can change vehicle");
        if (vehicle == null || !"".equals(Store.str(vehicle, "driver_id"))) return fail("That vehicle is not free");
        JsonObject old = Store.find(VEHICLES, "id", Store.str(driver, "vehicle_id"));
        if (old != null) old.addProperty("driver_id", "");
        vehicle.addProperty("driver_id", Store.str(driver, "id"));
        driver.addProperty("vehicle_id", Store.str(vehicle, "id"));
        driver.addProperty("vehicle", Store.str(vehicle, "vehicle"));
        s.addProperty("vehicle_id", Store.str(vehicle, "id"));
        history(s, null, null, "11", "Vehicle swapped to " + Store.str(vehicle, "register_number"), Store.str(s, "splace"));
        return ok("Vehicle swapped");
    }

    // ---------------------------------------------------------------- stops

    /**
     * Form or multipart: status, status_type, employee_id (the detail), stop_id, trip_id,
     * shipment_id, latitude, longitude, stop_type, stop_detail_type, timezone, [driver_id,
     * status_datetime "yyyy-MM-ddTHH:mm": when it happened], files file_name. A type "1" status is the next step of the current detail;
     * the first one puts the shipment in transit, "4" finishes the detail. Other types are only
     * recorded.
     */
    private Reply setStopStatus(Req req) {
        JsonObject detail = Store.find(DETAILS, "id", req.param("employee_id"));
        JsonObject s = Store.find(SHIPMENTS, "shift_id", req.param("shipment_id"));
        JsonObject status = Store.find(STATUSES, "id", req.param("status"));
        if (detail == null || s == null || !Store.str(s, "shift_id").equals(Store.str(detail, "shift_id"))
                || !Store.str(detail, "stop_id").equals(req.param("stop_id")))
            return fail("Stop detail not found");
        if (status == null) return fail("Unknown status");
        String st = Store.str(s, "astatus");
        if (!"0".equals(st) && !"1".equals(st)) return fail("Accept the shipment first");
        if (!"1".equals(Store.str(detail, "milestone"))) return fail("This pickup/drop is not the current one");
        JsonObject stop = Store.find(STOPS, "id", Store.str(detail, "stop_id"));
        if ("1".equals(Store.str(status, "type"))) {
            JsonObject flags = detail.getAsJsonObject("allstatus");
            String next = null;
            for (String step : STEPS)
                if (!"1".equals(Store.str(flags, step))) {
                    next = step;
                    break;
                }
            if (!Store.str(status, "id").equals(next))
                return fail(next == null ? "Every step of this pickup/drop is done"
                        : nameOf(next) + " comes next");
            flags.addProperty(next, "1");
            if ("4".equals(next)) finish(detail);
        }
        s.addProperty("astatus", "1");
        if (stop != null && "N".equals(Store.str(stop, "status"))) stop.addProperty("status", "S");
        JsonObject entry = history(s, stop, detail, Store.str(status, "id"), Store.str(status, "name"), stop == null ? "" : Store.str(stop, "name"));
        JsonArray photos = new JsonArray();
        for (Req.Part p : req.files.values()) photos.add(p.filename);
        entry.add("photos", photos);
        // A step the driver dates ("yyyy-MM-ddTHH:mm" in the timezone) is recorded at that time.
        Date when = parseIn(req.param("status_datetime", "").replace('T', ' ') + ":00", req.param("timezone", "UTC"));
        if (when != null) entry.addProperty("createdon", Store.format(when, "UTC"));
        return ok("Status updated");
    }

    /**
     * Form shipment_stop_details (JSON array of detail ids), shift_veh_id, shift_id, stop_id,
     * driver_id, timezone, trip_id: the details are accepted; one already accepted that is current
     * and not yet gated in is skipped (done without its steps).
     */
    private Reply acceptStopDetails(Req req) {
        List<JsonObject> found = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(req.param("shipment_stop_details", "[]")).getAsJsonArray()) {
                JsonObject d = Store.find(DETAILS, "id", e.getAsString());
                if (d == null || !Store.str(d, "stop_id").equals(req.param("stop_id"))) return fail("Stop detail not found");
                found.add(d);
            }
        } catch (RuntimeException e) {
            return fail("shipment_stop_details must be a JSON array of ids");
        }
        if (found.isEmpty()) return fail("No stop details given");
        for (JsonObject d : found) {
            boolean skip = "1".equals(Store.str(d, "accepted")) && "1".equals(Store.str(d, "milestone"))
                    && !"1".equals(Store.str(d.getAsJsonObject("allstatus"), "2"));
            d.addProperty("accepted", "1");
            if (skip) {
                d.addProperty("skipped", "1");
                JsonObject s = Store.find(SHIPMENTS, "shift_id", Store.str(d, "shift_id"));
                JsonObject stop = Store.find(STOPS, "id", Store.str(d, "stop_id"));
                history(s, stop, d, "12", "Skipped", stop == null ? "" : Store.str(stop, "name"));
                finish(d);
            }
        }
        return ok("Stop details updated");
    }

    /** Form shift_id, stop_id, vehicle_id, driver_id, trip_id, ship_units, timezone: units picked up at a pickup stop. */
    private Reply pickupUnits(Req req) {
        JsonObject stop = Store.find(STOPS, "id", req.param("stop_id"));
        if (stop == null || !Store.str(stop, "shift_id").equals(req.param("shift_id"))) return fail("Stop not found");
        if (!Store.str(stop, "ship_type").contains("P")) return fail("No pickups at this stop");
        String units = req.param("ship_units", "").trim();
        if (!units.matches("\\d+")) return fail("ship_units must be a whole number");
        stop.addProperty("picked_units", units);
        return ok("Units recorded");
    }

    /** Form stop_id, stop_detail_id, shift_veh_id, shift_id, trip_id, timezone: the detail's cargo lines. */
    private Reply quantities(Req req) {
        JsonObject d = Store.find(DETAILS, "id", req.param("stop_detail_id"));
        if (d == null || !d.has("cargos") || d.getAsJsonArray("cargos").isEmpty()) return fail("No cargo for this pickup/drop");
        return ok(d.getAsJsonArray("cargos").deepCopy());
    }

    /**
     * Form driver_id, user_id, stop_id, stop_detail_id, shift_veh_id, shift_id, trip_id,
     * cargos_types (JSON array of cargo_type_id, scanned_quantity…), timezone: the counted quantities.
     */
    private Reply setQuantities(Req req) {
        JsonObject d = Store.find(DETAILS, "id", req.param("stop_detail_id"));
        if (d == null || !d.has("cargos")) return fail("Stop detail not found");
        JsonArray sent;
        try {
            sent = JsonParser.parseString(req.param("cargos_types", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("cargos_types must be a JSON array");
        }
        for (JsonElement e : sent) {
            String id = Store.str(e.getAsJsonObject(), "cargo_type_id");
            JsonObject line = null;
            for (JsonElement c : d.getAsJsonArray("cargos"))
                if (id != null && id.equals(Store.str(c.getAsJsonObject(), "cargo_type_id"))) line = c.getAsJsonObject();
            if (line == null) return fail("Unknown cargo type " + id);
            line.addProperty("scanned_quantity", Store.str(e.getAsJsonObject(), "scanned_quantity"));
        }
        return ok("Quantities saved");
    }

    // ---------------------------------------------------------------- status, POD, close

    /**
     * Form trip_id, shipment_id, [stop_id, stop_detail_id], timezone: the status history of the
     * shipment (or of the stop and detail), and docstatus "1" once both a POD and a signature are
     * in (for the detail when one is given, else for the shipment).
     */
    private Reply statusHistory(Req req) {
        JsonObject s = Store.find(SHIPMENTS, "shift_id", req.param("shipment_id"));
        if (s == null) return fail("Shipment not found");
        String stopId = req.param("stop_id"), detailId = req.param("stop_detail_id");
        JsonArray out = new JsonArray();
        for (JsonObject h : Store.filter(HISTORY, h -> Store.str(s, "shift_id").equals(Store.str(h, "shift_id"))
                && (stopId == null || stopId.equals(Store.str(h, "stop_id")))
                && (detailId == null || detailId.equals(Store.str(h, "stop_detail_id"))))) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"status", "status_name", "place"}) o.addProperty(k, Store.str(h, k));
            o.addProperty("createdon", Store.inZone(Store.str(h, "createdon"), req.param("timezone", "UTC")));
            out.add(o);
        }
        JsonObject d = detailId == null ? null : Store.find(DETAILS, "id", detailId);
        boolean docs = d != null ? "1".equals(Store.str(d, "has_pod")) && "1".equals(Store.str(d, "has_signature"))
                : "1".equals(Store.str(s, "pod")) && "1".equals(Store.str(s, "signature"));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", out.isEmpty() ? "0" : "1");
        reply.put("docstatus", docs ? "1" : "0");
        if (out.isEmpty()) reply.put("message", "No status yet");
        else reply.put("data", out);
        return Reply.json(reply);
    }

    /**
     * Multipart file_name (files), [stop_id, stop_detail_id, stop_detail_type], status_id (3 POD
     * photo, 1 signature), trip_id, shipment_id, latitude, longitude, driver_id, timezone.
     */
    private Reply podUpload(Req req) {
        JsonObject s = ownShipment(req.param("shipment_id"), req.param("driver_id"));
        if (s == null) return fail("Shipment not found");
        if (req.files.isEmpty()) return fail("No image received");
        String kind = req.param("status_id", "");
        if (!"1".equals(kind) && !"3".equals(kind)) return fail("status_id must be 3 (POD) or 1 (signature)");
        JsonObject d = Store.find(DETAILS, "id", req.param("stop_detail_id"));
        JsonObject stop = Store.find(STOPS, "id", req.param("stop_id"));
        for (Req.Part p : req.files.values()) {
            JsonObject pod = new JsonObject();
            pod.addProperty("id", Store.nextId(PODS));
            pod.addProperty("shift_id", Store.str(s, "shift_id"));
            pod.addProperty("stop_id", req.param("stop_id", ""));
            pod.addProperty("stop_detail_id", req.param("stop_detail_id", ""));
            pod.addProperty("doc_type", "3".equals(kind) ? "pod" : "signature");
            pod.addProperty("filename", p.filename);
            pod.addProperty("content_type", p.contentType);
            pod.addProperty("content_base64", Base64.getEncoder().encodeToString(p.bytes));
            pod.addProperty("latitude", req.param("latitude", ""));
            pod.addProperty("longitude", req.param("longitude", ""));
            pod.addProperty("createdon", Store.now());
            Store.list(PODS).add(pod);
        }
        s.addProperty("3".equals(kind) ? "pod" : "signature", "1");
        if (d != null) {
            d.addProperty("3".equals(kind) ? "has_pod" : "has_signature", "1");
            if ("3".equals(kind)) {
                d.getAsJsonObject("allstatus").addProperty("5", "1");
                d.addProperty("exists_status", "1");
                if (stop != null) stop.addProperty("exists_status", "1");
            }
        }
        history(s, stop, d, "3".equals(kind) ? "5" : "13", "3".equals(kind) ? "POD uploaded" : "Signature uploaded",
                stop == null ? Store.str(s, "eplace") : Store.str(stop, "name"));
        return ok("Uploaded");
    }

    /** Form driver_id, imei, trip_id, shipment_id, timezone: a running shipment with POD and signature is completed. */
    private Reply closeTrip(Req req) {
        JsonObject s = ownShipment(req.param("shipment_id"), req.param("driver_id"));
        if (s == null) return fail("Shipment not found");
        if (!"1".equals(Store.str(s, "astatus"))) return fail("Only a shipment in transit can be closed");
        if (!"1".equals(Store.str(s, "pod")) || !"1".equals(Store.str(s, "signature")))
            return fail("Upload the POD and the signature before closing the trip");
        s.addProperty("astatus", "2");
        history(s, null, null, "9", "Trip closed", Store.str(s, "eplace"));
        return ok("Trip closed");
    }

    // ---------------------------------------------------------------- driver

    /** Form newpassword (as ChangePasswordActivity sends it: plain), user_id, driver_id. */
    private Reply updatePassword(Req req) {
        JsonObject driver = Store.find("drivers", "id", req.param("driver_id"));
        String password = req.param("newpassword", "");
        if (driver == null || !Store.str(driver, "user_id").equals(req.param("user_id"))) return fail("Driver not found");
        if (password.length() < 4) return fail("The password needs at least 4 characters");
        String decrypted = Crypto.decrypt(password);
        driver.addProperty("password", decrypted != null ? decrypted : password);
        return ok("Password updated");
    }

    /** Form driver_id, shift_id, stop_id, note (Helper.driverNotesClicked). */
    private Reply notes(Req req) {
        JsonObject s = ownShipment(req.param("shift_id"), req.param("driver_id"));
        if (s == null) return fail("Shipment not found");
        if (isBlank(req.param("note"))) return fail("The note is empty");
        JsonObject note = new JsonObject();
        note.addProperty("id", Store.nextId(NOTES));
        note.addProperty("driver_id", req.param("driver_id"));
        note.addProperty("shift_id", req.param("shift_id"));
        note.addProperty("stop_id", req.param("stop_id", ""));
        note.addProperty("note", req.param("note").trim());
        note.addProperty("createdon", Store.now());
        Store.list(NOTES).add(note);
        return ok("Note saved");
    }

    // ---------------------------------------------------------------- helpers

    static Reply ok(Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "1");
        out.put("data", data);
        return Reply.json(out);
    }

    /** status "0"; the app shows "message" or "data" depending on the screen, so both carry the text. */
    static Reply fail(String message) {
        Map<String, Object> out = Backend.status("0", message);
        out.put("data", message);
        return Reply.json(out);
    }

    private static JsonObject ownShipment(String shiftId, String driverId) {
        JsonObject s = Store.find(SHIPMENTS, "shift_id", shiftId);
        return s != null && driverId != null && driverId.equals(Store.str(s, "driver_id")) ? s : null;
    }

    private static List<JsonObject> stopsOf(String shiftId) {
        List<JsonObject> found = Store.filter(STOPS, s -> shiftId.equals(Store.str(s, "shift_id")));
        found.sort(Comparator.comparingInt(s -> Integer.parseInt(Store.str(s, "priority"))));
        return found;
    }

    /** The stop's pending details become current. */
    private static void activate(JsonObject stop) {
        for (JsonObject d : Store.filter(DETAILS, d -> Store.str(stop, "id").equals(Store.str(d, "stop_id"))))
            if ("0".equals(Store.str(d, "milestone"))) {
                d.addProperty("milestone", "1");
                d.addProperty("status", "S");
            }
    }

    /** The detail is done; a stop with every detail done is complete and the next stop's details become current. */
    private static void finish(JsonObject detail) {
        detail.addProperty("milestone", "2");
        detail.addProperty("status", "C");
        JsonObject stop = Store.find(STOPS, "id", Store.str(detail, "stop_id"));
        if (stop == null) return;
        if (!Store.filter(DETAILS, d -> Store.str(stop, "id").equals(Store.str(d, "stop_id"))
                && !"2".equals(Store.str(d, "milestone"))).isEmpty()) return;
        stop.addProperty("status", "C");
        List<JsonObject> stops = stopsOf(Store.str(stop, "shift_id"));
        int at = stops.indexOf(stop);
        if (at + 1 < stops.size()) activate(stops.get(at + 1));
    }

    private static JsonObject history(JsonObject s, JsonObject stop, JsonObject detail, String status, String name, String place) {
        JsonObject h = new JsonObject();
        h.addProperty("shift_id", Store.str(s, "shift_id"));
        h.addProperty("stop_id", stop == null ? "" : Store.str(stop, "id"));
        h.addProperty("stop_detail_id", detail == null ? "" : Store.str(detail, "id"));
        h.addProperty("status", status);
        h.addProperty("status_name", name);
        h.addProperty("place", place);
        h.addProperty("createdon", Store.now());
        Store.list(HISTORY).add(h);
        return h;
    }

    private static String nameOf(String statusId) {
        JsonObject st = Store.find(STATUSES, "id", statusId);
        return st == null ? statusId : Store.str(st, "name");
    }

    /** A copy with the date fields shown in the request's timezone. */
    private static JsonObject dated(JsonObject o, Req req, String... fields) {
        JsonObject c = o.deepCopy();
        for (String f : fields) c.addProperty(f, Store.inZone(Store.str(o, f), req.param("timezone", "UTC")));
        return c;
    }

    private static void shiftDates(JsonObject o, long millis) {
        for (String f : new String[]{"startdate", "enddate"}) {
            Date d = Store.parse(Store.str(o, f));
            if (d != null) o.addProperty(f, Store.format(new Date(d.getTime() + millis), "UTC"));
        }
    }

    private static Date parseIn(String text, String timeZone) {
        if (text == null) return null;
        SimpleDateFormat f = new SimpleDateFormat(Store.DATE, Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone(timeZone));
        try {
            return f.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static JsonObject jsonField(Req req, String name) {
        try {
            return JsonParser.parseString(req.param(name, "{}")).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
