package com.Galnelio.framework.image_pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.Galnelio.auto.R;
import com.Galnelio.framework.image_pick.at_camera.AtCameraActivity;
import com.Galnelio.framework.image_show.AtImageShowActivity;
import com.Galnelio.start.AppHost;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 83: take a photo with the custom or the system camera, and look through photos full screen. */
@RunWith(RobolectricTestRunner.class)
public class PickAndPreviewPhotoTest {

    private AppHost appHost;

    @Before
    public void setUp() throws Exception {
        appHost = new AppHost();
    }

    @After
    public void tearDown() {
        appHost.stop();
    }

    @Test
    public void customCameraPhotoComesBackAsAPath() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The user has granted the camera and photo storage.
        Shadows.shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoPickMenuDialog dialog = new PhotoPickMenuDialog();
        dialog.initAndShowDialog2CustomCamera(host, "LVIN0000000000001");
        ShadowLooper.idleMainLooper();
        // The user taps "take a photo" in the menu: the custom camera opens for the VIN.
        assertTrue(appHost.tap(host, "拍照"));
        ShadowActivity.IntentForResult req = Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AtCameraActivity.class.getName(), req.intent.getComponent().getClassName());
        assertEquals("LVIN0000000000001", req.intent.getStringExtra("vin"));

        File photo = File.createTempFile("shot", ".jpg");
        final String[] got = new String[1];
        dialog.onActivityResult(host, (PhotoPickMenuDialog.MenuOnClickCB) path -> got[0] = path, req.requestCode,
                Activity.RESULT_OK, new Intent().putExtra(AtCameraActivity.CAR_PIC_PATH, photo.getPath()));
        assertEquals(photo.getPath(), got[0]);
    }

    @Test
    public void systemCameraPhotoGoesThroughTheFileProvider() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Shadows.shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // On a device the app's external files lie in shared storage; Robolectric keeps them apart.
        String pictures = host.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(pictures.substring(0, pictures.indexOf("/Android/data/"))));
        PhotoPickMenuDialog dialog = new PhotoPickMenuDialog();
        dialog.initAndShowDialog(host, PhotoPickMenuDialog.TAKE_PIC_FROM_SYSTEM_CAMERA_ONLY);
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult req = Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, req.intent.getAction());
        Uri output = req.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.Galnelio.auto.fileProvider", output.getAuthority());

        // the camera app writes its photo to the URI it was given
        try (OutputStream out = host.getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{1, 2, 3});
        }
        final String[] got = new String[1];
        dialog.onActivityResult(host, (PhotoPickMenuDialog.MenuOnClickCB) path -> got[0] = path, req.requestCode,
                Activity.RESULT_OK, null);
        assertEquals(3, new File(got[0]).length());
    }

    @Test
    public void viewerShowsThePageAndReturnsTheLastOne() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtImageShowActivity.startThisAct(host, new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")), 1);
        ShadowActivity.IntentForResult req = Shadows.shadowOf(host).getNextStartedActivityForResult();

        AtImageShowActivity viewer = Robolectric.buildActivity(AtImageShowActivity.class, req.intent).setup().get();
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.pageNum)).getText().toString());
        ((ViewPager) viewer.findViewById(R.id.imageViewPager)).setCurrentItem(2);
        assertEquals("3/3", ((TextView) viewer.findViewById(R.id.pageNum)).getText().toString());
        viewer.finish();

        ShadowActivity sv = Shadows.shadowOf(viewer);
        assertTrue(AtImageShowActivity.isThisActResult(req.requestCode, sv.getResultCode()));
        assertEquals(2, sv.getResultIntent().getIntExtra("AIMG_SHOW_POS", -1));
    }
}
