/*
 * Base class for the Robolectric tests. Before each test it resets the test back end over HTTP and
 * clears library statics, then offers helpers that drive the real activities. launch and logIn go
 * through SplashActivity and follow the intents it starts. waitUntil underlies every wait: it runs
 * the main looper while background network threads answer. Started intents are read from the
 * application's queue and consumed, so each wait returns the next one started, and open turns that
 * intent into a live activity.
 */
package com.renratra.lmv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.renratra.lmv.activities.customer.SplashActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Base of the tests: each starts from the back-end stand-in's seed, and runs the app's own
 * classes under Robolectric against it (its host names and certificate come from the JVM
 * arguments in pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Seed accounts of stubs/backend/data/tms.json. */
    protected static final String CUSTOMER = "0812345678", CUSTOMER_PASSWORD = "siam1234";
    protected static final String DRIVER = "0898765432", DRIVER_PASSWORD = "drive123";

    /**
     * Runs before each test, so every test begins from the seed data whatever an earlier test
     * changed.
     */
    @Before
    public void resetBackend() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://tms.prod-host.example/__reset").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // An empty body is written so the POST is sent once its output stream has been opened.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new byte[0]);
        }
        // Any status other than 200 fails the test before it starts.
        if (connection.getResponseCode() != 200)
            fail("the back-end stand-in did not reset");
    }

    /**
     * Library state that outlives a test in Robolectric's class loader: ButterKnife's click
     * debounce is a static flag that a posted runnable sets again (a test that ends before the
     * looper runs it leaves every later ButterKnife click ignored), and FileProvider caches the
     * roots of the first test's app directories.
     */
    @Before
    public void resetLibraryStatics() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Set back to true so the first click of this test is not swallowed.
        enabled.setBoolean(null, true);
        // The cached map is cleared in place rather than replaced, which keeps the library's own
        // instance.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Runs the main looper until the condition holds; the network answers on OkHttp's threads.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        // The 15 s deadline runs from the first call. If the condition already holds, the loop is
        // skipped and only the final looper pass runs.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The 20 ms sleep gives the network threads time to post their answers before the
                // next pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last pass runs whatever was posted alongside the change that satisfied the
        // condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets delayed posts (the splash's 2 s redirects) run.
     */
    protected static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * The activity intent most recently started, waiting for it if the network must answer first.
     */
    protected static Intent waitForStarted() {
        // A one-element array lets the lambda hand the intent out. getNextStartedActivity removes
        // it from the queue, so a later call waits for a newer start.
        Intent[] intent = new Intent[1];
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        waitUntil(() -> (intent[0] = application.getNextStartedActivity()) != null);
        return intent[0];
    }

    /**
     * The SweetAlert dialog shown last, waiting for one of the given type.
     */
    protected static SweetAlertDialog waitForAlert(int type) {
        // The alert type is checked as well as isShowing, because an earlier alert of another type
        // may still be the latest dialog.
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof SweetAlertDialog && dialog.isShowing() && ((SweetAlertDialog) dialog).getAlertType() == type;
        });
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Starts the app: SplashActivity, then the screen it opens after its 2 s wait.
     */
    protected static Activity launch() {
        // The splash posts its redirect 2 s later, so the looper is advanced by that much before
        // the started intent is read.
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleFor(2000);
        return open(waitForStarted());
    }

    /**
     * From the app's start: logs in on the login screen and returns the dashboard that the
     * splash then opens.
     */
    protected static Activity logIn(String user, String password) {
        Activity login = launch();
        ((EditText) login.findViewById(R.id.user_name)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The intent the login starts is consumed here but not opened. The app is then launched
        // again, and this time the splash opens the dashboard.
        login.findViewById(R.id.button).performClick();
        waitForStarted();
        return launch();
    }

    /**
     * Creates, starts and resumes the activity that the intent names, as the system would.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            // The class is taken from the intent's component, so an intent with only an action and
            // no component fails here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Clicks the view and opens the screen that the click starts.
     */
    protected static <T extends Activity> T clickThrough(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        return open(waitForStarted());
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
