/*
 * Drives a Camera2 still-capture flow on the back camera. The constructor starts a worker thread
 * and waits for the preview surface. onCameraOpened, an override of the base class, picks the JPEG
 * size, builds an ImageReader and calls createSession, which makes one session holding both the
 * preview surface and the reader's surface. When the session is configured, resumePreview starts a
 * repeating preview request. takePicture stops that repetition and sends one still request to the
 * reader, whose listener hands the image to the callback; onPause closes the camera and the
 * reader.
 */
package com.Galnelio.framework.image_pick.at_camera2;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.util.Size;
import android.view.Surface;

import java.util.Arrays;

/**
 * Runs the back camera for AtCamera2Activity: a preview in the texture view once it is ready,
 * and one JPEG still per takePicture, handed to the callback (which closes it). The preview
 * stops after a shot until resumePreview.
 */
public class AtCamera2Helper extends AtCamera2Base {

    /**
     * Receives each captured still, or notice of a failure while opening, configuring or
     * capturing; onTakePic runs on mHandler's thread because the reader listener is registered
     * with that handler.
     */
    public interface ICamera2Callback {
        void onTakePic(Image image);

        void error();
    }

    private final ICamera2Callback mCallback;
    private ImageReader mImageReader;
    /**
     * Set in onCameraOpened and used for both the JPEG reader and the preview buffer, so
     * previewSurface can only run after it is set.
     */
    private Size mPreviewSize;

    public AtCamera2Helper(Activity activity, AutoFitTextureView textureView, ICamera2Callback callback) {
        super(activity, textureView);
        mCallback = callback;
        // mCallback is assigned before the thread starts and the open is requested, because error
        // and onCameraOpened both call it.
        startThread("at_camera2");
        openWhenSurfaceReady();
    }

    @Override
    protected void error() {
        mCallback.error();
    }

    @Override
    protected void onCameraOpened(CameraManager manager, String cameraId) throws Exception {
        StreamConfigurationMap map = manager.getCameraCharacteristics(cameraId)
                .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // Floor size: a listed size replaces it only with more pixels, e.g. 4032x3024 (12,192,768)
        // beats 1920x1080 (2,073,600) while 1280x720 does not; with no map or no JPEG sizes the
        // floor is kept.
        Size largest = new Size(1920, 1080);
        if (map != null && map.getOutputSizes(ImageFormat.JPEG) != null) {
            for (Size size : map.getOutputSizes(ImageFormat.JPEG)) {
                // Both products are taken as long, so the width times height comparison cannot
                // overflow int.
                if ((long) size.getWidth() * size.getHeight() > (long) largest.getWidth() * largest.getHeight()) {
                    largest = size;
                }
            }
        }
        mPreviewSize = largest;
        // this runs on the camera's thread, and views change only on the UI thread
        final Size ratio = largest;
        mTextureView.post(new Runnable() {
            @Override
            public void run() {
                // Width and height are passed swapped, so a 1920x1080 frame gives the view a
                // 1080:1920 portrait ratio.
                mTextureView.setAspectRatio(ratio.getHeight(), ratio.getWidth());
            }
        });
        // The reader holds at most two images at once, so the callback has to close each image it
        // gets before more can be acquired.
        mImageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 2);
        mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image image = reader.acquireLatestImage();
                if (image != null) {
                    mCallback.onTakePic(image);
                }
            }
        }, mHandler);
        // Runs only after mPreviewSize and mImageReader are set, because createSession uses both.
        createSession();
    }

    private Surface previewSurface() {
        SurfaceTexture texture = mTextureView.getSurfaceTexture();
        // The preview buffers get the same size as the JPEG output, which keeps the view's ratio
        // matching the still.
        texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
        return new Surface(texture);
    }

    private void createSession() {
        try {
            final Surface surface = previewSurface();
            // The reader's surface is registered here, at session creation, because a request may
            // only target surfaces the session was configured with; takePicture can then target it
            // without building a new session.
            mCamera.createCaptureSession(Arrays.asList(surface, mImageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            mSession = session;
                            // The preview starts as soon as the session exists; this is the first
                            // point where resumePreview gets past its null check.
                            resumePreview();
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            mCallback.error();
                        }
                    }, mHandler);
        } catch (Exception e) {
            e.printStackTrace();
            mCallback.error();
        }
    }

    /**
     * Shows the live preview again.
     */
    public void resumePreview() {
        // Before the session exists this returns quietly; onConfigured calls it again once
        // mSession is set.
        if (mCamera == null || mSession == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(previewSurface());
            // Continuous-picture autofocus keeps the preview in focus without a separate trigger
            // before takePicture.
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            mSession.setRepeatingRequest(builder.build(), null, mHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void takePicture() {
        if (mCamera == null || mSession == null) {
            mCallback.error();
            return;
        }
        try {
            CaptureRequest.Builder builder = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(mImageReader.getSurface());
            builder.set(CaptureRequest.JPEG_ORIENTATION, 90);
            // Stopping the repeating preview first means the preview stays frozen after the shot
            // until the caller calls resumePreview.
            mSession.stopRepeating();
            mSession.capture(builder.build(), null, mHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            e.printStackTrace();
            mCallback.error();
        }
    }

    /**
     * Closes the camera and its thread.
     */
    public void onPause() {
        // mImageReader is set to null after closing, so a second onPause skips it, and the next
        // onCameraOpened builds a fresh reader.
        closeCamera();
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
    }
}
