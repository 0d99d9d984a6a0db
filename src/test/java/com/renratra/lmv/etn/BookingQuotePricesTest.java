/*
 * Drives the older quote screen straight from an intent that carries a canned two-price response
 * and a vehicle description, after logging in as the seed customer. The first test expects the
 * screen to show the cheaper of the two prices with a promotion taken off and the crane add-on in
 * its breakdown. It then books that price and follows the confirmation through to the booking's
 * details. The second test points the response at a booking the server does not have, so the
 * booking step is refused, and expects an error alert and the progress dialog to close.
 */
package com.renratra.lmv.etn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BookingQuotePricesActivity;
import com.renratra.lmv.activities.customer.booking.BookingConfirmedActivity;
import com.renratra.lmv.activities.customer.booking.BookingDetailsActivity;

import org.junit.Test;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Issue 5, job 8: the older quote screen, which nothing in the app starts, from its intent: the
 * promotion lookup and the two-step booking/ call on the seed's draft booking.
 */
public class BookingQuotePricesTest extends EtnTest {

    /** Two prices for the draft TH2503-5009; the cheaper one carries a crane. */
    static final String PRICE_RESPONSE = "{\"success\":true,\"data\":{\"id\":5009,\"refId\":\"TH2503-5009\",\"availablePrices\":["
            + "{\"totalPrice\":4500.0,\"currency\":{\"id\":1,\"code\":\"THB\"},\"carrier\":{\"companyName\":\"Siam Express Freight\"},"
            + "\"breakPrices\":[{\"key\":\"BASE_RATE\",\"priceItemName\":\"Base rate\",\"price\":4500.0}],"
            + "\"priceDetail\":{\"totalPrice\":\"4500\",\"rates\":[{\"addonsPrice\":[]}]}},"
            + "{\"totalPrice\":4100.0,\"currency\":{\"id\":1,\"code\":\"THB\"},\"carrier\":{\"companyName\":\"Eastern Seaboard Logistics\"},"
            + "\"breakPrices\":[{\"key\":\"BASE_RATE\",\"priceItemName\":\"Base rate\",\"price\":3500.0}],"
            + "\"priceDetail\":{\"totalPrice\":\"4100\",\"rates\":[{\"addonsPrice\":[{\"addonId\":7,\"price\":\"600\",\"type\":\"Crane\"}]}]}}]}}";

    @Test
    public void cheapestPriceWithThePromotionIsBookedInTwoSteps() {
        Activity dashboard = logIn(CUSTOMER, CUSTOMER_PASSWORD);
        BookingQuotePricesActivity quote = open(new Intent(dashboard, BookingQuotePricesActivity.class)
                .putExtra("priceResponse", PRICE_RESPONSE)
                .putExtra("vehicle", "{\"title\":\"SIX_WHEEL_TRUCK\",\"dedicatedVehicle\":true}"));
        // A non-empty discount percentage shows that the promotion lookup has answered. The
        // progress wait that follows lets any remaining call finish before the fields are read.
        waitUntil(() -> text(quote, R.id.discount_percentage).length() > 0);
        waitForProgress();
        // The 4100 price is chosen over the 4500 one even though its breakdown has a lower base
        // rate plus a 600 crane add-on, because the comparison is on the total.
        assertEquals("Eastern Seaboard Logistics", text(quote, R.id.carrier));
        assertEquals("Total (THB)", text(quote, R.id.currency));
        // The percentage follows from the two prices asserted below: (4100 - 3950) / 4100 = 150 /
        // 4100 ≈ 0.03659, shown to two decimals as 3.66%.
        assertEquals("3.66%", text(quote, R.id.discount_percentage));
        assertEquals("3950.0", text(quote, R.id.price_discount));
        assertEquals("4100.0", text(quote, R.id.price_without_discount));
        // The breakdown lists the add-ons from priceDetail.rates[].addonsPrice under
        // special_rates, so the crane row must show its price of 600.
        click(quote, R.id.price_breakdown);
        assertTrue(shows(row(quote.findViewById(R.id.special_rates), "Crane"), "600"));

        click(quote, R.id.book);
        // Both booking steps have to succeed before the confirmation screen starts, and it carries
        // the draft's id and reference from the price response.
        Intent confirmed = waitForStarted();
        assertEquals(BookingConfirmedActivity.class.getName(), confirmed.getComponent().getClassName());
        assertEquals(5009L, confirmed.getLongExtra("bookingId", 0));
        assertEquals("TH2503-5009", confirmed.getStringExtra("bookingRefId"));

        ((BookingConfirmedActivity) open(confirmed)).viewBookingClicked(null);
        // The details screen is opened from the intent that the confirmation starts, and its price
        // matches the price without discount asserted above.
        BookingDetailsActivity details = open(waitForStarted());
        waitUntil(() -> text(details, R.id.price).equals("4100.0"));
    }

    @Test
    public void aRefusedBookingStepClosesTheProgressAndSaysSo() {
        Activity dashboard = logIn(CUSTOMER, CUSTOMER_PASSWORD);
        // No booking 5999 exists, so the server refuses the first step.
        BookingQuotePricesActivity quote = open(new Intent(dashboard, BookingQuotePricesActivity.class)
                .putExtra("priceResponse", PRICE_RESPONSE.replace("5009", "5999"))
                .putExtra("vehicle", "{\"title\":\"SIX_WHEEL_TRUCK\",\"dedicatedVehicle\":true}"));
        waitUntil(() -> text(quote, R.id.carrier).equals("Eastern Seaboard Logistics"));
        waitForProgress();
        click(quote, R.id.book);
        // A refused first step ends in the order_creation_failed error alert rather than the
        // confirmation screen.
        assertEquals(quote.getString(R.string.order_creation_failed), waitForAlert(SweetAlertDialog.ERROR_TYPE).getContentText());
        // This passes only once no progress dialog is showing, which shows that the refusal also
        // closes the progress.
        waitForProgress();
    }
}
