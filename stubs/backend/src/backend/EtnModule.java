/*
 * Each handler listed in register answers an eTN path from records kept in Store lists and wraps
 * its result in the map that answer builds. The booking handlers first find the caller through the
 * SESSION cookie, which signIn issues as a random token saved in etn_sessions, and return 401 when
 * no session or user matches. savedQuote and saved both create their booking through newBooking,
 * which numbers it and builds its refId from the user's country and the current UTC year and
 * month. bookingStep changes only DRAFT bookings, and completes one only after a VEHICLE step has
 * set its draftKey.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The eTN booking server (api/v1/ of every country host) for the sign-up and booking screens:
 * sign-in with a session cookie, sign-up (which also opens the TMS customer account the login
 * screen checks), areas and postal codes, quick-book prices, saved quotes and bookings, the
 * booking search and details, promotions and the two-step booking/ call. Every booking call
 * answers 401 without a valid session cookie. State (data/etn.json): etn_countries, etn_areas,
 * etn_postal_codes, etn_users (plain passwords), etn_sessions, etn_rates, etn_promotions,
 * etn_bookings.
 */
final class EtnModule implements Module {

    static final String COOKIE = "SESSION";

    @Override
    public void register(Routes routes) {
        routes.etn("POST", "auth/signin", this::signIn);
        routes.etn("POST", "auth/signup", this::signUp);
        routes.etn("GET", "location/rpc/{id}/area", this::areas);
        routes.etn("GET", "location/postalCode", this::postalCode);
        routes.etn("POST", "booking/quick-book/get-price", this::price);
        routes.etn("POST", "booking/quick-book/saved-quote", this::savedQuote);
        routes.etn("POST", "booking/quick-book/saved", this::saved);
        routes.etn("GET", "booking/search", this::search);
        routes.etn("GET", "booking/{id}", this::booking);
        routes.etn("POST", "booking", this::bookingStep);
        routes.etn("GET", "promotion/bookingId/{id}", this::promotions);
    }

    /** The eTN answer: {success, message, errorCode (a number: UserResponse reads a double), additionalInfo, data}. */
    static Map<String, Object> answer(boolean success, String message, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", success);
        out.put("message", message);
        out.put("errorCode", success ? null : 1);
        out.put("additionalInfo", "");
        out.put("data", data);
        return out;
    }

    /** The user of the request's session cookie, or null. */
    private static JsonObject user(Req req) {
        String token = req.cookie(COOKIE);
        JsonObject session = token == null ? null : Store.find("etn_sessions", "token", token);
        return session == null ? null : Store.find("etn_users", "id", Store.str(session, "userId"));
    }

    private static Reply unauthorized() {
        return Reply.json(401, answer(false, "Full authentication is required to access this resource", null));
    }

    /** Body {email, password (encrypted)}: a new session and its cookie, with the user. */
    private Reply signIn(Req req) {
        String email = req.param("email", "");
        List<JsonObject> found = Store.filter("etn_users", u -> email.equalsIgnoreCase(Store.str(u, "email")));
        JsonObject user = found.isEmpty() ? null : found.get(0);
        if (user == null || !Crypto.matches(req.param("password"), Store.str(user, "password"))
                || !"true".equals(Store.str(user, "active")))
            return Reply.json(401, answer(false, "Bad credentials", null));
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("userId", Store.str(user, "id"));
        session.addProperty("created", Store.now());
        Store.list("etn_sessions").add(session);
        JsonObject data = Store.copyWithout(user, "password", "registrationNumber");
        JsonObject role = new JsonObject();
        role.addProperty("id", 1);
        role.addProperty("name", Store.str(user, "roleName"));
        JsonArray roles = new JsonArray();
        roles.add(role);
        data.add("roles", roles);
        return Reply.json(answer(true, "Login successful", data)).cookie(COOKIE, token);
    }

