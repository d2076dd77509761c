package com.Galnelio.publish.v662_publish;

import android.app.Activity;

/**
 * 推送打开车辆发布 (push type 1022)
 * Opens the publishing of the pushed car at the step its draft or the server holds; without a car
 * number a new car is started.
 */
public class PublishNewCarZjpHelper {

    public static void jump(Activity activity, String carNo) {
        PublishNewCarActivity.startThisAct(activity, carNo, -1);
    }
}
