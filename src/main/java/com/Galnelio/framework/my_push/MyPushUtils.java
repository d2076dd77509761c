/*
 * Groups static push hooks that take a Context; each method body is empty, so calls do nothing.
 */
package com.Galnelio.framework.my_push;

import android.content.Context;

public class MyPushUtils {

    public static void init(Context c) {
    }

    public static void onResume(Context c){
    }

    public static void deleteJpush(Context c){
    }

    public static void setAliasAndTags(final Context c) {
    }
}
