/*
 * Tests quick booking from the dashboard, with Robolectric's Geocoder replaced by a shadow that
 * returns whatever address the test chose for the picked place. openQuickBook waits until the
 * dashboard has loaded the cargo and vehicle lists. pickPlace, pickDate and type fill the form,
 * and getPrice ties them together and taps the chosen button. Depending on the route, the server
 * either returns a price, which opens the quote screen and can be booked through to confirmation
 * and details, or returns no price, which leads to a quote request. The remaining tests cover form
 * checks, packaging totals, late vehicle data and an Indian customer.
 */
package com.renratra.lmv.etn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.booking.BookingConfirmedActivity;
import com.renratra.lmv.activities.customer.booking.BookingDetailsActivity;
import com.renratra.lmv.activities.customer.booking.QuickBookActivity;
import com.renratra.lmv.activities.customer.booking.QuickBookQuotePricesActivity;
import com.renratra.lmv.activities.customer.booking.QuoteSubmitActivity;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.customer.etn.quickbook.QuickBookResponse;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Issue 5, jobs 3 to 5: quick book from the dashboard (places, district lookup, dates, contacts,
 * get-price and the TMS quick_book), the quote request when no price is found, and booking the
 * quoted price.
 */
@org.robolectric.annotation.Config(shadows = QuickBookTest.ShadowPickedPlaceGeocoder.class)
public class QuickBookTest extends EtnTest {

