/*
 * Keeps one app-wide list of open web view activities so a page can close several nested ones at
 * once. finish(count) calls finish() on the current last entry each pass and stops when the list
 * is empty; entries leave the list only through finishBySelf, so count reaches past the top entry
 * only if each finishing activity removes itself.
 */
package com.Galnelio.framework.web_view;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 嵌套管理类-》后头自己关闭
 */
public class WebviewActivityStack {
    private List<Activity> mActDataMag;
    private static WebviewActivityStack instance = null;

    private WebviewActivityStack(){
        mActDataMag = new ArrayList<>();
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized WebviewActivityStack getInstance(){
        if(null == instance){
            instance = new WebviewActivityStack();
        }

        return instance;
    }

    public void add(Activity activity){
        mActDataMag.add(activity);
    }


    public void finish(int count){
        for(int i = 0 ; i < count ; i ++){
            if(mActDataMag.size() < 1){
                return ;
            }

            mActDataMag.get(mActDataMag.size() - 1).finish();
        }
    }

    public void finishBySelf(Activity activity){
        mActDataMag.remove(activity);
    }
}
