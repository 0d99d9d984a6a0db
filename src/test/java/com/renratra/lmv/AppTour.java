/*
 * Takes a screenshot of each screen in one long test: the splash and login, then the customer
 * dashboard and each of its tiles, then, after a logout, the driver dashboard and its shipment
 * screens. Every screen goes through save, which lets pending answers settle, draws the decor view
 * into a bitmap and writes a numbered PNG.
 */
package com.renratra.lmv;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.renratra.lmv.activities.customer.SplashActivity;
import com.renratra.lmv.config.Helper;
import com.squareup.picasso.PicassoProvider;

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

    /**
     * Counts the saved files in capture order and is shared by all save calls.
     */
    private int shots;

    @Test
    public void tour() throws IOException {
        // Images from earlier runs are deleted first. listFiles returns null when the folder does
        // not exist yet, which the loop condition allows for.
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++)
            old[i].delete();
        save(Robolectric.buildActivity(SplashActivity.class).setup().get(), "splash");
        idleFor(2000);
        save(open(waitForStarted()), "login");

        // Picasso's provider is set up before the first logged-in screen, which loads images
        // through Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity customer = logIn(CUSTOMER, CUSTOMER_PASSWORD);
        save(customer, "customer-dashboard");
        int[] tiles = {R.id.cust_tile_profile, R.id.cust_tile_shipments, R.id.cust_tile_orders, R.id.cust_tile_quick_book, R.id.cust_tile_chat};
        String[] names = {"customer-profile", "customer-shipments", "customer-orders", "customer-quick-book", "customer-chat"};
        for (int i = 0; i < tiles.length; i++)
            save(clickThrough(customer, tiles[i]), names[i]);

        // The session is cleared so that the second logIn goes through the login form again.
        new Helper(RuntimeEnvironment.getApplication()).logout();
        Activity driver = logIn(DRIVER, DRIVER_PASSWORD);
        save(driver, "driver-dashboard");
        save(clickThrough(driver, R.id.profile_tile), "driver-profile");
        // Kept so that two screens can be started from the same shipment dashboard.
        Activity shipments = clickThrough(driver, R.id.shipments_tile);
        save(shipments, "driver-shipment-dashboard");
        save(clickThrough(shipments, R.id.new_tile), "driver-new-shipments");
        save(clickThrough(shipments, R.id.in_transit_tile), "driver-in-transit-shipments");
    }

    /**
     * Saves the screen once its requests have had a second to answer.
     */
    private void save(Activity activity, String name) throws IOException {
        long settled = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settled);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the screen qualifiers in @Config
        // fix.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The counter is increased before use, so the first file is 01-splash.png and the third,
        // the customer dashboard, is 03-customer-dashboard.png.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shots, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
