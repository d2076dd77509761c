/*
 * Drives Camera2 preview and video recording with one session at a time. startSession closes any
 * current session and builds a new one with the preview surface, adding the MediaRecorder's
 * surface when recording. startRecordingVideo prepares a new recorder and calls
 * startSession(true). The recorder is started only in onConfigured, after the repeating request is
 * in place, and mRecording marks that point. stopRecordingVideo and releaseRecorder lock this
 * object, as onConfigured does, so a stop that lands before configuration finishes is seen there
 * as a recorder change.
 */
package com.Galnelio.framework.image_pick.at_camera2;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaRecorder;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the back camera for AtCamera2VideoActivity: a preview in the texture view, and a video
 * recording (MPEG-4, 1280x720 with sound) into the callback's file between startRecordingVideo
 * and stopRecordingVideo. onResume starts the preview again (after a recording or an error);
 * onPause closes the camera.
 */
public class AtCamera2VideoHelper extends AtCamera2Base {

    public interface ICamera2Callback {
        void error();

        String getVideoFilePath();
    }

    /**
     * One 1280x720 size serves the preview buffer, the recorder's video size and, swapped, the
     * view's ratio.
     */
    private static final int VIDEO_W = 1280;
    private static final int VIDEO_H = 720;

    private final ICamera2Callback mCallback;
    private MediaRecorder mRecorder;
    /**
     * True only between a successful recorder.start in onConfigured and releaseRecorder;
     * MediaRecorder.stop throws unless start ran, which is why stopRecordingVideo checks it.
     */
    private boolean mRecording = false;

    public AtCamera2VideoHelper(Activity activity, AutoFitTextureView textureView, ICamera2Callback callback) {
        super(activity, textureView);
        mCallback = callback;
        // Swapped, so the view takes a 720:1280 portrait ratio.
        mTextureView.setAspectRatio(VIDEO_H, VIDEO_W);
        // The constructor reuses onResume to start the thread and either reuse or open the camera.
        onResume();
    }

    public void onResume() {
        startThread("at_camera2_video");
        // With the camera still open, only a new preview session is needed; otherwise the camera
        // is opened once the surface is ready.
        if (mCamera != null) {
            startSession(false);
        } else {
            openWhenSurfaceReady();
        }
    }

    @Override
    protected void error() {
        mCallback.error();
    }

    @Override
    protected void onCameraOpened(CameraManager manager, String cameraId) {
        startSession(false);
    }

    /**
     * A repeating request to the preview, and to the recorder too when recording.
     */
    private void startSession(final boolean record) {
        if (mCamera == null) {
            return;
        }
        try {
            // A camera device has one active session, so the old one is closed before its
            // replacement is built.
            closeSession();
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            texture.setDefaultBufferSize(VIDEO_W, VIDEO_H);
            final List<Surface> surfaces = new ArrayList<Surface>();
            surfaces.add(new Surface(texture));
            // mRecorder is copied into a local so onConfigured can tell whether it was replaced or
            // released (set to null) while the session was being configured.
            final MediaRecorder recorder = mRecorder;
            if (record) {
                surfaces.add(recorder.getSurface());
            }
            mCamera.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    synchronized (AtCamera2VideoHelper.this) {
                        // Example: stopRecordingVideo runs before configuration completes, so
                        // mRecorder is now null and differs from recorder; the session is closed
                        // unused and start is never called on a released recorder.
                        if (record && mRecorder != recorder) {
                            session.close();
                            return;
                        }
                        mSession = session;
                        try {
                            CaptureRequest.Builder builder = mCamera.createCaptureRequest(
                                    record ? CameraDevice.TEMPLATE_RECORD : CameraDevice.TEMPLATE_PREVIEW);
                            for (Surface s : surfaces) {
                                builder.addTarget(s);
                            }
                            session.setRepeatingRequest(builder.build(), null, mHandler);
                            if (record) {
                                // The recorder starts only after the repeating request that feeds
                                // its surface is in place, and mRecording is set only once start
                                // has returned.
                                recorder.start();
                                mRecording = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mCallback.error();
                        }
                    }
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

    public void startRecordingVideo() {
        try {
            // MediaRecorder needs this order: sources, then output format, then file, encoder
            // settings and size, then prepare; startSession's getSurface is valid only after
            // prepare.
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setOutputFile(mCallback.getVideoFilePath());
            // 5,000,000 bits per second at 30 frames per second.
            mRecorder.setVideoEncodingBitRate(5000000);
            mRecorder.setVideoFrameRate(30);
            mRecorder.setVideoSize(VIDEO_W, VIDEO_H);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Marks the file to be shown rotated by 90 degrees; the frames themselves are not
            // rotated.
            mRecorder.setOrientationHint(90);
            mRecorder.prepare();
            startSession(true);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the recorder is released and mRecorder nulled, so the next attempt
            // starts clean.
            releaseRecorder();
            mCallback.error();
        }
    }

    public synchronized void stopRecordingVideo() {
        // The session is closed first, so the camera stops feeding the recorder's surface before
        // it is stopped.
        closeSession();
        if (mRecorder != null && mRecording) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
                mCallback.error();
            }
        }
        // Release runs in every case, including after a failed stop or when recording never
        // started.
        releaseRecorder();
    }

    private synchronized void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        mRecording = false;
    }

    public void onPause() {
        // Order matters: the session stops sending frames, then the recorder is freed, then the
        // camera is closed.
        closeSession();
        releaseRecorder();
        closeCamera();
    }
}
