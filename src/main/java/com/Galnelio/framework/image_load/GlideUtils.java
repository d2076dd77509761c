/*
 * Static helpers that start Glide image loads into ImageViews, drawable callbacks or custom
 * targets, and clear Glide's memory and disk caches. Almost every load first calls isError so that
 * no request starts for an Activity that is finishing or destroyed. The public overloads mostly
 * choose a placeholder, an error drawable and a cache policy, then either pass through to a shared
 * loadImg or loadResImg or build their own request. String sources go through
 * AtzucheReleaseSwitch.checkImgUrl before loading; resource ids do not. Two private
 * BitmapTransformation classes redraw the decoded bitmap: one with rounded corners, and one as a
 * rounded bubble with a side arrow that also resizes the target view.
 */
package com.Galnelio.framework.image_load;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.security.MessageDigest;

public class GlideUtils {
    /**
     * Returns true only when the context is an Activity that is finishing or destroyed, since
     * Glide.with rejects a destroyed Activity. A null context is replaced by the application
     * context, and the application context always yields false. Any other non-Activity context
     * makes the cast throw ClassCastException, which is caught, so it also yields false.
     */
    private static boolean isError(Context context) {
        if (context == null) {
            context = GalnelioApplication.getAppContext();
        }

        boolean isErrored = false;

        try {
            if (context != GalnelioApplication.getAppContext()) {
                Activity activity = (Activity) context;
                if (activity != null) {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        isErrored = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isErrored;
    }

    public static void loadImgToCircle(ImageView imageView, String url) {
        if (imageView != null) {
            // The request is bound to the application context rather than to the view's Activity,
            // so it follows no Activity lifecycle and needs no isError check.
            Glide.with(GalnelioApplication.getAppContext()).load(AtzucheReleaseSwitch.checkImgUrl(url)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
        }
    }

    public static void loadImg(Context context,ImageView ivView, String url) {
        loadImg(context, ivView, url, R.drawable.solid_gray, R.drawable.solid_gray);
    }

    public static void loadImgAsTransparentAndOriginal(Context context, ImageView ivView, String url) {
        if (isError(context)) return;
        Glide.with(context).load(AtzucheReleaseSwitch.checkImgUrl(url))
                .placeholder(R.color.transparent)
                .error(R.color.transparent)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_ARGB_8888).into(ivView);
    }

    public static void loadImgAsTransparentAndOriginal(Context context, ImageView ivView, int resid) {
        if (isError(context)) return;
        Glide.with(context).load(resid)
                .placeholder(R.color.transparent)
                .error(R.color.transparent)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_ARGB_8888).into(ivView);
    }


    public static void loadImgWithFileType(Context context, ImageView ivView, String file) {
        if (file.startsWith("/")) {
            file = "file://" + file;
        }
        loadImg(context, ivView, file, R.drawable.solid_gray, R.drawable.solid_gray);
    }

    public static void loadImgAsTransparent(Context context, ImageView ivView, String url) {
        loadImg(context, ivView, url, R.color.transparent, R.color.transparent);
    }

    public static void loadImg_res(Context context, ImageView ivView, int resid) {
        loadResImg(context, ivView, resid, R.color.transparent, R.color.transparent);
    }

    public static void loadImg(Context context, ImageView ivView, int resid) {
        loadResImg(context, ivView, resid, R.drawable.solid_gray, R.drawable.solid_gray);
    }

    /**
     * Shared path for most URL overloads. When isError reports a finishing or destroyed Activity,
     * the call only logs and returns, and the view keeps whatever it showed before.
     */
    public static void loadImg(Context context, ImageView ivView, String url, int placeholder, int error) {
        if (isError(context)) {
            MyLog.i("carVideo","glide, loadImg()  isErrored");
            return;
        }
        Glide.with(context).load(AtzucheReleaseSwitch.checkImgUrl(url)).placeholder(placeholder).error(error).into(ivView);
    }

    public static void loadImg(Context context, ImageView ivView, String uri, final GlideUtilsCb cb) {
        if (isError(context)) return;
        // The listener only reports the outcome. cb gets (true, drawable) on success and (false,
        // null) on failure, and cb may be null.
        Glide.with(context).load(AtzucheReleaseSwitch.checkImgUrl(uri)).placeholder(R.drawable.solid_gray).error(R.drawable.solid_gray).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (cb != null) {
                    cb.onResourceReady(false, null);
                }
                // Returning false lets Glide go on and put the error drawable into ivView;
                // returning true would leave the view unchanged.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (cb != null) {
                    cb.onResourceReady(true, resource);
                }
                return false;
            }
        }).into(ivView);
    }

    public static void loadImgDrawable(Context context, String uri, final GlideUtilsCb cb) {
        loadImgDrawable(context, uri, R.drawable.solid_gray, cb);
    }

    public static void loadImgDrawable(Context context, String uri, int placeholder, final GlideUtilsCb cb) {
        // cb is called without a null check, so cb must not be
        // null. On failure cb receives the error drawable, which is the same resource as the
        // placeholder.
        if (isError(context)) return;
        Glide.with(context).load(AtzucheReleaseSwitch.checkImgUrl(uri)).placeholder(placeholder).error(placeholder).into(new CustomTarget<Drawable>() {

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                cb.onResourceReady(true, resource);
            }

            // The target keeps no reference to the delivered drawable, so a clear has nothing to
            // release here.
            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                cb.onResourceReady(false, errorDrawable);
            }
        });
    }

    /**
     * No placeholder or error drawable is set, so nothing is shown while loading or after a
     * failure.
     */
    public static void loadImgNoErr(Context context, ImageView ivView, String url) {
        if (isError(context)) return;
        Glide.with(context).load(AtzucheReleaseSwitch.checkImgUrl(url)).into(ivView);
    }

    /*/ 不使用图片缓存 /*/

    public static void loadImgNonuseCache(Context context, ImageView ivView, String url) {
        // Same as the five-argument form, with solid_gray as both placeholder and error drawable.
        loadImgNonuseCache(context, ivView, url, R.drawable.solid_gray, R.drawable.solid_gray);
    }

    /**
     * With skipMemoryCache(true) and DiskCacheStrategy.NONE, every call fetches and decodes the
     * source again, and the result is not stored for later loads.
     */
    public static void loadImgNonuseCache(Context context, ImageView ivView, String url, int placeholder, int error) {
        if (isError(context)) return;
        Glide.with(context).load(AtzucheReleaseSwitch.checkImgUrl(url))
                .skipMemoryCache(true)// no cache
                .diskCacheStrategy(DiskCacheStrategy.NONE) // no cache
                .placeholder(placeholder)
                .error(error)
                .into(ivView);
    }

    /**
     * Combines the no-cache settings of loadImgNonuseCache with loadImgNoErr's lack of placeholder
     * and error drawables.
     */
    public static void loadImgNoCacheNoErr(Context context, ImageView ivView, String url) {
        if (isError(context)) return;
        Glide.with(context).load(AtzucheReleaseSwitch.checkImgUrl(url))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivView);
    }

    /*/ 加载本地图片，不使用磁盘缓存 /*/
    public static void loadResImg(Context context, ImageView ivView, int resid, int placeholder, int error) {
        // The memory cache still applies. Only the disk cache is turned off, so a resource not
        // held in memory is decoded again from the APK.
        if (isError(context)) return;
        Glide.with(context).load(resid)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(error)
                .into(ivView);
    }

    /*/ 加载本地图片，磁盘缓存解码后的图片 /*/
    public static void loadResImgFast(Context context, ImageView ivView, int resid) {
        // DiskCacheStrategy.RESOURCE stores the decoded and transformed result on disk, so later
        // loads at the same size skip decoding the resource.
        if (isError(context)) return;
        Glide.with(context).load(resid)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivView);
    }

    /**
     * cache picks between Glide's default caching and a load that bypasses both the memory and
     * disk caches. The raw RequestListener is attached in both branches, and its return value
     * decides whether Glide still sets the image into ivView.
     */
    public static void loadImgCallBack(Context context, ImageView ivView, String url, RequestListener cb, boolean cache) {
        if (cache) {
            if (isError(context)) return;
            Glide.with(context).load(AtzucheReleaseSwitch.checkImgUrl(url)).listener(cb).into(ivView);
        } else {
            if (isError(context)) return;
            Glide.with(context).load(AtzucheReleaseSwitch.checkImgUrl(url))
                    .skipMemoryCache(true)// no cache
                    .diskCacheStrategy(DiskCacheStrategy.NONE) // no cache
                    .listener(cb).into(ivView);
        }
    }

    public static void loadImgScale(Context context, int width, int height, int placeholder, ImageView ivView, String mLoadUrl) {
        // Sizing and display are left to CustomSimpleTarget, which receives width, height, the
        // placeholder argument and the view. The request itself sets solid_gray as placeholder and
        // error drawable.
        CustomSimpleTarget target = new CustomSimpleTarget(width, height, context, ivView, placeholder);
        if (isError(context)) return;
        Glide.with(context).load(AtzucheReleaseSwitch.checkImgUrl(mLoadUrl))
                .placeholder(R.drawable.solid_gray)
                .error(R.drawable.solid_gray)
                .into(target);
    }

    /**
     * 加载之后宽度设为reqWidth，高度按比例缩放
     */
    public static void loadImgScale(Context context, final ImageView intoImageView, final float reqWidth, String pic) {
        // The target asks for SIZE_ORIGINAL, so the intrinsic size in onResourceReady is the
        // image's full decoded size. The view's layout params must already exist, because they are
        // changed in place.
        if (isError(context)) return;
        Glide.with(context)
                .load(AtzucheReleaseSwitch.checkImgUrl(pic))
                .into(new CustomTarget<Drawable>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        int ww = resource.getIntrinsicWidth();
                        int hh = resource.getIntrinsicHeight();
                        // Keeps the aspect ratio. With reqWidth 300 and an 800 x 600 image,
                        // reqHeight = 300 * 600 / 800 = 225, and both values are truncated to int
                        // when assigned.
                        float reqHeight = reqWidth * hh / ww;
                        ViewGroup.LayoutParams imageLp = intoImageView.getLayoutParams();
                        imageLp.height = (int) reqHeight;
                        imageLp.width = (int) reqWidth;
                        intoImageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // On clear, the view shows the placeholder Glide passes, which is null
                        // here because the request sets none.
                        intoImageView.setImageDrawable(placeholder);
                    }


                });
    }

    /**
     * 加载圆角图片
     */
    public static void loadImgWithRound(Context context, ImageView intoImageView, String imgUrl) {
        // The corner radius comes from GlideRoundTransform's default of 2 scaled by screen
        // density, and the transform takes part in both the memory and disk cache entries.
        if (isError(context)) return;
        Glide.with(context)
                .load(AtzucheReleaseSwitch.checkImgUrl(imgUrl))
                .placeholder(R.drawable.solid_gray)
                .error(R.drawable.solid_gray)
                .transform(new GlideRoundTransform(context))
                .into(intoImageView);
    }


    /**
     * 加载圆角图片不使用缓存
     */
    public static void loadImgNonuseCacheWithRound(Context context, ImageView intoImageView, String imgUrl) {
        // Same rounded-corner load as loadImgWithRound, but it skips the memory cache and does not
        // write to disk.
        if (isError(context)) return;
        Glide.with(context)
                .load(AtzucheReleaseSwitch.checkImgUrl(imgUrl))
                .skipMemoryCache(true)// no cache
                .diskCacheStrategy(DiskCacheStrategy.NONE) // no cache
                .placeholder(R.drawable.solid_gray)
                .error(R.drawable.solid_gray)
                .transform(new GlideRoundTransform(context))
                .into(intoImageView);
    }

    /**
     * Draws the whole source into a same-sized bitmap through a rounded-rectangle clip, so the
     * corners turn transparent. outWidth and outHeight are ignored.
     */
    private static class GlideRoundTransform extends BitmapTransformation {
        private float radius = 0f;

        public GlideRoundTransform(Context context) {
            this(context, 2);
        }

        public GlideRoundTransform(Context context, float radius) {
            // The radius is in pixels, multiplied by the system display density: 2 on a density-3
            // screen gives 6 px for each corner.
            this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return roundCrop(pool, toTransform);
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The BitmapShader paints the source's own pixels inside the rounded rectangle. CLAMP
            // has no effect because the rectangle matches the source size exactly.
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);

            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
        }
    }

    /**
     * success is true with the loaded drawable, or false with either null (loadImg) or the error
     * drawable (loadImgDrawable).
     */
    public interface GlideUtilsCb {
        void onResourceReady(boolean success, Drawable drawable);
    }

    public interface GlideUtilsCallback {
        void onSuccess();

        void onError();
    }

    public static void clearImageDiskCache(final Context context) {
        try {
            // Glide's clearDiskCache must not run on the main thread, so a main-thread call hands
            // the work to a new thread and returns before the clear finishes. Other threads clear
            // synchronously.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearImageMemoryCache(Context context) {
        try {
            // Glide's clearMemory must run on the main thread, so calls made from other threads do
            // nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*/ 清除glide本地缓存 /*/
    public static void clearImageAllCache(Context context) {
        // After clearing through Glide, it also deletes the directory named
        // image_manager_disk_cache under the external cache dir, together with its contents.
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
        String imageExternalCatchDir = context.getExternalCacheDir() + File.separator + "image_manager_disk_cache";
        deleteFolderFile(imageExternalCatchDir, true);
    }

    // 清楚本地缓存
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        // Depth first: each child is deleted before its parent is checked. A directory is removed
        // only once it is empty, and with deleteThisPath false the directory at filePath is
        // emptied but kept. The call returns at once when StringUtil.isNotEmpty rejects the path.
        // Exceptions are printed and then swallowed, so a partial delete gives no error to the
        // caller.
        if (!StringUtil.isNotEmpty(filePath)) return;
        try {
            File file = new File(filePath);
            if (file.isDirectory()) {// 处理目录
                File[] files = file.listFiles();
                for (File file1 : files) {
                    deleteFolderFile(file1.getAbsolutePath(), true);
                }
            }
            if (deleteThisPath) {
                if (!file.isDirectory()) {// 如果是文件，删除
                    file.delete();
                } else {// 目录
                    if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 加载圆角图片和指定方向
     */

    public static void loadImgWithRoundAndDirectJt(Context context, ImageView intoImageView, String imgUrl, int direct) {
        // The transform also changes the view's width and height to match the scaled image, so the
        // view's layout params must be RelativeLayout.LayoutParams.
        if (isError(context)) return;
        Glide.with(context)
                .load(AtzucheReleaseSwitch.checkImgUrl(imgUrl))
                .placeholder(R.drawable.loading_pull)
                .error(R.drawable.ic_error)
                .transform(new GlideRoundAndDirectJtTransform(context,  direct, intoImageView))
                .into(intoImageView);
    }

    /**
     * Scales the image so it covers a box of MAX_Small by MAX_Big, then keeps only the pixels
     * inside a rounded body plus a triangular arrow on the side given by direct. Everything else
     * becomes transparent.
     */
    private static class GlideRoundAndDirectJtTransform extends BitmapTransformation {
        private ImageView intoImageView;// 加载到的imageview
        private float radius = 0f;//圆角半径
        private int direct = 0;//箭头指向 0右 1左
        /**
         * MAX_Small and MAX_Big are the short and long sides of the target box in pixels. The long
         * side goes along the image's longer dimension.
         */
        private float MAX_Small = 0;
        private float MAX_Big = 0;
        /**
         * The arrow is jt_w wide and spans from jt_h to 3 * jt_h down from the top, with its point
         * at 2 * jt_h.
         */
        private float jt_w = 0f;
        private float jt_h = 0f;
        public GlideRoundAndDirectJtTransform(Context context, int direct, ImageView intoImageView) {
            this(context, 2, direct, intoImageView);
        }

        public GlideRoundAndDirectJtTransform(Context context, float radius, int direct, ImageView intoImageView) {
            this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
            this.direct = direct;
            this.intoImageView = intoImageView;
            this.MAX_Small = CommonUtils.Dp2Px(context,60);
            this.MAX_Big = CommonUtils.Dp2Px(context,120);
            this.jt_w = CommonUtils.Dp2Px(context,12);
            this.jt_h = CommonUtils.Dp2Px(context,9);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return roundCropAndDirectJt(pool, toTransform);
        }

        private Bitmap roundCropAndDirectJt(BitmapPool pool, Bitmap source) {
            if (source == null) return null;
            int inwidth = source.getWidth();
            float outwidth = 0;
            int inheight = source.getHeight();
            float outheight = 0;
            float fradio = 1f;
            float h_fradio = 1.0f;
            float w_fradio = 1.0f;
            boolean flg = inwidth < inheight;
            if (flg) {
                outwidth = MAX_Small;
                outheight = MAX_Big;
                w_fradio = outwidth/(float)inwidth;
                h_fradio = outheight/(float)inheight;
            } else {
                outwidth = MAX_Big;
                outheight = MAX_Small;
                w_fradio = outwidth/(float)inwidth;
                h_fradio = outheight/(float)inheight;
            }
            // Taking the larger ratio makes the scaled image fill the box in both directions. With
            // a 150 x 300 box and a 400 x 600 portrait source, the ratios are 0.375 and 0.5, so
            // 0.5 is used and the result is 200 x 300.
            if (w_fradio > h_fradio) {
                fradio = w_fradio;
            } else {
                fradio = h_fradio;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(fradio, fradio);
            Bitmap indismap   = Bitmap.createBitmap(source,
                    0,
                    0,
                    inwidth,
                    inheight,
                    matrix,true);

            // The mask is drawn first in an opaque color. The color's only role is to mark the
            // shape that SRC_IN later fills with the image.
            Bitmap result = Bitmap.createBitmap(indismap.getWidth(), indismap.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            Rect rect = new Rect(0,0, indismap.getWidth(),  indismap.getHeight());
            paint.setAntiAlias(true);//设置画笔无锯齿
            canvas.drawARGB(0, 0, 0, 0); //填充整个Canvas
            paint.setColor(0xff424242);
            if (direct == 0) {
                RectF rectF = new RectF(0F, 0F, indismap.getWidth() - jt_w, indismap.getHeight());
                canvas.drawRoundRect(rectF, radius, radius, paint);
                Path path = new Path();
                // Triangle for the right-pointing arrow: from the body's right edge at jt_h, out
                // to the bitmap's right edge at 2 * jt_h, back to the body edge at 3 * jt_h, then
                // closed.
                path.moveTo(indismap.getWidth() - jt_w, jt_h);
                path.lineTo(indismap.getWidth(), jt_h * 2f);
                path.lineTo(indismap.getWidth() - jt_w, jt_h * 3f);
                path.lineTo(indismap.getWidth() - jt_w, jt_h);
                canvas.drawPath(path, paint);
            }
            if (direct == 1) {
                // As in the right-hand case, the body's left edge is offset by jt_w.
                RectF rectF = new RectF(jt_w, 0F, indismap.getWidth(), indismap.getHeight());
                canvas.drawRoundRect(rectF, radius, radius, paint);
                Path path = new Path();
                path.moveTo( jt_w, jt_h);
                path.lineTo( 0, jt_h * 2f);
                path.lineTo( jt_w, jt_h * 3f);
                path.lineTo( jt_w, jt_h);
                canvas.drawPath(path, paint);
            }
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//取两层绘制交集。显示上层。
            // The image is drawn unshifted over the full bitmap, so the arrow region shows the
            // part of the image that lies under it rather than a separate fill.
            canvas.drawBitmap(indismap, rect, rect, paint);
            final RelativeLayout.LayoutParams mParamsForYFooter =(RelativeLayout.LayoutParams)intoImageView.getLayoutParams();
            final int scaledWidth = indismap.getWidth();
            final int scaledHeight = indismap.getHeight();
            // Transforms run on a Glide worker thread, so the view's size change is posted to its
            // UI thread. The view gets the full scaled size, arrow included.
            intoImageView.post(new Runnable() {
                @Override
                public void run() {
                    mParamsForYFooter.width = scaledWidth;
                    mParamsForYFooter.height = scaledHeight;
                    intoImageView.setLayoutParams(mParamsForYFooter);
                }
            });
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
        }
    }
}
