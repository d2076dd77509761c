/*
 * Renders the whole content of a ScrollView, including the part scrolled out of view, into an
 * ARGB_8888 bitmap as wide as the view and as tall as its children combined.
 */
package com.Galnelio.framework.view_pick;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

public class ViewPickTool {

    public interface ImageDownLoadCallBack{
        void onDownLoadSuccess();

        void onDownLoadFailed();
    }
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        // 获取ScrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // Child heights are summed because the ScrollView's own height is only the visible
            // viewport; a total of zero makes createBitmap throw.
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        scrollView.draw(canvas);
        return bitmap;

    }
}
