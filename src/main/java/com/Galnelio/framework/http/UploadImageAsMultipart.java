/*
 * Uploads one image as a multipart form POST and reports the outcome asynchronously through
 * UploadImageCb. The image bytes come from file when it is non-null, otherwise from fileData, and
 * are always labelled image/jpg. Any extra string params become further form parts after the image
 * and imagetype parts.
 */
package com.Galnelio.framework.http;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadImageAsMultipart {

    /**
     * mediaTypeString is used as the filename of the image_file part, not as its content type.
     */
    public static void uploadFile(File file , byte[] fileData , String mediaTypeString ,
                             String url, Map<String, String> params , UploadImageCb cb){

        RequestBody photo = null;
        if(file != null){
            photo = RequestBody.create(MediaType.parse("image/jpg"), file);
        }else{
            photo = RequestBody.create(MediaType.parse("image/jpg"), fileData);
        }

        MultipartBody.Builder builder =
                new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("image_file", mediaTypeString, photo)
                        .addFormDataPart("imagetype", "multipart/form-data");

        if(params!=null){
            for(Map.Entry<String,String> item : params.entrySet()){
                builder.addFormDataPart(item.getKey(),item.getValue());
            }
        }

        RequestBody requestBody = builder.build();

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();


        // A new client with default settings is built for every upload.
        OkHttpClient okHttpClient = new OkHttpClient
                .Builder()
                .build();


        Call call = okHttpClient.newCall(request);
        // OkHttp runs these callbacks on its own background thread, so cb must switch threads
        // before touching UI.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cb.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status, including errors, reaches onResponse with the body text. Only
                // transport failures reach onFailure.
                String resp = response.body().string();
                cb.onResponse(resp);
            }
        });


    }


    public interface UploadImageCb{
        void onResponse(String response);
        void onFailure();
    }

}
