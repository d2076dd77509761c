/*
 * Call startThread before opening so that camera callbacks run on that thread's handler.
 * openWhenSurfaceReady leads to openCamera, which picks a back-facing camera and opens it.
 * onOpened stores the device in mCamera and hands over to the subclass's onCameraOpened. A
 * one-permit semaphore is held from the start of an open until one of the callbacks, or a failure,
 * calls openDone. As a result, closeCamera waits for any open still in progress before it closes
 * the session, the device and the thread.
 */
package com.Galnelio.framework.image_pick.at_camera2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.TextureView;

import java.util.concurrent.Semaphore;

/**
 * The back camera shared by AtCamera2Helper (stills) and AtCamera2VideoHelper (video): its own
 * thread, the wait for the texture view's surface, opening the back camera and closing it again.
 * Subclasses start their session in onCameraOpened and report failures through error().
 */
abstract class AtCamera2Base {

    protected final Activity mActivity;
    protected final AutoFitTextureView mTextureView;
    protected HandlerThread mThread;
    protected Handler mHandler;
    protected CameraDevice mCamera;
    protected CameraCaptureSession mSession;
    /**
     * The permit is held by openCamera until openDone, and by closeCamera for the whole time it is
     * closing.
     */
    private final Semaphore mCameraOpenCloseLock = new Semaphore(1);
    /**
     * This flag marks the permit as taken by an open, so openDone releases it at most once even if
     * several paths call it.
     */
    private volatile boolean mOpening;

    AtCamera2Base(Activity activity, AutoFitTextureView textureView) {
        mActivity = activity;
        mTextureView = textureView;
    }

    protected abstract void error();

    /**
     * The camera is open in mCamera: set up the session.
     */
    protected abstract void onCameraOpened(CameraManager manager, String cameraId) throws Exception;

    protected void startThread(String name) {
        // A second call reuses the running thread; closeCamera clears it so that the next start
        // creates a new one.
        if (mThread == null) {
            mThread = new HandlerThread(name);
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
        }
    }

    /**
     * Opens the camera now if the texture view has its surface, else once it has.
     */
    protected void openWhenSurfaceReady() {
        // The listener's available callback fires only when a surface appears, so a surface that
        // already exists is opened directly.
        if (mTextureView.isAvailable()) {
            openCamera();
            return;
        }
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                openCamera();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the texture view release its SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void openCamera() {
        final CameraManager manager = (CameraManager) mActivity.getSystemService(Context.CAMERA_SERVICE);
        // This blocks while a closeCamera is running.
        mCameraOpenCloseLock.acquireUninterruptibly();
        mOpening = true;
        try {
            String backId = null;
            // The first back-facing id in list order is used.
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    backId = id;
                    break;
                }
            }
            // The permit is released before error(), so a closeCamera called from error() does not
            // block.
            if (backId == null) {
                openDone();
                error();
                return;
            }
            final String cameraId = backId;
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    mCamera = camera;
                    // The permit is released before the subclass sets up its session, so that
                    // setup or its error path can call closeCamera.
                    openDone();
                    try {
                        onCameraOpened(manager, cameraId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        error();
                    }
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // A disconnect closes and clears the device without calling error().
                    camera.close();
                    mCamera = null;
                    openDone();
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    mCamera = null;
                    openDone();
                    error();
                }
            }, mHandler);
        } catch (Exception e) {
            // A failure in listing, reading characteristics or opening releases the permit and
            // reports error().
            e.printStackTrace();
            openDone();
            error();
        }
    }

    private void openDone() {
        if (mOpening) {
            mOpening = false;
            mCameraOpenCloseLock.release();
        }
    }

    protected void closeSession() {
        if (mSession != null) {
            mSession.close();
            mSession = null;
        }
    }

    /**
     * Closes the session, the camera and its thread.
     */
    protected void closeCamera() {
        // Waits for an open in progress to finish, and closes the session before the device.
        mCameraOpenCloseLock.acquireUninterruptibly();
        closeSession();
        if (mCamera != null) {
            mCamera.close();
            mCamera = null;
        }
        mCameraOpenCloseLock.release();
        // The thread is stopped after the permit is released; quitSafely still runs the messages
        // already queued.
        if (mThread != null) {
            mThread.quitSafely();
            mThread = null;
        }
    }
}
