package com.Galnelio.framework.image_pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.Galnelio.auto.R;
import com.Galnelio.framework.image_pick.at_camera.AtCameraActivity;
import com.Galnelio.framework.image_show.AtImageShowActivity;
import com.Galnelio.main_v60.owner.OwnerStart;
import com.Galnelio.start.AppHost;
import com.Galnelio.start.BackCamera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.json.JSONArray;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Take a photo with the custom or the system camera, choose photos from the album, and look
 * through photos full screen.
 */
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

    /**
     * From the app's start, the owner's car photo page (沪B67890) offers 上传照片: 拍照 opens the
     * phone's camera app, and the picture it takes is listed and uploaded; 从相册选择 lists the
     * phone's photos, and the one chosen comes back as a copy in the app's files.
     */
    @Test
    @Config(qualifiers = "h800dp") // a phone tall enough to show both of the owner's cars
    public void albumPhotoIsChosenFromTheCarsPhotoPage() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        Gallery.photos = Arrays.asList(photoFile(new File(dcim, "road.png"), 3), photoFile(new File(dcim, "car.png"), 5));
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Shadows.shadowOf(appHost.app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OwnerStart owner = new OwnerStart(appHost);
        Activity main = owner.home("13800000002");
        assertTrue(appHost.tap(main, "沪B67890"));
        Activity car = owner.next(main);
        appHost.pass(car, 2000);
        assertTrue(appHost.tap(car, "车辆照片"));
        Activity photos = owner.next(car);

        assertTrue(appHost.tap(photos, "上传照片"));
        assertTrue(appHost.tap(photos, "拍照"));
        // the phone's camera app takes a red picture: the page lists it as the owner's own photo
        // and uploads it to the photo store
        assertTrue(appHost.cameraApp(photos, 0xCC2222));
        appHost.pass(photos, 2000);
        assertTrue(appHost.texts(photos).containsAll(Arrays.asList("车辆照片(2/16)", "个性照片1", "等待审核")));
        int rgb = centre(appHost.server.find("cars", "carNo", "C1002").getAsJsonArray("personPics").get(0).getAsString());
        assertTrue(Integer.toHexString(rgb), (rgb >> 16 & 0xFF) > 0xB0 && (rgb & 0xFF) < 0x50);

        assertTrue(appHost.tap(photos, "上传照片"));
        assertTrue(appHost.tap(photos, "从相册选择"));
        Activity album = owner.next(photos);
        assertTrue(appHost.texts(album).containsAll(Arrays.asList("选择照片", "确定")));
        GridView grid = album.findViewById(R.id.choose_pic_list);
        assertEquals(2, grid.getChildCount());
        // the newest photo comes first
        assertTrue(appHost.click(grid.getChildAt(0).findViewById(R.id.chooseCtrl)));
        assertTrue(appHost.tap(album, "确定（1张）"));
        appHost.pass(album, 1000);
        String chosen = Shadows.shadowOf(album).getResultIntent()
                .getStringExtra(MultiplePictureChooseActicity.Choosed_PicArr_JsonObj);
        String copy = new JSONArray(chosen).getString(0);
        assertTrue(copy, copy.startsWith(appHost.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath()));
        assertEquals(Gallery.photos.get(0).length(), new File(copy).length());
    }

    /**
     * From the app's start, the owner's car photo page (沪A12345): a slot's 智能拍照 opens the app's
     * own camera on the phone's back camera; its shutter takes the picture, which is kept, listed
     * and uploaded.
     */
    @Test
    @Config(shadows = {BackCamera.Shutter.class, BackCamera.Jpeg.class})
    public void ownCameraTakesTheCarsPhoto() throws Exception {
        Shadows.shadowOf(appHost.app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        appHost.backCamera(0x2244CC);
        OwnerStart owner = new OwnerStart(appHost);
        Activity main = owner.home("13800000002");
        assertTrue(appHost.tap(main, "沪A12345"));
        Activity car = owner.next(main);
        appHost.pass(car, 2000);
        assertTrue(appHost.tap(car, "车辆照片"));
        Activity photos = owner.next(car);
        assertTrue(appHost.tap(photos, "车身照"));
        assertTrue(appHost.tap(photos, "智能拍照"));
        ShadowActivity.IntentForResult req = Shadows.shadowOf(photos).getNextStartedActivityForResult();
        Activity camera = owner.start(req.intent);
        // the shutter takes a blue picture: the screen offers to keep it or take it again
        assertTrue(appHost.click(camera.findViewById(R.id.btn_take)));
        appHost.pass(camera, 1000);
        assertTrue(appHost.texts(camera).contains("重拍"));
        assertTrue(appHost.click(camera.findViewById(R.id.btn_take_ok)));
        Shadows.shadowOf(photos).receiveResult(req.intent, Shadows.shadowOf(camera).getResultCode(),
                Shadows.shadowOf(camera).getResultIntent());
        appHost.pass(photos, 2000);
        // the page uploads it as the car's body photo (paper 5_2), waiting for review
        JsonObject paper = appHost.server.find("cars", "carNo", "C1001").getAsJsonObject("papers").getAsJsonObject("5_2");
        assertEquals("0", paper.get("status").getAsString());
        int rgb = centre(paper.get("key").getAsString());
        assertTrue(Integer.toHexString(rgb), (rgb & 0xFF) > 0xB0 && (rgb >> 16 & 0xFF) < 0x50);
    }

    /**
     * The own camera when the user refuses the camera: no, then not now to the settings; a tap on
     * the shutter then takes nothing and the screen stays open.
     */
    @Test
    public void shutterTakesNothingWhenTheCameraIsRefused() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtCameraActivity.startThisActFromWebForResult(host, 1, "LVIN0000000000001");
        Activity camera = Robolectric.buildActivity(AtCameraActivity.class,
                Shadows.shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        Intent ask = appHost.run(camera, 500);
        String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] denied = new int[names.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        Shadows.shadowOf(camera).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied));
        assertTrue(appHost.tap(camera, "暂不"));
        assertTrue(appHost.click(camera.findViewById(R.id.btn_take)));
        assertFalse(camera.isFinishing());
    }

    /** The colour at the centre of the picture the photo store keeps under the key. */
    private int centre(String key) throws Exception {
        BufferedImage stored = ImageIO.read(new ByteArrayInputStream(appHost.server.object(key)));
        return stored.getRGB(stored.getWidth() / 2, stored.getHeight() / 2);
    }

    /** A PNG of noise (a photo's size), its time seconds ago. */
    static File photoFile(File file, int secondsAgo) throws Exception {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        Random noise = new Random(secondsAgo);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 90; y++) {
                image.setRGB(x, y, noise.nextInt(0xFFFFFF));
            }
        }
        ImageIO.write(image, "png", file);
        file.setLastModified(System.currentTimeMillis() - secondsAgo * 1000L);
        return file;
    }

    /** The phone's media store: the photos in its album, by path, row id and content. */
    public static class Gallery extends ContentProvider {
        static List<File> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            for (int i = 0; i < photos.size(); i++) {
                String path = photos.get(i).getPath();
                if (args == null || path.equals(args[0])) {
                    rows.addRow(new Object[]{MediaStore.Images.Media._ID.equals(projection[0]) ? i + 1 : path});
                }
            }
            return rows;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = photos.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