    /**
     * Body Register. Adds the eTN user and the TMS customer (list "customers", which the login
     * screen checks) in the country of the host.
     */
    private Reply signUp(Req req) {
        JsonObject body = req.jsonObject();
        String email = Store.str(body, "email");
        String password = Crypto.decrypt(Store.str(body, "password"));
        String phone = Store.str(body, "phoneNumber");
        JsonObject country = Store.find("etn_countries", "countryAbbreviation", req.prefix.toUpperCase());
        if (email == null || email.isEmpty() || password == null || phone == null || phone.isEmpty() || country == null)
            return Reply.json(400, answer(false, "E-mail, password, phone number and country are required", null));
        if (!password.equals(Crypto.decrypt(Store.str(body, "reenterpassword"))))
            return Reply.json(400, answer(false, "The passwords do not match", null));
        if (!Store.filter("etn_users", u -> email.equalsIgnoreCase(Store.str(u, "email"))).isEmpty()
                || !Store.filter("customers", c -> email.equalsIgnoreCase(Store.str(c, "email_id")) || phone.equals(Store.str(c, "mobile_no"))).isEmpty())
            return Reply.json(400, answer(false, "An account with this e-mail or phone number already exists", null));
        String name = (Store.str(body, "firstName") + " " + Store.str(body, "lastName")).trim();
        String abbreviation = Store.str(country, "countryAbbreviation");

        JsonObject user = new JsonObject();
        user.addProperty("id", Long.parseLong(Store.nextId("etn_users")));
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.addProperty("firstName", Store.str(body, "firstName"));
        user.addProperty("lastName", Store.str(body, "lastName"));
        user.addProperty("fullName", name);
        user.addProperty("companyName", Store.str(body, "company"));
        user.addProperty("phoneNumber", phone);
        user.addProperty("code", Store.str(country, "code"));
        user.addProperty("country", abbreviation);
        user.addProperty("area", Store.str(body, "area"));
        user.addProperty("registrationNumber", Store.str(body, "registrationNumber"));
        user.addProperty("roleName", Store.str(body, "role"));
        user.addProperty("active", true);
        Store.list("etn_users").add(user);

        JsonObject customer = new JsonObject();
        String id = Store.nextId("customers");
        customer.addProperty("id", id);
        customer.addProperty("user_id", id);
        customer.add("child_id", JsonNull.INSTANCE);
        customer.addProperty("name", name);
        customer.addProperty("email_id", email);
        customer.addProperty("password", password);
        customer.addProperty("mobile_no", phone);
        customer.addProperty("phone", "+" + Store.str(country, "code") + " " + phone);
        for (String empty : new String[]{"location", "address", "pincode", "lat", "lng", "img", "gcm_id"})
            customer.addProperty(empty, "");
        customer.addProperty("country", abbreviation);
        customer.addProperty("currency", Store.str(country.getAsJsonObject("currency"), "code"));
        customer.addProperty("timezone", Store.str(country, "timezone"));
        customer.addProperty("status", "1");
        customer.addProperty("createdon", Store.now());
        customer.addProperty("updatedon", Store.now());
        Store.list("customers").add(customer);

        Map<String, Object> out = answer(true, "Registration successful", null);
        out.put("userRole", Store.str(body, "role"));
        return Reply.json(out);
    }

    /** The areas of one country location of the host's country (CountryResponse). */
    private Reply areas(Req req) {
        String abbreviation = req.prefix.toUpperCase();
        String id = req.pathParam("id");
        Map<String, Object> out = answer(true, "", null);
        if (Store.filter("etn_countries", c -> abbreviation.equals(Store.str(c, "countryAbbreviation")) && id.equals(Store.str(c, "id"))).isEmpty()) {
            out = answer(false, "No such country location", null);
            out.put("locations", new JsonArray());
            return Reply.json(404, out);
        }
        JsonArray locations = new JsonArray();
        for (JsonObject area : Store.filter("etn_areas", a -> abbreviation.equals(Store.str(a, "country")) && id.equals(Store.str(a, "parentId")))) {
            JsonObject location = Store.copyWithout(area, "country", "parentId");
            location.addProperty("countryAbbreviation", abbreviation);
            location.addProperty("geoLevel", "AREA");
            locations.add(location);
        }
        out.put("locations", locations);
        return Reply.json(out);
    }

