/*
 * Lists every camera that the camera2 CameraManager reports, with its id, lens facing and sensor
 * pixel-array size.
 */
package com.cytavel.devicefingerprint.fingerprint.info;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each camera's facing and sensor size.
 */
public class CameraInfo {

    public static JSONArray getCameraInfo(Context context) throws Exception {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        JSONArray cameras = new JSONArray();
        // getCameraIdList and getCameraCharacteristics can throw CameraAccessException, which goes
        // up to the caller.
        for (String id : manager.getCameraIdList()) {
            CameraCharacteristics c = manager.getCameraCharacteristics(id);
            // A missing facing becomes -1 and a missing size becomes an empty string, so each
            // entry keeps all three keys.
            Integer facing = c.get(CameraCharacteristics.LENS_FACING);
            // The value is a Size whose text form is width x height, for example 4032x3024.
            Object size = c.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
            cameras.put(new JSONObject().put("id", id)
                    .put("facing", facing == null ? -1 : facing)
                    .put("pixels", size == null ? "" : size.toString()));
        }
        return cameras;
    }
}
