package com.renratra.lmv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Base of the tests: each starts from the back-end stand-in's seed, and runs the app's own
 * classes under Robolectric against it (its host names and certificate come from the JVM
 * arguments in pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetBackend() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://tms.prod-host.example/__reset").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new byte[0]);
        }
        if (connection.getResponseCode() != 200)
            fail("the back-end stand-in did not reset");
    }

    /**
     * Runs the main looper until the condition holds; the network answers on OkHttp's threads.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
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
        Intent[] intent = new Intent[1];
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        waitUntil(() -> (intent[0] = application.getNextStartedActivity()) != null);
        return intent[0];
    }

    /**
     * The SweetAlert dialog shown last, waiting for one of the given type.
     */
    protected static SweetAlertDialog waitForAlert(int type) {
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof SweetAlertDialog && dialog.isShowing() && ((SweetAlertDialog) dialog).getAlertType() == type;
        });
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }
}
