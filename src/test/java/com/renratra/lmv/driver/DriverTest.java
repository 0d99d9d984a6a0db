/*
 * Shared base for the driver tests, run with Robolectric's native graphics so that Bitmap drawing
 * and encoding write real image files. It supplies a login that grants the dashboard's permissions
 * up front, and a path from the shipment dashboard to a tile's list to one shipment. Helpers lay
 * out a RecyclerView to read its visible rows. Others act for the system: the camera and gallery
 * results, list dialogs, date and time pickers, and SweetAlert confirm buttons. Most of them idle
 * the main looper after acting, so posted work has run before the test asserts. The dashboard
 * field must be set before list is called.
 */
package com.renratra.lmv.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.AppTest;
import com.renratra.lmv.R;
import com.renratra.lmv.activities.driver.DashboardActivity;
import com.renratra.lmv.activities.driver.ShipmentDashboardActivity;
import com.renratra.lmv.activities.driver.ShipmentProcessActivity;
import com.renratra.lmv.activities.driver.ShipmentsActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * What the driver tests share: the second seed driver, and reading and tapping rows and dialogs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class DriverTest extends AppTest {

    /** Seed driver 202 (IN): accepts without the confirm panel, picks the time of each step. */
    protected static final String DRIVER_IN = "9123456780", DRIVER_IN_PASSWORD = "drive456";

    /** The shipment dashboard the test went through last. */
    protected ShipmentDashboardActivity dashboard;

    /**
     * Logs the driver in with the dashboard's permissions already granted (as once the driver has
     * answered its request), so no request is pending.
     */
    protected static DashboardActivity driverLogIn(String user, String password) {
        // These are the four permissions the dashboard requests. If one were left out, its request
        // would still be pending after login.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        return (DashboardActivity) logIn(user, password);
    }

    /** From the driver's start: the shipment dashboard, the list of a tile, a shipment of it. */
    protected ShipmentProcessActivity openShipment(String user, String password, int tile, String shipmentId) {
        // The shipment dashboard is stored in the field first, because list, called on the next
        // line, opens its tile from there.
        dashboard = clickThrough(driverLogIn(user, password), R.id.shipments_tile);
        return tap(list(tile), shipmentId);
    }

    /** The list of a tile of the shipment dashboard, loaded. */
    protected ShipmentsActivity list(int tile) {
        // Needs the dashboard field set by openShipment or by the test itself.
        ShipmentsActivity list = clickThrough(dashboard, tile);
        waitForProgress();
        return list;
    }

    /** Opens the shipment of a list, with its stops loaded. */
    protected static ShipmentProcessActivity tap(ShipmentsActivity list, String shipmentId) {
        row(list.findViewById(R.id.recycler_view), R.id.shipment_id, shipmentId).findViewById(R.id.row_child).performClick();
        ShipmentProcessActivity shipment = open(waitForStarted());
        // Waits for at least one stop row, because the shipment screen loads its stops after it
        // has opened.
        waitUntil(() -> !rows(shipment.findViewById(R.id.recycler_view)).isEmpty());
        return shipment;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The rows a list shows, in order, once it has laid out. */
    protected static List<View> rows(RecyclerView list) {
        // Idling first runs pending adapter updates and posted work, so the item count read below
        // is current.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> rows = new ArrayList<>();
        // With no adapter yet the result is empty, which waiting callers read as not loaded.
        if (list.getAdapter() == null) return rows;
        // The list is measured exactly 1080 wide and at most 10000 high. Rows past that height get
        // no holder; for example, with rows 200 high only the first 50 are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        // Laying out at the measured height creates and binds a holder for every row that fits.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Positions without a laid-out holder are skipped, so the result can be shorter than
            // the item count.
            if (holder != null) rows.add(holder.itemView);
        }
        return rows;
    }

    /** The shipment numbers of a list of ShipmentsAdapter rows. */
    protected static List<String> shipmentIds(Activity activity) {
        List<String> ids = new ArrayList<>();
        for (View row : rows(activity.findViewById(R.id.recycler_view)))
            ids.add(text(row, R.id.shipment_id));
        return ids;
    }

    /** The row of the list showing this text in the view of this id. */
    protected static View row(RecyclerView list, int id, String value) {
        // Rows are matched on exact text, and the first matching row wins.
        for (View row : rows(list))
            if (value.equals(text(row, id))) return row;
        // fail throws, so the return below is never reached; it only meets Java's rule that the
        // method returns a value.
        fail("no row shows " + value);
        return null;
    }

    /** Waits until no progress dialog is showing: the screen's request has answered. */
    protected static void waitForProgress() {
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof SweetAlertDialog && d.isShowing() && ((SweetAlertDialog) d).getAlertType() == SweetAlertDialog.PROGRESS_TYPE)
                    return false;
            return true;
        });
    }

    /** An image file made by the test, as the gallery would hold it. */
    protected static File image(String name) throws IOException {
        // Written to the app's cache folder, so the tests need no storage permission to write it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 40 by 30 solid blue bitmap. A .png name gives PNG and any other name gives JPEG at
        // quality 90, which PNG ignores.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The camera the activity started writes a photo where it was asked to and returns. */
    protected static void takePhoto(Activity activity) throws IOException {
        // Takes the same launch off the application's queue of started activities, so later reads
        // of that queue don't find the camera.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The FileProvider address names the file in the app's external files.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The first path segment of the URI is removed, and the rest is resolved under the
        // external files folder: "/name/a/b.jpg" becomes "a/b.jpg".
        File photo = new File(activity.getExternalFilesDir(null), output.getPath().replaceFirst("^/[^/]+/", ""));
        // Files.copy fails if the target already exists or its folder is missing, so each capture
        // must ask for a new file.
        Files.copy(image("photo.jpg").toPath(), photo.toPath());
        // The result carries no data, so the screen has to read the photo from the address it
        // handed the camera.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The gallery the activity started returns this file. */
    protected static void pickFromGallery(Activity activity, File file) {
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery's answer carries the picked file as a file: URI in its data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the plain dialog shown last (the photo preview, the signature pad). */
    protected static void pressInDialog(int id) {
        // Only the latest dialog is searched, so the dialog holding the button must be the one
        // opened last.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the list dialog shown last (framework or AppCompat). */
    protected static void pickItem(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        // The row view is passed only when the list has laid it out, otherwise null; both the
        // position and the id are the index.
        items.performItemClick(items.getChildCount() > index ? items.getChildAt(index) : null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the date, then the time, of the pickers the screen opens in turn. */
    protected static void pickDateTime(int year, int month, int day, int hour, int minute) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as DatePickerDialog expects, so 0 is January.
        date.updateDate(year, month, day);
        // Pressing OK on the date is expected to open the time picker, which the next line then
        // reads as the latest dialog.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the confirm button of the SweetAlert dialog of this type shown last. */
    protected static void confirm(int type) {
        // Only the confirm button is pressed; whatever the screen does next runs when the looper
        // is idled.
        waitForAlert(type).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
