/*
 * Launch screen that shows the app version, hides the action bar and then chooses the next screen
 * from stored session state through Helper. With an active cookie it asks Helper to check access.
 * Success opens the customer dashboard at once and finishes the splash. Denial, and the other
 * branches, open the customer dashboard, the driver dashboard or login after 2000 ms. Before any
 * delayed redirect runs, the static Config endpoints are rewritten from the stored TMS_BASE_URL,
 * so the later screens use the selected server.
 */
package com.renratra.lmv.activities.customer;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.LoginActivity;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.listeners.customer.AccessCheckListener;

public class SplashActivity extends AppCompatActivity {

    /**
     * Used only inside onCreate to read versionName.
     */
    private PackageInfo packageInfo;
    private TextView tvVersion;
    private Helper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //This sets the app version info
        try {
            // Flags 0 asks only for basic package data; if the lookup fails, the exception is
            // printed and the screen simply has no version label.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;

            tvVersion = findViewById(R.id.tvVersion);
            // For example, a versionName of 2.3 is shown as v2.3.
            tvVersion.setText("v" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            // getSupportActionBar returns null when the theme has no action bar; the empty catch
            // lets the splash continue in that case.
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }

        // Created before the routing branches because each branch reads session state through it.
        helper = new Helper(this);
        /*With an active cookie, checks if the access is still valid;
         * if not, the user is sent on after a delay*/
        if (helper.hasActiveCookie()) {
            // onSuccess starts the dashboard immediately and calls finish. onAccessDenied waits
            // 2000 ms and goes through helper.openIntent instead.
            helper.checkAccess(new AccessCheckListener() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(SplashActivity.this,DashboardActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAccessDenied() {
                    /*
                     * If the customer is logged in, launch the Dashboard activity,
                     * else launch the Login activity
                     */
                    if (helper.isCustomerLoggedIn()) {
                        //Redirect to default Home page
                        new Handler().postDelayed(() -> helper.openIntent(new Intent(SplashActivity.this,
                                DashboardActivity.class)), 2000);
                    } else {
                        //Redirect to default Login page
                        new Handler().postDelayed(() -> helper.openIntent(new Intent(SplashActivity.this,
                                LoginActivity.class)), 2000);
                    }
                }
            });
        } else if (helper.isCustomerLoggedIn()) {
            //Redirect to default Home page
            new Handler().postDelayed(() -> helper.openIntent(new Intent(this,
                    DashboardActivity.class)), 2000);
        } else if (helper.getUserSession() != null) {
            //Redirect to driver Home page
            new Handler().postDelayed(() -> helper.openIntent(new Intent(this,
                    com.renratra.lmv.activities.driver.DashboardActivity.class)), 2000);
        } else {
            //Redirect to default Login page
            new Handler().postDelayed(() -> helper.openIntent(new Intent(this,
                    LoginActivity.class)), 2000);
        }

        // Runs synchronously inside onCreate, so Config is already updated before any of the 2000
        // ms redirects posted above can fire.
        updateConstantsAndUI();
    }

    /**
     * Chooses one server from the stored base URL and sets the four Config endpoints to it. Each
     * endpoint is the base plus customerapiv5/, driverapiv5/ or gpstracker/, and the base URL
     * itself is kept as given.
     */
    private void updateConstantsAndUI() {
        // If nothing is stored, the production URL is used as the default and reaches the default
        // branch.
        String tms_base_url = helper.getSession("TMS_BASE_URL", "https://tms.prod-host.example/");
        // String cases must match exactly, so a stored URL that lacks the trailing slash or
        // differs in case falls through to the production settings.
        switch (tms_base_url) {
            case "https://tms-uat.internal-host.example/":
                Config.LMV_BASE_URL = "https://tms-uat.internal-host.example/";
                Config.LMV_API_URL = "https://tms-uat.internal-host.example/customerapiv5/";
                Config.DRIVER_API_URL = "https://tms-uat.internal-host.example/driverapiv5/";
                Config.GPS_TRACKER_URL = "https://tms-uat.internal-host.example/gpstracker/";
                break;
            // Example: a stored value of the test host sets LMV_API_URL to that host followed by
            // customerapiv5/.
            case "https://tms-test.internal-host.example/":
                Config.LMV_BASE_URL = "https://tms-test.internal-host.example/";
                Config.LMV_API_URL = "https://tms-test.internal-host.example/customerapiv5/";
                Config.DRIVER_API_URL = "https://tms-test.internal-host.example/driverapiv5/";
                Config.GPS_TRACKER_URL = "https://tms-test.internal-host.example/gpstracker/";
                break;
            case "https://tms-demo.cloud-host.example/":
                Config.LMV_BASE_URL = "https://tms-demo.cloud-host.example/";
                Config.LMV_API_URL = "https://tms-demo.cloud-host.example/customerapiv5/";
                Config.DRIVER_API_URL = "https://tms-demo.cloud-host.example/driverapiv5/";
                Config.GPS_TRACKER_URL = "https://tms-demo.cloud-host.example/gpstracker/";
                break;
            case "https://tms-development.internal-host.example/":
                Config.LMV_BASE_URL = "https://tms-development.internal-host.example/";
                Config.LMV_API_URL = "https://tms-development.internal-host.example/customerapiv5/";
                Config.DRIVER_API_URL = "https://tms-development.internal-host.example/driverapiv5/";
                Config.GPS_TRACKER_URL = "https://tms-development.internal-host.example/gpstracker/";
                break;
            // Used for any value not listed above, including the production URL itself.
            default:
                Config.LMV_BASE_URL = "https://tms.prod-host.example/";
                Config.LMV_API_URL = "https://tms.prod-host.example/customerapiv5/";
                Config.DRIVER_API_URL = "https://tms.prod-host.example/driverapiv5/";
                Config.GPS_TRACKER_URL = "https://tms.prod-host.example/gpstracker/";
                break;
        }
    }
}