    /** Query searchCode, searchCountry: the districts of that postal code (PostalCodeResponse). */
    private Reply postalCode(Req req) {
        String code = req.param("searchCode", ""), country = req.param("searchCountry", "");
        JsonArray list = new JsonArray();
        for (JsonObject p : Store.filter("etn_postal_codes", p -> code.equals(Store.str(p, "postalCode")) && country.equals(Store.str(p, "searchCountry"))))
            list.add(Store.copyWithout(p, "searchCountry"));
        Map<String, Object> out = page(list, 1, Math.max(1, list.size()));
        out.putAll(answer(true, "", null));
        out.remove("data");
        return Reply.json(out);
    }

    private static Map<String, Object> page(JsonArray list, int page, int size) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("dataList", list);
        out.put("currentPage", page);
        out.put("pageSize", size);
        out.put("currentElement", list.size());
        out.put("totalElements", list.size());
        out.put("totalPage", 1);
        return out;
    }

    /**
     * Body QuickBookRequest: the prices of every rate on the lane from the pick-up province to the
     * delivery province, for the vehicle asked for (any vehicle when none is): base rate plus a
     * rate per km of the straight distance. No rate gives no prices and price 0.
     */
    private Reply price(Req req) {
        if (user(req) == null) return unauthorized();
        JsonObject routings = object(req.jsonObject(), "routings");
        JsonObject pickup = object(routings, "PICK_UP"), delivery = object(routings, "DELIVERY");
        if (!pickup.has("latitude") || !delivery.has("latitude"))
            return Reply.json(400, answer(false, "Pick-up and delivery are required", null));
        String vehicle = Store.str(object(req.jsonObject(), "vehicle"), "title");
        double km = round(distanceKm(pickup, delivery));
        List<JsonObject> rates = Store.filter("etn_rates", r ->
                String.valueOf(Store.str(pickup, "province")).equalsIgnoreCase(Store.str(object(object(r, "lane"), "source"), "name"))
                        && String.valueOf(Store.str(delivery, "province")).equalsIgnoreCase(Store.str(object(object(r, "lane"), "destination"), "name"))
                        && (vehicle == null || vehicle.equals(Store.str(object(r, "vehicle"), "name"))));
        rates.sort(Comparator.comparingDouble(r -> total(r, km)));
        JsonArray prices = new JsonArray();
        for (JsonObject r : rates) prices.add(bookingPrice(r, km));
        JsonObject data = new JsonObject();
        data.add("bookingPrices", prices);
        JsonArray breaks = new JsonArray();
        if (!rates.isEmpty()) {
            JsonObject best = rates.get(0);
            breaks.add(breakPrice("BASE_RATE", "Base rate", best.get("baseRate").getAsDouble()));
            breaks.add(breakPrice("DISTANCE", "Distance " + km + " km", round(best.get("ratePerKm").getAsDouble() * km)));
            data.add("currency", best.get("currency"));
        }
        data.add("breakPrices", breaks);
        data.addProperty("price", rates.isEmpty() ? 0 : total(rates.get(0), km));
        data.addProperty("noAvailablePrice", rates.isEmpty());
        data.addProperty("notFitWithPromotion", false);
        data.add("refId", JsonNull.INSTANCE);
        return Reply.json(answer(true, "", data));
    }

    private static double total(JsonObject rate, double km) {
        return round(rate.get("baseRate").getAsDouble() + rate.get("ratePerKm").getAsDouble() * km);
    }

    private static JsonObject breakPrice(String key, String name, double price) {
        JsonObject b = new JsonObject();
        b.addProperty("key", key);
        b.addProperty("priceItemName", name);
        b.addProperty("price", price);
        return b;
    }

    /** One quickbook.BookingPrice of a rate. */
    private static JsonObject bookingPrice(JsonObject rate, double km) {
        JsonObject uom = new JsonObject();
        uom.addProperty("id", 1);
        uom.addProperty("code", "KM");
        uom.addProperty("shortCode", "km");
        uom.addProperty("description", "Kilometre");
        uom.addProperty("type", "DISTANCE");
        JsonObject category = new JsonObject();
        category.addProperty("buyRate", rate.get("ratePerKm").getAsDouble());
        category.addProperty("category", 1);
        category.add("currency", rate.get("currency"));
        category.addProperty("quantity", km);
        category.addProperty("totalPrice", total(rate, km));
        category.add("uom", uom);
        JsonArray categories = new JsonArray();
        categories.add(category);

        String rateType = Store.str(rate, "rateType");
        JsonObject service = new JsonObject();
        service.addProperty("id", "FTL".equals(rateType) ? 1 : 2);
        service.addProperty("name", rateType);
        JsonObject offering = new JsonObject();
        offering.add("id", rate.get("id"));
        offering.add("ref", rate.get("ref"));
        offering.addProperty("type", "RATE");
        offering.add("carrier", rate.get("carrier"));
        offering.add("currency", rate.get("currency"));
        offering.add("service", service);
        JsonObject rateVehicle = new JsonObject();
        rateVehicle.addProperty("title", Store.str(object(rate, "vehicle"), "name"));
        rateVehicle.addProperty("dedicatedVehicle", "FTL".equals(rateType));
        JsonObject r = new JsonObject();
        r.add("id", rate.get("id"));
        r.add("name", rate.get("name"));
        r.add("ref", rate.get("ref"));
        r.add("lane", rate.get("lane"));
        r.add("offering", offering);
        r.add("vehicle", rateVehicle);

        JsonObject price = new JsonObject();
        price.add("bookingPriceCategories", categories);
        price.addProperty("distance", km);
        price.add("organization", rate.get("carrier"));
        price.add("rate", r);
        price.addProperty("rateType", rateType);
        price.add("vehicle", rate.get("vehicle"));
        return price;
    }

    /** Body QuickBookRequest: a pending booking awaiting rates; data.refId is its reference. */
    private Reply savedQuote(Req req) {
        JsonObject user = user(req);
        if (user == null) return unauthorized();
        JsonObject body = req.jsonObject();
        JsonObject booking = newBooking(req, user, body, "PENDING", "QUOTE_REQUESTED", "QUOTE");
        booking.add("price", JsonNull.INSTANCE);
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("dedicatedVehicle", false);
        vehicle.addProperty("title", Store.str(object(body, "vehicle"), "title"));
        booking.add("vehicle", vehicle);
        JsonObject data = new JsonObject();
        data.add("id", booking.get("id"));
        data.add("refId", booking.get("refId"));
        data.add("bookingPrices", new JsonArray());
        data.addProperty("price", 0);
        return Reply.json(answer(true, "Quote request saved", data));
    }

    /** Body SaveQuickBook: books the first of the prices quoted; data is the new booking. */
    private Reply saved(Req req) {
        JsonObject user = user(req);
        if (user == null) return unauthorized();
        JsonObject body = req.jsonObject();
        JsonArray prices = body.has("prices") && body.get("prices").isJsonArray() ? body.getAsJsonArray("prices") : new JsonArray();
        JsonObject price = prices.size() == 0 ? new JsonObject() : prices.get(0).getAsJsonObject();
        if (Store.find("etn_rates", "id", Store.str(object(price, "rate"), "id")) == null)
            return Reply.json(400, answer(false, "No quoted rate to book", null));
        JsonObject category = price.getAsJsonArray("bookingPriceCategories").get(0).getAsJsonObject();
        JsonObject booking = newBooking(req, user, body, "ACTIVE", "BOOKED", "COMPLETED");
        booking.add("price", category.get("totalPrice"));
        booking.add("currency", category.get("currency"));
        booking.add("carrierName", object(price, "organization").get("companyName"));
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("dedicatedVehicle", "FTL".equals(Store.str(price, "rateType")));
        vehicle.addProperty("title", Store.str(object(body, "vehicle"), "name"));
        booking.add("vehicle", vehicle);
        return Reply.json(answer(true, "Booking saved", view(booking)));
    }

    /** A quick-book booking of the user from the request's routings, contacts and add-ons. */
    private static JsonObject newBooking(Req req, JsonObject user, JsonObject body, String status, String lineStatus, String step) {
        long id = Long.parseLong(Store.nextId("etn_bookings"));
        JsonObject country = Store.find("etn_countries", "countryAbbreviation", Store.str(user, "country"));
        SimpleDateFormat month = new SimpleDateFormat("yyMM", Locale.ENGLISH);
        month.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject routings = object(body, "routings").deepCopy();
        for (String key : routings.keySet()) {
            JsonObject route = routings.getAsJsonObject(key);
            JsonObject location = Store.find("etn_countries", "code", Store.str(route, "country"));
            if (location != null) route.add("countryLocation", Store.copyWithout(location, "currency", "timezone"));
        }
        JsonObject booking = new JsonObject();
        booking.addProperty("id", id);
        booking.add("userId", user.get("id"));
        booking.addProperty("refId", Store.str(user, "country") + month.format(new Date()) + "-" + id);
        booking.addProperty("overallStatus", status);
        booking.addProperty("lineStatus", lineStatus);
        booking.addProperty("draftStep", step);
        booking.addProperty("quickBook", true);
        booking.add("currency", country == null ? JsonNull.INSTANCE : country.get("currency"));
        booking.add("promotion", JsonNull.INSTANCE);
        booking.addProperty("promotionPrice", 0);
        booking.add("customerName", user.get("companyName"));
        booking.add("routings", routings);
        booking.add("bookingDetails", new JsonArray());
        booking.add("addons", body.has("addons") && body.get("addons").isJsonArray() ? body.get("addons") : new JsonArray());
        booking.add("contacts", object(body, "contacts"));
        booking.addProperty("created", Store.now());
        Store.list("etn_bookings").add(booking);
        return booking;
    }

    /**
     * Query overallStatus, bookingRefId (part of), gotoPage, limit: the user's bookings, newest
     * first (OrdersRequest).
     */
    private Reply search(Req req) {
        JsonObject user = user(req);
        if (user == null) return unauthorized();
        String status = req.param("overallStatus", ""), ref = req.param("bookingRefId", "");
        List<JsonObject> found = Store.filter("etn_bookings", b -> Store.str(b, "userId").equals(Store.str(user, "id"))
                && (status.isEmpty() || status.equals(Store.str(b, "overallStatus")))
                && String.valueOf(Store.str(b, "refId")).contains(ref));
        found.sort(Comparator.comparingLong((JsonObject b) -> b.get("id").getAsLong()).reversed());
        int page = Math.max(1, intParam(req, "gotoPage", 1)), limit = Math.max(1, intParam(req, "limit", 30));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++)
            list.add(listBooking(found.get(i)));
        JsonObject data = new JsonObject();
        data.add("listBooking", list);
        data.addProperty("totalBookings", found.size());
        data.addProperty("currentBookings", list.size());
        data.addProperty("currentPage", page);
        data.addProperty("pageSize", limit);
        data.addProperty("totalPages", (found.size() + limit - 1) / limit);
        return Reply.json(answer(true, "", data));
    }

    private static int intParam(Req req, String name, int def) {
        try {
            return Integer.parseInt(req.param(name, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** One orderslist.ListBooking: a booking without a price has no currency either. */
    private static JsonObject listBooking(JsonObject b) {
        JsonObject item = new JsonObject();
        item.add("bookingId", b.get("id"));
        for (String key : new String[]{"refId", "overallStatus", "lineStatus", "draftStep", "quickBook", "customerName", "carrierName", "cargoType", "price"})
            item.add(key.equals("refId") ? "bookingRefId" : key, b.has(key) ? b.get(key) : JsonNull.INSTANCE);
        item.add("currency", b.get("price").isJsonNull() ? JsonNull.INSTANCE : b.get("currency"));
        item.add("listRouting", b.get("routings"));
        double volume = 0, weight = 0;
        for (JsonElement d : b.getAsJsonArray("bookingDetails")) {
            volume += d.getAsJsonObject().get("totalVolume").getAsDouble();
            weight += d.getAsJsonObject().get("totalWeight").getAsDouble();
        }
        item.addProperty("volume", round(volume));
        item.addProperty("weight", round(weight));
        return item;
    }

    /** One booking of the user (BookingResponse). */
    private Reply booking(Req req) {
        JsonObject user = user(req);
        if (user == null) return unauthorized();
        JsonObject b = ownBooking(user, req.pathParam("id"));
        return b == null ? Reply.json(404, answer(false, "Booking not found", null)) : Reply.json(answer(true, "", view(b)));
    }

    private static JsonObject ownBooking(JsonObject user, String id) {
        JsonObject b = Store.find("etn_bookings", "id", id);
        return b != null && Store.str(b, "userId").equals(Store.str(user, "id")) ? b : null;
    }

    private static JsonObject view(JsonObject b) {
        JsonObject v = Store.copyWithout(b, "userId", "selectedBooking", "draftKey");
        double quantity = 0;
        for (JsonElement d : b.getAsJsonArray("bookingDetails")) quantity += d.getAsJsonObject().get("quantity").getAsDouble();
        v.addProperty("totalQuantity", quantity);
        return v;
    }

    /**
     * Body {id, key, step, selectedBooking, vehicle} books a draft in two steps: a step with a key
     * (VEHICLE) keeps the chosen price and vehicle; step COMPLETED then books it at the chosen
     * price. data is the booking id (book.Response).
     */
    private Reply bookingStep(Req req) {
        JsonObject user = user(req);
        if (user == null) return unauthorized();
        JsonObject body = req.jsonObject();
        JsonObject b = ownBooking(user, Store.str(body, "id"));
        if (b == null) return Reply.json(404, answer(false, "Booking not found", null));
        if (!"DRAFT".equals(Store.str(b, "overallStatus")))
            return Reply.json(400, answer(false, "The booking is not a draft", null));
        String step = Store.str(body, "step");
        if ("COMPLETED".equals(step)) {
            if (!"VEHICLE".equals(Store.str(b, "draftKey")))
                return Reply.json(400, answer(false, "Choose the vehicle first", null));
            b.addProperty("overallStatus", "ACTIVE");
            b.addProperty("lineStatus", "BOOKED");
            b.addProperty("draftStep", "COMPLETED");
            b.addProperty("price", Double.parseDouble(Store.str(object(body, "selectedBooking"), "totalPrice")));
        } else {
            b.addProperty("draftKey", Store.str(body, "key"));
            b.addProperty("draftStep", step);
            b.add("selectedBooking", object(body, "selectedBooking"));
            if (body.has("vehicle") && body.get("vehicle").isJsonObject()) b.add("vehicle", body.get("vehicle"));
        }
        return Reply.json(answer(true, "", b.get("id")));
    }

    /**
     * The promotions open today for a booking of the user: same currency, active, redemptions
     * left, and (query minPrice) a minimum price not above it (MinPriceRequest).
     */
    private Reply promotions(Req req) {
        JsonObject user = user(req);
        if (user == null) return unauthorized();
        JsonObject b = ownBooking(user, req.pathParam("id"));
        if (b == null) return Reply.json(404, answer(false, "Booking not found", null));
        String currency = Store.str(object(b, "currency"), "code");
        String today = Store.now().substring(0, 10);
        String minPrice = req.param("minPrice", "");
        JsonArray list = new JsonArray();
        for (JsonObject p : Store.filter("etn_promotions", p -> String.valueOf(currency).equals(Store.str(object(p, "currency"), "code"))
                && "1".equals(Store.str(p, "active")) && p.get("redemptionLeft").getAsLong() > 0
                && Store.str(p, "effectiveDate").compareTo(today) <= 0 && Store.str(p, "expiryDate").compareTo(today) >= 0
                && (minPrice.isEmpty() || p.get("minimumPrice").getAsDouble() <= Double.parseDouble(minPrice))))
            list.add(p);
        Map<String, Object> out = page(list, 1, Math.max(1, list.size()));
        out.putAll(answer(true, "", null));
        out.remove("data");
        return Reply.json(out);
    }

    private static JsonObject object(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** Great-circle distance in km between two routes' latitude and longitude. */
    private static double distanceKm(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("latitude").getAsDouble()), lat2 = Math.toRadians(b.get("latitude").getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.get("longitude").getAsDouble() - a.get("longitude").getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