    /**
     * Robolectric's ShadowGeocoder keeps its answer per instance and the screen makes its own, so
     * this shadow answers every Geocoder with the address of the place the test picks.
     */
    @Implements(Geocoder.class)
    public static class ShadowPickedPlaceGeocoder {
        /**
         * Static, so the test can set it while the screen's own Geocoder instance reads it.
         * pickPlace sets it before every pick.
         */
        static List<Address> picked = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates and maxResults are ignored, so whichever address the test set is
            // returned for any location.
            return picked;
        }
    }

    /**
     * The district goes into subLocality. getPrice compares it with the subAdminArea that the
     * order's address ends up with.
     */
    static final Address PARAGON = address("Bangkok", "Pathum Wan", "Bangkok", "10330", 13.7462, 100.5347);
    static final Address LAEM_CHABANG = address("Si Racha", "Si Racha", "Chon Buri", "20230", 13.0830, 100.8830);
    static final Address CHIANG_MAI = address("Chiang Mai", "Mueang Chiang Mai", "Chiang Mai", "50200", 18.7883, 98.9853);

    /**
     * Every address is built with country Thailand. The Indian test changes the country
     * afterwards.
     */
    static Address address(String locality, String district, String province, String postalCode, double lat, double lng) {
        Address address = new Address(Locale.ENGLISH);
        address.setLocality(locality);
        address.setSubLocality(district);
        address.setAdminArea(province);
        address.setPostalCode(postalCode);
        address.setCountryName("Thailand");
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    /**
     * The dashboard's quick book tile, once the dashboard has loaded the cargo and vehicle lists
     * (customernotifys and eTN vehicle/).
     */
    static QuickBookActivity openQuickBook(String user, String password) {
        // Android starts the manifest's PicassoProvider with the app; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Both are cleared so that the wait below only passes on values loaded by this login, not
        // ones left over from an earlier test.
        Config.response = null;
        Config.vehicleResponse = null;
        Activity dashboard = logIn(user, password);
        waitUntil(() -> Config.vehicleResponse != null && Config.response != null);
        return clickThrough(dashboard, R.id.cust_tile_quick_book);
    }

    /** Picks the place in the place picker; the geocoder knows it as the address (null: not at all). */
    static void pickPlace(QuickBookActivity quickBook, int field, String place, Address address) {
        // A null address becomes an empty list, which the screen treats as a place the geocoder
        // does not know.
        ShadowPickedPlaceGeocoder.picked = address == null ? Collections.emptyList() : Collections.singletonList(address);
        click(quickBook, field);
        Intent request = waitForStarted();
        // The picker is started for a result. The test opens it, taps the place in its list, and
        // then hands the picker's result code and intent back to quick book through receiveResult.
        Activity picker = open(request);
        shadowOf(first(picker.getWindow().getDecorView(), ListView.class)).clickFirstItemContainingText(place);
        shadowOf(quickBook).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static void pickDate(QuickBookActivity quickBook, int field, int daysAhead) {
        click(quickBook, field);
        // The date is counted from today, so the fixed 10:30 stays in the future. Callers pass 2
        // for pickup and 3 for drop, which keeps the drop after the pickup.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the date opens the time dialog, which is only the latest dialog once the
        // looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the form from Siam Paragon to the drop place and asks for the price. */
    static void getPrice(QuickBookActivity quickBook, String drop, Address dropAddress) {
        getPrice(quickBook, "Siam Paragon", PARAGON, drop, dropAddress, R.id.quick_book);
    }

    /** Fills the form and taps the button: get price, or request quote (which books the price). */
    static void getPrice(QuickBookActivity quickBook, String pickup, Address pickupAddress, String drop, Address dropAddress, int button) {
        pickPlace(quickBook, R.id.pickup_address, pickup, pickupAddress);
        // Waits until the order's district matches the picked address's subLocality. For the
        // Paragon address, Pathum Wan must come back as the subAdminArea.
        waitUntil(() -> quickBook.order.getPickupAddress() != null && pickupAddress.getSubLocality().equals(quickBook.order.getPickupAddress().getSubAdminArea()));
        pickPlace(quickBook, R.id.drop_address, drop, dropAddress);
        waitUntil(() -> quickBook.order.getDropAddress() != null && dropAddress.getSubLocality().equals(quickBook.order.getDropAddress().getSubAdminArea()));
        pickDate(quickBook, R.id.pickup_date, 2);
        pickDate(quickBook, R.id.drop_date, 3);
        type(quickBook, R.id.pickup_name, "Somchai Prasert");
        type(quickBook, R.id.pickup_phone, "0812345678");
        type(quickBook, R.id.pickup_email, "somchai@example.com");
        type(quickBook, R.id.drop_name, "Wichai Boonmee");
        type(quickBook, R.id.drop_phone, "0861112222");
        type(quickBook, R.id.drop_email, "wichai@example.com");
        // R.id.quick_book asks for a price, while R.id.quote requests a quote and books the
        // returned price.
        click(quickBook, button);
    }

    /** From the dashboard to the quote screen of a six-wheel truck to Laem Chabang. */
    static Intent quote() {
        QuickBookActivity quickBook = openQuickBook(CUSTOMER, CUSTOMER_PASSWORD);
        click(quickBook, R.id.cargo_tab);
        // The idle lays out the cargo list, so that position 1 has a view holder to click.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // Picks the second cargo type, and the check below reads its name from the loaded
        // Config.response.
        quickBook.cargoRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Config.response.getCargoTypes().get(1).getName(), quickBook.order.getCargo());
        row(quickBook.vehicleRecyclerView, "Six Wheel Truck").performClick();
        assertEquals("SIX_WHEEL_TRUCK", quickBook.order.getVehicleType());
        getPrice(quickBook, "Laem Chabang", LAEM_CHABANG);
        return waitForStarted();
    }

    @Test
    public void quickBookGetsThePriceOfTheChosenVehicleAndOpensTheQuote() {
        Intent intent = quote();
        assertEquals(QuickBookQuotePricesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("order_id"));
        // The default of true means the assertion only passes if the extra is present and set to
        // false.
        assertFalse(intent.getBooleanExtra("book", true));
        QuickBookResponse response = new Gson().fromJson(intent.getStringExtra("quickBookResponse"), QuickBookResponse.class);
        assertEquals(1, response.getData().getBookingPrices().size());

        QuickBookQuotePricesActivity quote = open(intent);
        // The quote screen shows the response's price unchanged, as String.valueOf produces it.
        assertEquals(String.valueOf(response.getData().getPrice()), text(quote, R.id.price_discount));
        assertEquals("KN ASIA DIRECT", text(quote, R.id.rate_type));
        click(quote, R.id.price_breakdown);
        assertTrue(shows(row(quote.findViewById(R.id.base_rates), "Base rate"), "1500.0"));
    }

    @Test
    public void noPriceLeadsToAQuoteRequest() {
        QuickBookActivity quickBook = openQuickBook(CUSTOMER, CUSTOMER_PASSWORD);
        getPrice(quickBook, "Chiang Mai", CHIANG_MAI);
        // The route to Chiang Mai has no price, so the screen offers a quote request through a "we
        // are sorry" error alert.
        SweetAlertDialog sorry = waitForAlert(SweetAlertDialog.ERROR_TYPE);
        assertEquals(quickBook.getString(R.string.we_are_sorry), sorry.getContentText());
        sorry.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();

        Intent submitted = waitForStarted();
        assertEquals(QuoteSubmitActivity.class.getName(), submitted.getComponent().getClassName());
        // Quick book finishes as soon as it starts the submit screen.
        assertTrue(quickBook.isFinishing());
        String refId = submitted.getStringExtra("refId");
        // Passing refId as the message puts the actual value in the failure if it does not have
        // the form TH, four digits, a dash and a number.
        assertTrue(refId, refId.matches("TH\\d{4}-\\d+"));
        assertTrue(text(open(submitted), R.id.message_txt).contains("Request ID is #" + refId));
    }

    @Test
    public void anExpiredSessionIsRenewedForTheQuoteRequest() {
        QuickBookActivity quickBook = openQuickBook(CUSTOMER, CUSTOMER_PASSWORD);
        getPrice(quickBook, "Chiang Mai", CHIANG_MAI);
        SweetAlertDialog sorry = waitForAlert(SweetAlertDialog.ERROR_TYPE);
        // The stale cookie is planted after the price lookup, so only the quote request must renew
        // the session before it can succeed.
        new Helper(quickBook).setSession("cookie", "SESSION=stale");
        sorry.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(QuoteSubmitActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void requestQuoteBooksTheQuotedPrice() {
        QuickBookActivity quickBook = openQuickBook(CUSTOMER, CUSTOMER_PASSWORD);
        getPrice(quickBook, "Siam Paragon", PARAGON, "Laem Chabang", LAEM_CHABANG, R.id.quote);
        Intent quote = waitForStarted();
        assertTrue(quote.getBooleanExtra("book", false));
        open(quote);
        // With book set to true, opening the quote screen books at once and starts the
        // confirmation without a tap.
        assertEquals(BookingConfirmedActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void bookingTheQuotedPriceConfirmsTheBooking() {
        QuickBookQuotePricesActivity quote = open(quote());
        click(quote, R.id.book);
        Intent confirmed = waitForStarted();
        assertEquals(BookingConfirmedActivity.class.getName(), confirmed.getComponent().getClassName());
        assertTrue(quote.isFinishing());
        String refId = confirmed.getStringExtra("bookingRefId");
        // The reference ends with the id, as TH2503-5009 does with booking 5009.
        assertTrue(refId.endsWith("-" + confirmed.getLongExtra("bookingId", 0)));
        BookingConfirmedActivity confirmation = open(confirmed);
        assertTrue(text(confirmation, R.id.message_txt).contains("#" + refId));

        confirmation.viewBookingClicked(null);
        BookingDetailsActivity details = open(waitForStarted());
        waitUntil(() -> text(details, R.id.delivery_city).equals("Si Racha"));
        // The booked price kept by the details screen is the quote's discounted price.
        assertEquals(text(quote, R.id.price_discount), text(details, R.id.price));
        assertEquals("Somchai Prasert", text(details, R.id.consigner_full_name));
    }

    /** The totals under the packaging units (each row has a weight field too: the total follows the volume). */
    private static void waitForTotals(QuickBookActivity quickBook, String quantity, String volume, String weight) {
        TextView totalVolume = quickBook.findViewById(R.id.volume);
        ViewGroup totals = (ViewGroup) totalVolume.getParent();
        // The total weight view has no id, so it is taken as the sibling that comes right after
        // the total volume.
        TextView totalWeight = (TextView) totals.getChildAt(totals.indexOfChild(totalVolume) + 1);
        waitUntil(() -> text(quickBook, R.id.total_quantity).equals("Quantity : " + quantity)
                && totalVolume.getText().toString().equals("Volume : " + volume + " m3") && totalWeight.getText().toString().equals("Weight : " + weight + " kg"));
    }

    @Test
    public void formChecksDatesFieldsAddressesAndPackagingTotals() {
        QuickBookActivity quickBook = openQuickBook(CUSTOMER, CUSTOMER_PASSWORD);
        click(quickBook, R.id.drop_date);
        // Tapping the drop date before a pickup date has been chosen only raises a warning.
        assertEquals(quickBook.getString(R.string.first_select_pickup_date), waitForAlert(SweetAlertDialog.WARNING_TYPE).getContentText());
        // Submitting the empty form sets an error on each required field instead of calling the
        // server.
        click(quickBook, R.id.quick_book);
        assertEquals("Pickup Location cannot be empty", String.valueOf(((TextView) quickBook.findViewById(R.id.pickup_location)).getError()));
        assertEquals("Consignee name cannot be empty", String.valueOf(((TextView) quickBook.findViewById(R.id.drop_name)).getError()));

        // A postal code the server does not know clears the place; a district is matched by the
        // nearest name.
        pickPlace(quickBook, R.id.pickup_address, "Khlong Toei Port", address("Bangkok", "Khlong Toei", "Bangkok", "10999", 13.7040, 100.5700));
        // Postal code 10999 is not known to the server, so both the field and the order's pickup
        // address are cleared.
        waitUntil(() -> text(quickBook, R.id.pickup_location).isEmpty() && quickBook.order.getPickupAddress() == null);
        // The geocoder spells the district Klong Toey, and the nearest-name match turns it into
        // Khlong Toei.
        pickPlace(quickBook, R.id.pickup_address, "Khlong Toei Port", address("Bangkok", "Klong Toey", "Bangkok", "10110", 13.7040, 100.5700));
        waitUntil(() -> quickBook.order.getPickupAddress() != null && "Khlong Toei".equals(quickBook.order.getPickupAddress().getSubAdminArea()));

        // The totals read the rows on screen, so they count an added row from the next change.
        click(quickBook, R.id.packaging_units_tab);
        RecyclerView units = quickBook.findViewById(R.id.recycler_view);
        // The packaging tab starts with a single Pallet row.
        row(units, "Pallet");
        click(quickBook, R.id.add_more_items);
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // The new row only becomes a child after a layout pass, so each poll idles the looper
            // first.
            return units.getChildCount() == 2;
        });
        units.getChildAt(1).findViewById(R.id.increase_quantity).performClick();
        // Setting the first row's weight to 5 raises the total weight from 3 to 7, so that row had
        // counted 1 and the rest 2. That 1 + 2 also gives the quantity 3.
        waitForTotals(quickBook, "3", "3", "3");
        ((TextView) units.getChildAt(0).findViewById(R.id.weight)).setText("5");
        waitForTotals(quickBook, "3", "3", "7");
    }

    @Test
    public void quickBookOpenedBeforeTheEtnVehiclesLoadedGoesBack() {
        Config.response = null;
        Config.vehicleResponse = null;
        Activity dashboard = logIn(CUSTOMER, CUSTOMER_PASSWORD);
        waitUntil(() -> Config.vehicleResponse != null && Config.response != null);
        // Dropping the vehicle list after the dashboard has loaded makes quick book open without
        // eTN vehicles, and back must still finish it.
        Config.vehicleResponse = null;
        QuickBookActivity quickBook = clickThrough(dashboard, R.id.cust_tile_quick_book);
        click(quickBook, R.id.back);
        assertTrue(quickBook.isFinishing());
    }

    @Test
    public void placeUnknownToTheGeocoderIsClearedAndAnEmptiedQuantityCountsFromZero() {
        QuickBookActivity quickBook = openQuickBook(CUSTOMER, CUSTOMER_PASSWORD);
        pickPlace(quickBook, R.id.pickup_address, "Siam Paragon", null);
        // The place name is not written into the field when the geocoder returns no address.
        assertEquals("", text(quickBook, R.id.pickup_location));

        click(quickBook, R.id.packaging_units_tab);
        View unit = row(quickBook.findViewById(R.id.recycler_view), "Pallet");
        ((TextView) unit.findViewById(R.id.quantity)).setText("");
        unit.findViewById(R.id.increase_quantity).performClick();
        // Incrementing an emptied quantity starts from 0, so each total becomes 1.
        waitForTotals(quickBook, "1", "1", "1");
    }

    @Test
    public void indianCustomerGetsIndianDistrictsAndATaxInclusiveQuote() {
        QuickBookActivity quickBook = openQuickBook("9876543210", "priya1234");
        Address bandra = address("Mumbai", "Bandra East", "Maharashtra", "400051", 19.0660, 72.8677);
        // Overrides the Thailand default so that the lookups use Indian districts.
        bandra.setCountryName("India");
        // Pickup and drop are the same place, and the route is still priced.
        getPrice(quickBook, "Bandra Kurla Complex", bandra, "Bandra Kurla Complex", bandra, R.id.quick_book);
        QuickBookQuotePricesActivity quote = open(waitForStarted());
        // This customer's quote says taxes are included, and the price is shown as 2500.0.
        assertEquals("All taxes included", text(quote, R.id.taxes_text));
        assertEquals("2500.0", text(quote, R.id.price_discount));
    }
}
