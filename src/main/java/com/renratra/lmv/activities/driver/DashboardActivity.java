/*
 * Driver home screen. On creation it starts ScreenStateService unless it is already running,
 * launches the in-app update check, swaps the settings box background for right-to-left layouts
 * and asks for any missing runtime permissions. The public methods taking a View act as click
 * handlers that open other screens or the language popup. Permission results are split into
 * re-askable and permanently denied ones. Re-askable ones are requested again, and only when none
 * remain does a dialog offer the app's system settings page.
 */
package com.renratra.lmv.activities.driver;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.services.ScreenStateService;
import com.renratra.lmv.utils.UpdateManager;

import java.util.ArrayList;

public class DashboardActivity extends BaseAppCompatActivity {
    public static final int PERMISSION_REQUEST_CODE = 126;
    private Helper helper;
    @BindView(R.id.translator_box)
    LinearLayout translatorBox;

    UpdateManager mUpdateManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);
        helper = new Helper(this);
        // Checked first so that no second start is issued while the service is already running.
        if (!isMyServiceRunning(ScreenStateService.class)) {
            startService(new Intent(this, ScreenStateService.class));
        }

        inAppUpdate();

        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            translatorBox.setBackground(getResources().getDrawable(R.drawable.settings_box_rtl));
        }
        requestPermissions();
    }

    public void openTrackTrace(View view) {
    }

    public void openShipmentsDashboard(View view) {
        startActivity(new Intent(this, ShipmentDashboardActivity.class));
        finish();
    }

    public void logout(View view) {
        logOut();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void openProfile(View view) {
        startActivity(new Intent(this, ProfileActivity.class));
    }

    public void checkCompatibility(View view) {
        startActivity(new Intent(this, CompatibilityCheckActivity.class));
    }

    public void openSettings(View view) {
        helper.openLanguageSettingsPopup();
    }

    private void inAppUpdate() {
        mUpdateManager = UpdateManager.Builder(this)
                .mode(0);
        mUpdateManager.start();
    }

    boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Matches services by fully qualified class name; from API 26 on, getRunningServices
        // reports only the caller's own services, which still covers this app's service.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ArrayList<String> needToCheck = new ArrayList<>();
        ArrayList<String> permanentDenied = new ArrayList<>();
        // grantResults lines up index by index with permissions; an empty result, as from an
        // interrupted request, leaves both lists empty and nothing happens.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                // A true rationale flag after a denial means the system will still show the
                // prompt, so the permission is asked again; false after a denial is treated as
                // permanently denied.
                if (showRationale) {
                    needToCheck.add(permissions[i]);
                } else {
                    permanentDenied.add(permissions[i]);
                }
            }
        }
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (needToCheck.size() > 0) {
                    // This is the framework's two-argument requestPermissions, not the private
                    // no-argument method below; its result comes back into this same handler.
                    requestPermissions(needToCheck.toArray(new String[0]), PERMISSION_REQUEST_CODE);
                } else if (permanentDenied.size() > 0) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.need_permissions))
                            .setContentText(getString(R.string.rationale_ask_again))
                            .showCancelButton(true)
                            .setCancelText(getString(R.string.cancel))
                            .setConfirmText(getString(R.string.setting))
                            .setConfirmClickListener(dialog -> {
                                dialog.dismiss();
                                // The package name is written out here, so it must match the
                                // application id for the right settings page to open.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.renratra.lmv"));
                                startActivity(intent);
                            });

                    // Tapping outside does not dismiss it, so the user must choose either cancel
                    // or settings.
                    sweetAlertDialog.setCancelable(false);
                    sweetAlertDialog.show();
                }
                break;
        }
    }

    private void requestPermissions() {
        ArrayList<String> PermissionsRequired = new ArrayList<>();
        // Only permissions not yet granted are collected; with the camera already granted, for
        // example, the list holds the other three.
        if (!helper.checkPermission(Manifest.permission.CAMERA)) {
            PermissionsRequired.add(Manifest.permission.CAMERA);
        }
        if (!helper.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionsRequired.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!helper.checkPermission(Manifest.permission.READ_PHONE_STATE)) {
            PermissionsRequired.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!helper.checkPermission(Manifest.permission.CALL_PHONE)) {
            PermissionsRequired.add(Manifest.permission.CALL_PHONE);
        }
        // Skips the request when all four are already granted, so no prompt appears on later
        // launches.
        if (PermissionsRequired.size() > 0)
            ActivityCompat.requestPermissions(this, PermissionsRequired.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }
}
