/*
 * Checks the runtime-permission helper against Robolectric's permission shadows. When a permission
 * is already granted, requestGroupPermission reaches onSucessed once the main looper runs, and
 * checkPermission then agrees. The settings jump opens this package's app-details page. The
 * calendar check also consults AppOps, so a granted permission whose operation is set to ignored
 * is reported as refused.
 */
package com.Galnelio.framework.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import com.Galnelio.framework.base.BaseActivity;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** A granted permission goes on at once; the settings page is one tap away. */
@RunWith(RobolectricTestRunner.class)
public class RuntimePermissionTest {

    @Test
    public void grantedPermissionGoesOnAndSettingsPageOpens() {
        // The permission is granted before the request, so no dialog is needed and the callback is
        // reached without any permission result.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AutoPermissionUtils utils = new AutoPermissionUtils(host);
        // Each callback writes a different word here, so the assertion tells which one ran.
        final String[] result = {""};
        utils.requestGroupPermission(new AutoPermissionUtils.PermissionCallback() {
            @Override
            public void onSucessed() {
                result[0] = "ok";
            }

            @Override
            public void onEverReject() {
                result[0] = "rejected";
            }

            @Override
            public void onFailed() {
                result[0] = "failed";
            }
        }, null, Manifest.permission.CAMERA);
        // Running the queued main-looper work lets any posted callback run before the check.
        ShadowLooper.idleMainLooper();
        assertEquals("ok", result[0]);
        assertTrue(utils.checkPermission(Manifest.permission.CAMERA));

        utils.jumpPermissionPage();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The data URI is "package:" plus the host's package name, so the page opened is the one
        // for this app.
        assertEquals("package:" + host.getPackageName(), next.getDataString());
    }

    @Test
    public void calendarBlockedByAppOpsIsReportedRefused() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The manifest grant alone would pass. Setting the read-calendar operation to MODE_IGNORED
        // for this uid and package makes the app-ops check fail.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_READ_CALENDAR, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_IGNORED);
        final String[] result = {""};
        // No looper idle follows this call, so the result must already be set by the time
        // checkForCalendar returns.
        PermissionCheckWidget.checkForCalendar(Robolectric.buildActivity(BaseActivity.class).setup().get(),
                new AutoPermissionUtils.PermissionCallback() {
                    @Override
                    public void onSucessed() {
                        result[0] = "ok";
                    }

                    @Override
                    public void onEverReject() {
                        result[0] = "rejected";
                    }

                    @Override
                    public void onFailed() {
                        result[0] = "failed";
                    }
                });
        // The outcome expected for an ignored operation is onEverReject, not onFailed.
        assertEquals("rejected", result[0]);
    }
}
