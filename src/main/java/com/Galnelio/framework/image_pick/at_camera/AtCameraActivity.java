package com.Galnelio.framework.image_pick.at_camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.Galnelio.framework.image_pick.at_camera2.AtCamera2Activity;

/**
 * The custom camera that an H5 page opens for a car given by its VIN: the capture screen with a
 * framing window over it whose caption names the VIN. Like AtCamera2Activity, it returns the
 * picture's path under "pic_path".
 */
public class AtCameraActivity extends AtCamera2Activity {

    public static void startThisActFromWebForResult(Activity act, int requestCode, String vin) {
        Intent intent = new Intent(act, AtCameraActivity.class);
        intent.putExtra("vin", vin);
        // no picture type of the capture screen's own: its caption is empty, the VIN's layer names the car
        intent.putExtra("carType", "");
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AtCameraLayerView layer = new AtCameraLayerView(this);
        layer.setLayerData("车架号：" + getIntent().getStringExtra("vin"), 0);
        addContentView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
