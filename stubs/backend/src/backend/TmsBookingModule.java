package backend;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The TMS side of the eTN quick booking (QuickBookActivity, QuickBookQuotePricesActivity): JSON
 * RequestData {data, customer_id, user_id, timezone, order_id, booking_ref_id}. quick_book keeps
 * the priced request as a TMS order of the customer and answers its id in "data"; booking links
 * the eTN booking to that order. State: etn_quick_book_orders (data/etn.json).
 */
final class TmsBookingModule implements Module {

    @Override
    public void register(Routes routes) {
        routes.tms("POST", "customerapiv5/quick_book", this::quickBook);
        routes.tms("POST", "customerapiv5/booking", this::booking);
    }

    private Reply quickBook(Req req) {
        String customerId = req.param("customer_id", "");
        if (Store.find("customers", "id", customerId) == null)
            return Reply.json(Backend.status("0", "No customer account for this customer id"));
        JsonObject order = new JsonObject();
        String id = Store.nextId("etn_quick_book_orders");
        order.addProperty("id", id);
        order.addProperty("customer_id", customerId);
        order.addProperty("user_id", req.param("user_id", ""));
        order.addProperty("timezone", req.param("timezone", ""));
        order.add("request", req.jsonObject().get("data"));
        order.add("booking_ref_id", JsonNull.INSTANCE);
        order.addProperty("createdon", Store.now());
        Store.list("etn_quick_book_orders").add(order);
        return Reply.json(data("Quick book order saved", id));
    }

    private Reply booking(Req req) {
        JsonObject order = Store.find("etn_quick_book_orders", "id", req.param("order_id"));
        if (order == null || !Store.str(order, "customer_id").equals(req.param("customer_id")))
            return Reply.json(Backend.status("0", "No quick book order for this customer"));
        order.addProperty("booking_ref_id", req.param("booking_ref_id"));
        order.add("booking", req.jsonObject().get("data"));
        order.addProperty("bookedon", Store.now());
        return Reply.json(data("Booking saved", Store.str(order, "id")));
    }

    private static Map<String, Object> data(String message, String data) {
        Map<String, Object> out = new LinkedHashMap<>(Backend.status("1", message));
        out.put("data", data);
        return out;
    }
}
