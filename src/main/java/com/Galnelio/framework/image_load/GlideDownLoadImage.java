/*
 * Runnable that downloads one image to a given file path and reports the saved path or a failure.
 * initGlideDownLoadImage must be called before run, since run uses the URL, path and callback it
 * stores. createNewFilePath builds a timestamped .jpg path in an img_down folder under the app's
 * external files directory.
 */
package com.Galnelio.framework.image_load;

import android.content.Context;

import java.io.File;

public class GlideDownLoadImage implements Runnable  {

    private Context context;
    private ImageDownLoadCallBack callBack;
    private String url;
    private String filePath;
    public GlideDownLoadImage(Context context) {
        this.context = context;
    }

    public void initGlideDownLoadImage(String filePath, String url, ImageDownLoadCallBack callBack) {
        this.url = url;
        this.filePath = filePath;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        // AtDownloadUtils runs the download on its own executor and, with this constructor,
        // reports on the UI thread, so callBack is invoked there whichever thread runs this.
        new AtDownloadUtils(context).download(url, filePath, new AtDownloadUtils.AtDownloadCb() {
            @Override
            public void onSuccess(File file) {
                // A reported success is checked on disk again; a missing file is reported as a
                // failure.
                if (file != null && file.exists()) {
                    callBack.onDownLoadSuccess(file.getPath());
                } else {
                    callBack.onDownLoadFailed();
                }
            }

            @Override
            public void onFailed() {
                callBack.onDownLoadFailed();
            }
        });
    }

    private String getGlobalpath() {
        String sdDir = context.getExternalFilesDir("") + File.separator;

        File sdDirFile = new File(sdDir);
        if (!sdDirFile.exists()) {
            // mkdir creates only the final directory level.
            sdDirFile.mkdir();
        }

        String globalPath = sdDir + File.separator + "img_down" + File.separator;
        File file = new File(globalPath);
        if (!file.exists()) {
            file.mkdir();
        }
        return globalPath;
    }



    public String createNewFilePath(){
        // Names come from the current millisecond, so two calls in the same millisecond give the
        // same path.
        String path = getGlobalpath() + System.currentTimeMillis()+".jpg";
        return path;
    }



    public interface ImageDownLoadCallBack{
        void onDownLoadSuccess(String filePath);
        void onDownLoadFailed();
    }



}
