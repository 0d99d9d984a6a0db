package backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * TMS logins (LoginActivity): the customer login answers status "2" with the Customer, the driver
 * login status "1" with the User. Both take the password as Helper.passwordEncryption makes it and
 * compare it with the plain one stored in "customers" / "drivers" (data/tms.json).
 */
final class TmsLoginModule implements Module {

    @Override
    public void register(Routes routes) {
        routes.tms("POST", "customerapiv5/driverlogin", this::customerLogin);
        routes.tms("POST", "driverapiv5/driverlogin", this::driverLogin);
    }

    /** Form mobile, password, token. A customer logs in with its mobile number or e-mail address. */
    private Reply customerLogin(Req req) {
        String login = req.param("mobile", "").trim();
        List<JsonObject> found = Store.filter("customers", c -> !login.isEmpty()
                && (login.equals(Store.str(c, "mobile_no")) || login.equalsIgnoreCase(Store.str(c, "email_id"))));
        if (found.isEmpty())
            return Reply.json(Backend.status("0", "No customer account for this mobile number"));
        JsonObject customer = found.get(0);
        if (!Crypto.matches(req.param("password"), Store.str(customer, "password")))
            return Reply.json(Backend.status("0", "Invalid password"));
        String token = req.param("token");
        if (token != null && !token.isEmpty()) customer.addProperty("gcm_id", token);
        customer.addProperty("updatedon", Store.now());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "2");
        out.put("message", "Login successful");
        out.put("data", Store.copyWithout(customer, "password"));
        return Reply.json(out);
    }

    /** Form mobile, password, mobile_number, imei. A driver logs in with its contact number. */
    private Reply driverLogin(Req req) {
        String login = req.param("mobile", "").trim();
        JsonObject driver = login.isEmpty() ? null : Store.find("drivers", "contact_num", login);
        if (driver == null || !Crypto.matches(req.param("password"), Store.str(driver, "password")))
            return Reply.json(Backend.status("0", "Invalid mobile number or password"));
        driver.addProperty("imei", req.param("imei", ""));
        driver.addProperty("mobile_number", req.param("mobile_number", ""));
        driver.addProperty("last_login", Store.now());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "1");
        out.put("message", "Login successful");
        out.put("data", Store.copyWithout(driver, "password", "imei", "mobile_number", "last_login"));
        return Reply.json(out);
    }
}
