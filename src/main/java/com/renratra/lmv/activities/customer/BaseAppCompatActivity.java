package com.renratra.lmv.activities.customer;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renratra.lmv.R;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;

import java.util.Arrays;
import java.util.Locale;

/**
 * This class extends from {@link AppCompatActivity}, and serves as a base for
 * all activities that needs the common functionality.
 *
 */

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Created in onCreate and null until then. configureLanguage and the navigation methods depend
     * on it.
     */
    public Helper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The helper must exist before configureLanguage, which reads the stored language and the
        // changed flag from it.
        helper = new Helper(BaseAppCompatActivity.this);

        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        // Runs after super.onCreate but before any subclass calls setContentView, so layouts
        // inflate with the chosen locale.
        configureLanguage();
    }

    /**
     * configures the language set by the user throughout the application
     */
    public void configureLanguage() {

        Locale locale = new Locale(helper.getLanguage());

        /*
         * checks if the device default language matches the app supported
         * languages
         * hasLanguageChanged check if the user visited the language selection
         * page and changed the language.
         */
        String currentLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();
        // The device language wins only when it is in Config.supportedLanguages and the user has
        // not picked a language. Otherwise the language stored by the helper is kept.
        if (Arrays.asList(Config.supportedLanguages).contains(currentLanguage)
                && !helper.hasLanguageChanged()) {
            locale = new Locale(currentLanguage);
        }

        Configuration config = new Configuration();
        config.setLocale(locale);

        // Sets the process-wide default as well as this activity's resources, so later formatting
        // follows the same locale.
        Locale.setDefault(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * logs out the current user
     */
    public void logOut() {
        helper.logout();
        goToSplash();
    }

    /**
     * move from current activity to splash screen, meant after logout action
     */
    public void goToSplash() {

        Intent intent = new Intent(BaseAppCompatActivity.this, SplashActivity.class);
        // Clearing the task leaves the started screen as the only entry, so back cannot return to
        // earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        BaseAppCompatActivity.this.finish();
    }

    /**
     * moves from current activity to the dashboard activity
     */
    public void goToHomePage() {

        Intent intent = new Intent(BaseAppCompatActivity.this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        BaseAppCompatActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * sets the isRunning flag to true which signifies that current
     * activity is running
     */
    @Override
    protected void onResume() {
        // Config.isRunning is one static flag for every activity. When one activity opens another,
        // the old onPause runs before the new onResume, so the flag ends true.
        Config.isRunning=true;
        super.onResume();
    }

    /**
     * sets the running flag to false which signifies that current
     * activity is not running
     */
    @Override
    protected void onPause() {
        Config.isRunning=false;
        super.onPause();

        // The reverse slide plays only when the activity is leaving for good, not when it is
        // merely covered.
        if(isFinishing()) {
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * goes back to the previous screen
     */
    public void goBack(View view) {
        onBackPressed();
    }
}
