package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * customerapiv5/getCustomerOrderDetails (LoginActivity's track-order popup, HomeActivity,
 * OrderDetailsActivity): one order of "orders" (data/tms.json) with its timeline, its stops and
 * its trip. The readers take data.data, data.result and data.trip with getString and give them to
 * Gson, so those three go out as JSON text, the form both kinds of org.json read.
 */
final class TmsOrderModule implements Module {

    @Override
    public void register(Routes routes) {
        routes.tms("POST", "customerapiv5/getCustomerOrderDetails", this::orderDetails);
    }

    /** Form order_id, timezone (the zone last_updated is given in; the app sends "GMT"). */
    private Reply orderDetails(Req req) {
        String orderId = req.param("order_id", "").trim();
        JsonObject order = orderId.isEmpty() ? null : Store.find("orders", "order_id", orderId);
        if (order == null)
            return Reply.json(Backend.status("0", "No order found for this order id"));

        // Timeline items (TimeLineItem): date as epoch seconds, the rest as stored.
        JsonArray timeline = new JsonArray();
        String lastUpdated = "";
        for (JsonElement e : array(order, "timeline")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            String date = Store.str(item, "date");
            item.addProperty("date", Store.epochSeconds(date));
            timeline.add(item);
            // The last update is the latest event that took place ("N" marks one still to come).
            if (!"N".equals(Store.str(item, "status")) && date != null && date.compareTo(lastUpdated) > 0)
                lastUpdated = date;
        }

        // Stop results (live.Result): start and end dates as epoch seconds.
        JsonArray results = new JsonArray();
        for (JsonElement e : array(order, "stops")) {
            JsonObject stop = e.getAsJsonObject().deepCopy();
            stop.addProperty("startdate", Store.epochSeconds(Store.str(stop, "startdate")));
            stop.addProperty("enddate", Store.epochSeconds(Store.str(stop, "enddate")));
            results.add(stop);
        }

        JsonObject trip = order.has("trip") ? order.getAsJsonObject("trip").deepCopy() : new JsonObject();

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("carrier_name", Store.str(order, "carrier_name"));
        data.put("tracking_number", Store.str(order, "tracking_number"));
        data.put("status", Store.str(order, "status"));
        data.put("last_updated", lastUpdated.isEmpty() ? "" : Store.inZone(lastUpdated, req.param("timezone", "GMT")));
        data.put("data", Reply.GSON.toJson(timeline));
        data.put("result", Reply.GSON.toJson(results));
        data.put("trip", Reply.GSON.toJson(trip));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "1");
        out.put("data", data);
        return Reply.json(out);
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }
}
