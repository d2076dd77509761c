/*
 * Renders a view into a Bitmap and saves it. layoutView measures the view at an exact width and a
 * capped height, then lays it out at the measured size. loadBitmapFromView lays the view out at
 * the target size and draws it onto an ARGB_8888 bitmap. viewSaveToImage shows that bitmap in an
 * ImageView and writes it as a PNG into the image cache directory when external storage is
 * mounted.
 */
package com.Galnelio.framework.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.Galnelio.framework.cache_dir.AtCacheDir;

import java.io.File;
import java.io.FileOutputStream;

public class ViewToImageUtils {
    /**
     * 布局转图片..
     */
    // 释放先... 让视图重新绘制一次...
    public void layoutView(View v, int width, int height) {
        // 测量使用的View
        v.layout(0, 0, width, height);
        // The width is exact, while the height is AT_MOST 10000, so the content chooses its own
        // height up to that cap.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        //然后将宽度值和高度值传递给measure方法，重新去测量实际值
        v.measure(measuredWidth, measuredHeight);

        // 重新布局..
        // 这样才是刷新最新的视图。你再从控件去获取宽度已经是最新的宽高了
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * 将view绘制到canvas上来获取图片的Bitmap
     *
     * @param v      传入要保存到图片的view
     * @param width  要设置到生成图片的宽度值，为0时使用view的宽度
     * @param height 要设置到生成图片的高度值，为0时使用view的高度
     * @return 返回view上绘制的内容的图片根据传入的宽度和高度生成的Bitmap
     */
    public Bitmap loadBitmapFromView(View v, int width, int height) {
        // A zero size falls back to the view's current size; a view that has not been laid out yet
        // still has 0, and Bitmap.createBitmap throws IllegalArgumentException for a zero
        // dimension.
        if (width == 0) {
            width = v.getWidth();
        }
        if (height == 0) {
            height = v.getHeight();
        }
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.TRANSPARENT);
        //layout函数用于给view设定位置，四个参数分别代表左上右下四个点的坐标值，单位是像素
        //既然传递的是View的宽度与高度，那么这里就表示从左上角的（0,0）坐标开始，平移一个view的宽与高的距离
        v.layout(0, 0, width, height);
        //将view画布上的内容绘制到canvas上，注意，这里是将内容绘制到bitmap上
        v.draw(c);
        return b;
    }

    public void viewSaveToImage(View view, ImageView imageView) {
        // Zero sizes mean the view's current laid-out size is used.
        Bitmap bitmap = loadBitmapFromView(view, 0, 0);
        imageView.setImageBitmap(bitmap);
        try {
            // 判断手机设备是否有SD卡
            boolean isHasSDCard = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
            if (isHasSDCard) {
                // 图片压缩缓存目录
                File sdRoot = new File(AtCacheDir.getImageCommpressDir());
                // The file name is fixed, so each call overwrites the same file in the cache
                // directory.
                File file = new File(sdRoot, "test.png");
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value 90 has no effect; the finally block
                    // closes the stream even if compress or flush throws.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            } else {
                // Without mounted storage the exception is caught just below and only printed; the
                // ImageView has already received the bitmap.
                throw new Exception("创建文件失败!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //释放drawing cache
        view.destroyDrawingCache();
    }
}
