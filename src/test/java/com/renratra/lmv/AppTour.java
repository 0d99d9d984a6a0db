package com.renratra.lmv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.renratra.lmv.activities.customer.SplashActivity;
import com.renratra.lmv.config.Helper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start (README: mvn test -Dtest=AppTour): launches SplashActivity against the back-end
 * stand-in, follows the screens it opens, logs in with the seed accounts, and saves a PNG of each
 * screen it reaches in target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTour extends AppTest {

    private int shots;

    @Test
    public void tour() throws IOException {
        Intent next = openSplash();
        Activity login = open(next, "login");
        logIn(login, "0812345678", "siam1234");
        open(openSplash(), "customer-dashboard");

        new Helper(RuntimeEnvironment.getApplication()).logout();
        logIn(open(openSplash(), "login-again"), "0898765432", "drive123");
        open(openSplash(), "driver-dashboard");
    }

    private Intent openSplash() throws IOException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        save(splash, "splash");
        idleFor(2000);
        return waitForStarted();
    }

    private void logIn(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.user_name)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.button).performClick();
        waitForStarted();
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent, String name) throws IOException {
        Activity activity;
        try {
            activity = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        waitUntil(() -> true);
        save(activity, name);
        return activity;
    }

    private void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shots, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
