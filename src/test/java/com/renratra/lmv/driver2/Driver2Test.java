/*
 * Base class for these screen tests, adding to DriverTest two Robolectric shadows, a per-test
 * reset, and helpers for the location service, GPS fixes, SweetAlert dialogs, window focus and
 * look-up fields. KnownAddressGeocoder.known is static state: it is cleared before every test, set
 * by the tests that need an address, and then returned by every Geocoder for any point.
 * runLocationService must come after a driver login, because it takes the service intent the
 * dashboard started. focus must come before pick, since pick waits for a drop-down that shows only
 * in a focused window.
 */
package com.renratra.lmv.driver2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.renratra.lmv.driver.DriverTest;
import com.renratra.lmv.services.ScreenStateService;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * What the tests of the driver's other screens share: the geocoder's answer, and typing into a
 * look-up field and picking from its drop-down.
 */
@Config(shadows = {Driver2Test.FilterOnItsThread.class, Driver2Test.KnownAddressGeocoder.class})
public abstract class Driver2Test extends DriverTest {

    /**
     * Robolectric's ShadowFilter filters on the caller's thread; the look-ups (a blocking request,
     * a Places Task awaited) must run on the filter's own worker thread as on Android, so this
     * shadow lets the real Filter run.
     */
    @Implements(Filter.class)
    public static class FilterOnItsThread {
    }

    /** Robolectric's Geocoder knows no address; this one knows the test's, wherever asked. */
    @Implements(Geocoder.class)
    public static class KnownAddressGeocoder {
        /**
         * Static and package-visible so tests set it directly; null means no address is known.
         */
        static Address known;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates and maxResults are ignored. Any point gets the same one-address
            // list, or an empty list when nothing is set.
            return known == null ? Collections.emptyList() : Collections.singletonList(known);
        }
    }

    // Runs before each subclass test, so an address set by one test never leaks into the next.
    @Before
    public void noAddressKnown() {
        KnownAddressGeocoder.known = null;
        // Android starts the manifest's PicassoProvider with the app; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    static Address address(String line) {
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, line);
        return address;
    }

    /** The location service the driver's dashboard started, running with the location permission. */
    static void runLocationService() {
        Application app = RuntimeEnvironment.getApplication();
        // The fine-location permission is granted before the service is created and started.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent service = shadowOf(app).getNextStartedService();
        // Started-service intents are consumed in order until the ScreenStateService one. If none
        // is left, getNextStartedService returns null and the loop throws a NullPointerException.
        while (!ScreenStateService.class.getName().equals(service.getComponent().getClassName()))
            service = shadowOf(app).getNextStartedService();
        // The service is built from the dashboard's own intent, so any extras it carried reach
        // onStartCommand.
        Robolectric.buildService(ScreenStateService.class, service).create().startCommand(0, 1);
    }

    /** A GPS fix reaches the device. */
    static void fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is stamped with the current time on both the wall clock and the elapsed-realtime
        // clock.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling the main looper delivers the simulated fix to listeners before fix returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SweetAlert dialog of this type that shows, though a later one (a reload's progress) came over it. */
    static SweetAlertDialog showing(int type) {
        // A one-element array lets the lambda record its find, since it cannot assign a local
        // variable.
        SweetAlertDialog[] found = new SweetAlertDialog[1];
        waitUntil(() -> {
            // All shown dialogs are scanned, and the last showing one of the type is kept. So it
            // is found even when a later dialog lies over it.
            for (Dialog dialog : ShadowDialog.getShownDialogs())
                if (dialog instanceof SweetAlertDialog && dialog.isShowing() && ((SweetAlertDialog) dialog).getAlertType() == type)
                    found[0] = (SweetAlertDialog) dialog;
            return found[0] != null;
        });
        return found[0];
    }

    /** The screen's window has the focus, as a screen the driver looks at does (drop-downs show only then). */
    static void focus(Activity activity) throws ReflectiveOperationException {
        // ViewRootImpl is hidden API, so windowFocusChanged is called by reflection; idling then
        // lets the focus change reach the views.
        Object root = activity.getWindow().getDecorView().getViewRootImpl();
        root.getClass().getMethod("windowFocusChanged", boolean.class).invoke(root, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a look-up field and taps the suggestion that shows this name. */
    static void pick(Activity activity, int id, String typed, String name) throws ReflectiveOperationException {
        AutoCompleteTextView field = activity.findViewById(id);
        field.requestFocus();
        field.setText(typed);
        // mPopup is AutoCompleteTextView's private popup, read by reflection to reach its ListView
        // once the filtered suggestions show.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        waitUntil(field::isPopupShowing);
        ListView list = ((ListPopupWindow) popup.get(field)).getListView();
        ListAdapter suggestions = field.getAdapter();
        // Rows are built from the adapter instead of read from the list, so a suggestion matches
        // on its text1 even if it is not laid out. performItemClick then selects it as a tap
        // would.
        for (int i = 0; i < suggestions.getCount(); i++) {
            View row = suggestions.getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(android.R.id.text1)).getText().toString())) {
                list.performItemClick(row, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Having no suggestion with exactly this text fails the test.
        throw new AssertionError("no suggestion " + name);
    }
}
