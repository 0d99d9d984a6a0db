package com.renratra.lmv;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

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
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++)
            old[i].delete();
        save(Robolectric.buildActivity(SplashActivity.class).setup().get(), "splash");
        save(launch(), "login");
        save(logIn(CUSTOMER, CUSTOMER_PASSWORD), "customer-dashboard");
        new Helper(RuntimeEnvironment.getApplication()).logout();
        save(logIn(DRIVER, DRIVER_PASSWORD), "driver-dashboard");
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
