/*
 * Drives the collection-booking screen reached from the shipments dashboard. Each test logs the
 * driver in through openCollection, fills look-up fields with pick and unit boxes with count, then
 * taps Book. A complete booking finishes this screen and starts the shipments list, where the new
 * trip shows among the driver's new ones. Missing fields are reported one at a time in alert
 * dialogs, and rebinding a unit box clears a count typed into it. openCollection sets the
 * inherited dashboard field that the later steps start from.
 */
package com.renratra.lmv.driver2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.driver.CollectionActivity;
import com.renratra.lmv.activities.driver.ShipmentsActivity;
import com.renratra.lmv.adapters.driver.UOMAdapter;

import org.junit.Test;

import java.util.Arrays;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Issue 7, job 1: a collection the driver books from the shipment dashboard's tile.
 */
public class CollectionTest extends Driver2Test {

    /**
     * The window must have focus before any pick, because suggestion drop-downs show only in a
     * focused window. Waiting for all four unit rows means count can then index into the loaded
     * list.
     */
    private CollectionActivity openCollection() throws ReflectiveOperationException {
        dashboard = clickThrough(driverLogIn(DRIVER, DRIVER_PASSWORD), R.id.shipments_tile);
        CollectionActivity collection = clickThrough(dashboard, R.id.collection_tile);
        focus(collection);
        waitUntil(() -> rows(collection.findViewById(R.id.recycler_view)).size() == 4);
        return collection;
    }

    /**
     * unit is the row's adapter position among the four loaded rows. Position 2 is the weight row,
     * whose box label the first test checks.
     */
    private static void count(CollectionActivity collection, int unit, String value) {
        ((EditText) rows(collection.findViewById(R.id.recycler_view)).get(unit).findViewById(R.id.item)).setText(value);
    }

    /**
     * The alert is looked up again and dismissed, so it no longer shows when the next book call
     * waits for its own alert.
     */
    private static void book(CollectionActivity collection, String message) {
        collection.findViewById(R.id.book).performClick();
        assertEquals(message, waitForAlert(SweetAlertDialog.NORMAL_TYPE).getContentText());
        waitForAlert(SweetAlertDialog.NORMAL_TYPE).dismiss();
    }

    @Test
    public void bookedCollectionIsANewTripOfTheDriver() throws Exception {
        CollectionActivity collection = openCollection();
        // Each unit is a box labelled with its name.
        ViewGroup weight = rows(collection.findViewById(R.id.recycler_view)).get(2).findViewById(R.id.box);
        // Child 0 of a unit's box is the TextView holding the unit's name.
        assertEquals("Weight (kg)", ((TextView) weight.getChildAt(0)).getText().toString());
        pick(collection, R.id.customer, "som", "Somchai Prasert");
        // A party's address stands for the place.
        pick(collection, R.id.pickup_party, "bang", "Bang Na Auto Parts");
        assertEquals("Bang Na Auto Parts, 55 Bang Na-Trat Rd, Bang Na, Bangkok, Thailand", text(collection, R.id.pickup));
        pick(collection, R.id.delivery, "laem", "Laem Chabang Port");
        pick(collection, R.id.reference1, "inv", "Invoice number");
        type(collection, R.id.reference_value1, "INV-5521");
        // Row 0 gets 6, and the weight row gets 950, which the trip row later shows as "950 KG".
        count(collection, 0, "6");
        count(collection, 2, "950");
        // Book is clicked directly rather than through book, because a valid booking shows no
        // alert; it moves on to the trips screen instead.
        collection.findViewById(R.id.book).performClick();

        // The shipments screen starting, and this one finishing, is how success shows.
        ShipmentsActivity trips = open(waitForStarted());
        assertTrue(collection.isFinishing());
        RecyclerView list = trips.findViewById(R.id.recycler_view);
        View trip = row(list, R.id.shipment_id, "SHP625");
        assertEquals("Bang Na Auto Parts", text(trip, R.id.from));
        assertEquals("Laem Chabang Port", text(trip, R.id.to));
        assertEquals("950 KG", text(trip, R.id.weight));
        // The server keeps it with the driver's other new shipments.
        assertEquals(Arrays.asList("SHP611", "SHP612", "SHP613", "SHP625"), shipmentIds(list(R.id.new_tile)));
    }

    @Test
    public void eachMissingPartHasItsMessage() throws Exception {
        CollectionActivity collection = openCollection();
        // Each book call reports only the first missing field. Filling that field makes the next
        // call report the following one, so the messages come in the order the screen checks them.
        book(collection, collection.getString(R.string.customer_cannot_ebe_empty));
        pick(collection, R.id.customer, "som", "Somchai Prasert");
        book(collection, collection.getString(R.string.pickup_cannot_be_empty));
        pick(collection, R.id.pickup, "suvarna", "Suvarnabhumi Airport Cargo Terminal");
        book(collection, collection.getString(R.string.destination_cannot_be_empty));
        // With every party set but no unit counted, the screen's own checks pass and the request
        // reaches the server.
        pick(collection, R.id.destination_party, "lcb", "LCB Container Terminal");
        // The server's refusal shows as it words it.
        book(collection, "Give the quantity of at least one unit");
    }

    @Test
    public void aBoxBoundAgainForAnotherUnitIsEmpty() throws Exception {
        CollectionActivity collection = openCollection();
        // Unit 0 gets a count before its holder is rebound to position 1.
        count(collection, 0, "6");
        RecyclerView units = collection.findViewById(R.id.recycler_view);
        UOMAdapter.Viewholder box = (UOMAdapter.Viewholder) units.findViewHolderForAdapterPosition(0);
        ((UOMAdapter) units.getAdapter()).onBindViewHolder(box, 1);
        // The count typed for unit 0 does not carry over to the next unit, so the rebound box
        // reads empty.
        assertEquals("", box.item.getText().toString());
    }
}
