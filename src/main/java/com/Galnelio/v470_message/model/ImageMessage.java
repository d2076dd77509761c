/*
 * Represents an image chat message: it wraps a received TIMMessage or builds an outgoing one
 * around a local file path with a chosen upload level. showMessage picks what to draw from the
 * message status, loading the local file while sending and the server URLs once sent, and wires a
 * tap that opens ShowImgActivty with the URL. save downloads the original image into the cache
 * directory under a name built from its UUID. getThumb decodes a downsampled, rotation-corrected
 * bitmap from a file.
 */
package com.Galnelio.v470_message.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.util.Log;
import android.view.View;

import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.publish.v530_publish.ShowImgActivty;
import com.Galnelio.v470_message.adapters.ChatAdapter;
import com.Galnelio.v470_message.utils.FileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;

/**
 * 图片消息展示
 */
public class ImageMessage extends Message {

    private static final String TAG = "ImageMessage";

    /**
     * 构造函数
     *
     * @param message 消息
     */
    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    public ImageMessage(String path) {
        // Defaults sendOriPhoto to false, so the element gets level 1.
        this(path, false);
    }

    /**
     * 发送图片消息
     *
     * @param path 图片文件路径
     */
    public ImageMessage(String path, boolean sendOriPhoto) {
        message = new TIMMessage();
        TIMImageElem e = new TIMImageElem();
        e.setPath(path);
        e.setLevel(sendOriPhoto ? 0 : 1);
        message.addElement(e);
    }

    /**
     * 显示消息
     *
     * @param viewHolder 显示消息的holder
     * @param context    显示消息的上下文
     */
    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        // A revoked message stops here after the holder is cleared, so no image or status is
        // drawn.
        if (checkRevoke(viewHolder))
            return;

        final TIMImageElem e = (TIMImageElem) message.getElement(0);
        switch (message.status()) {
            // While sending, the local path set at construction is loaded with Glide, caching both
            // source and resized data on disk.
            case Sending:
                String path = e.getPath();
                //Glide 图片加载
                RequestManager mImgRequest = Glide.with(GalnelioApplication.getAppContext());
                RequestBuilder<Drawable> mImgBuilder = mImgRequest.load(path).diskCacheStrategy(DiskCacheStrategy.ALL);
                mImgBuilder.into(getChatImageView(viewHolder));
                break;
            case SendSucc:
                // Thumb and Original entries both load into the same view and set the same click
                // listener, so whichever comes later in the list decides what is shown and what a
                // tap opens; other types are skipped.
                for (TIMImage image : e.getImageList()) {
                    if (image.getType() == TIMImageType.Thumb) {
                        String url = image.getUrl();
                        showThumb(viewHolder, url);
                        setImageEvent(viewHolder, url);
                    }
                    if (image.getType() == TIMImageType.Original) {
                        final String url = image.getUrl();
                        showThumb(viewHolder, url);
                        setImageEvent(viewHolder, url);
                    }
                }
                break;
        }
        // Any other status, such as a failed send, draws no image but still shows the status.
        showStatus(viewHolder);
    }


    /**
     * 获取消息摘要
     */
    @Override
    public String getSummary() {
        String revoke = getRevokeSummary();
        if (revoke != null) return revoke;
        return GalnelioApplication.getAppContext().getString(R.string.summary_image);
    }

    /**
     * 保存图片
     */
    @Override
    public void save() {
        TIMImageElem e = (TIMImageElem) message.getElement(0);
        for (TIMImage image : e.getImageList()) {
            // Only the Original entry is saved; an existing cache file named uuid.jpg ends the
            // whole method with a toast, otherwise the download runs asynchronously, showing a
            // toast on success and only logging a failure.
            if (image.getType() == TIMImageType.Original) {
                final String uuid = image.getUuid();
                if (FileUtil.isCacheFileExist(uuid + ".jpg")) {
                    ToastUtil.show(R.string.save_exist);
                    return;
                }
                image.getImage(FileUtil.getCacheFilePath(uuid + ".jpg"), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "getFile failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtil.show(R.string.save_succ);
                    }
                });
            }
        }
    }

    private Bitmap getThumb(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int rawWidth = opts.outWidth;
        int rawHeight = opts.outHeight;
        // Fits the longer side to 198 and scales the other in proportion with integer division;
        // for a 4000x3000 file the target is 198x148.
        int maxSize = 396 / 2;
        if (rawWidth > rawHeight) {
            rawHeight = maxSize * rawHeight / rawWidth;
            rawWidth = maxSize;
        } else {
            rawWidth = maxSize * rawWidth / rawHeight;
            rawHeight = maxSize;
        }
        int tmpScale = 1;

        // An image already within the target skips the loop and decodes at full size with sample
        // size 1.
        if (opts.outHeight > rawHeight || opts.outWidth > rawWidth) {
            int halfHeight = opts.outHeight / 2;
            int halfWidth = opts.outWidth / 2;
            // Doubles tmpScale while both half-dimensions divided by it stay above the target; for
            // 4000x3000 the halves 1500 and 2000 take it through 2, 4 and 8 to 16, where 1500/16 =
            // 93 is no longer above 148, so the decode comes out at about 250x187.
            while ((halfHeight / tmpScale) > rawHeight && (halfWidth / tmpScale) > rawWidth) {
                tmpScale *= 2;
            }
        }

        try {
            opts.inSampleSize = tmpScale;
            opts.inJustDecodeBounds = false;
            Matrix m = new Matrix();
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            ExifInterface exif = new ExifInterface(path);
            int rotate = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // Only the 90 and 180 degree EXIF tags add a rotation; every other tag value leaves
            // the matrix as identity.
            switch (rotate) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    m.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    m.postRotate(180);
                    break;
            }
            // If decodeFile returned null, getWidth throws and the catch returns null, as it also
            // does when the EXIF data cannot be opened.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    private void showThumb(final ChatAdapter.ViewHolder viewHolder, final String url) {

        GlideUtils.loadImg(GalnelioApplication.getAppContext(), getChatImageView(viewHolder), url);
    }

    private void setImageEvent(final ChatAdapter.ViewHolder viewHolder, final String url) {
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GalnelioApplication.getAppContext(), ShowImgActivty.class);
                // The activity gets the URL under "bundle_ImageView_url" with "isrepeatLoad" set
                // to false, and it is started from the clicked view's context.
                intent.putExtra("bundle_ImageView_url", url);
                intent.putExtra("isrepeatLoad", false);
                v.getContext().startActivity(intent);
            }
        });
    }

}
