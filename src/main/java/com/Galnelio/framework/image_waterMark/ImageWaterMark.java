/*
 * Stamps text watermarks onto an image file with the androidwm WatermarkBuilder, writes the result
 * as a PNG in the source's directory, and returns the path to use afterwards. mark lays out a
 * fixed stack of capture-time and location lines near the lower left. markText places one
 * caller-supplied line near the lower right, measured against a resized bitmap. Both share one
 * tail: build the output bitmap, compress it to the output path, delete the source only on
 * success, and fall back to the source path when saving fails.
 */
package com.Galnelio.framework.image_waterMark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.AtLocationUtils;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.watermark.androidwm.WatermarkBuilder;
import com.watermark.androidwm.bean.WatermarkText;
import com.watermark.androidwm.utils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述：图片加水印
 *
 */
public class ImageWaterMark {
    public static final String ATLP="示例理赔";

    /**
     * 添加图片水印。
     *
     * @param ctx         上下文
     * @param srcPath     源图片
     * @param loc         地址或定位信息
     * @param mOid        不为空时多加一行空白水印
     * @return 带水印后的图片
     */
    public static String mark(Context ctx, String srcPath, AtLocationUtils.stLocationData loc,String mOid) {

        // Decodes the full file with no resize, unlike markText, so the watermark is drawn on the
        // bitmap at its decoded size.
        Bitmap srcBmp = BitmapFactory.decodeFile(srcPath);

        //生成时间文本（格式：拍照时间: yyyyMMdd HH:mm:ss）
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        String timeString = format.format(new Date());

        //地址信息文本（格式：定位地址: 地址）
        String address = loc == null || loc.isEmpty()? "<无定位>" : loc.addr;

        List<WatermarkText> watermarks = new ArrayList<>();
        //空白行
        if (StringUtil.isNotEmpty(mOid)){
            // Positions are fractions of the image. Every line starts at 6% of the width, and y
            // steps 0.75, 0.8, 0.85, so the blank line, when present, sits just above the time
            // line.
            watermarks.add(create(ctx, "", 0.06, 0.75));
        }
        //拍照时间
        watermarks.add(create(ctx, "拍照时间: " + timeString, 0.06, 0.8));
        //拍照地址
        watermarks.add(create(ctx, "定位地址: " + address, 0.06, 0.85));


        //加工得到最终文件
        File f=new File(srcPath);
        // Output goes into the same directory with a prefix, so /x/photo.jpg becomes
        // /x/watermarked_photo.jpg. FileOutputStream overwrites an existing file of that name.
        String outPath = f.getParentFile().getAbsolutePath() + "/watermarked_" + f.getName();
        Bitmap dstBmp = WatermarkBuilder.create(ctx, srcBmp)
                .loadWatermarkTexts(watermarks)
                .getWatermark()
                .getOutputImage();
        MyLog.e("sup","watermark, srcPath = " + srcPath);
        MyLog.e("sup","watermark, outPath = " + outPath);

        //保存最终文件到磁盘
        FileOutputStream dstFos = null;
        // The source is deleted only after compress reports success. If opening or
        // writing the output fails, the source file stays.
        boolean saved = false;
        try {
            dstFos = new FileOutputStream(outPath);
            saved = dstBmp.compress(Bitmap.CompressFormat.PNG, 100, dstFos);
            try {
                if (saved) f.delete();   //删掉原先的文件
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dstFos != null) {
                try {
                    dstFos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        // outPath is returned only when the write succeeded; otherwise the source path.
        return saved ? outPath : srcPath;
    }

    /**
     * 创建文本水印
     *
     * @param  ctx    上下文
     * @param  text   水印文字
     * @param  x      X坐标
     * @param  y      Y坐标
     * @return WatermarkText
     */
    private static WatermarkText create(Context ctx, String text, double x, double y) {
        // Shared style for mark: fully opaque white text of size 10 with a black shadow.
        return new WatermarkText(text)
                .setPositionX(x)
                .setPositionY(y)
                .setTextAlpha(255)
                .setTextSize(10)
                .setTextColor(Color.WHITE)
                .setTextShadow(0.2f, 3, 3, Color.BLACK);
    }

    /**
     * Style for markText: text and background colours come from app resources, with the same size
     * and shadow as create.
     */
    private static WatermarkText create2(Context ctx, String text, double x, double y) {
        return new WatermarkText(text)
                .setPositionX(x)
                .setPositionY(y)
                .setTextAlpha(255)
                .setTextSize(10)
                .setTextColor(ContextCompat.getColor(ctx, R.color.white_alpha70))
                .setBackgroundColor(ContextCompat.getColor(ctx,R.color.black_alpha20))
                .setTextShadow(0.2f, 3, 3, Color.BLACK);
    }

    /**
     * 添加图片水印。
     *
     * @param ctx         上下文
     * @param srcPath     源图片
     * @param text        水印文本
     * @return 带文字水印后的图片
     */
    public static String markText(Context ctx, String srcPath, String text) {

        Bitmap srcBmp = BitmapFactory.decodeFile(srcPath);
        // The bitmap is rescaled through the library with bound 1024 before any measuring, so maxW
        // and maxH below describe the resized bitmap, not the file.
        srcBmp = BitmapUtils.resizeBitmap(srcBmp, 1024);

        // r is 10dp converted to pixels, used as the margin kept between the text and the right
        // and bottom edges.
        double r = CommonUtils.Dp2Px(ctx,10);
        double textLen = CommonUtils.getTextViewWidth(ctx, text, 10);
        // The width of a single B at size 10 serves as the line height estimate for the vertical
        // offset.
        double textHeight = CommonUtils.getTextViewWidth(ctx, "B", 10);
        double maxW = srcBmp.getWidth();
        double maxH = srcBmp.getHeight();

        MyLog.e("sup","watermark2, textLen = " + textLen + "; maxW = " + maxW + "; maxH= " + maxH);
        // Right-aligns the text as a fraction of the width: with textLen 200, r 30 and maxW 1024,
        // x = 1 - 230/1024 ≈ 0.775.
        double x = 1.0 - (textLen + r) / maxW;   //预留出右边边界
        MyLog.e("sup","watermark2, beginX = " + x);
        List<WatermarkText> watermarks = new ArrayList<>();
        // The same rule applies vertically: textHeight 20, r 30 and maxH 768 give y = 1 - 50/768 ≈
        // 0.935.
        double y =  1.0 - (textHeight + r) / maxH;
        watermarks.add(create2(ctx, text, x, y));

        //加工得到最终文件
        File f=new File(srcPath);
        String outPath = f.getParentFile().getAbsolutePath() + "/watermarked_" + f.getName();
        Bitmap dstBmp = WatermarkBuilder.create(ctx, srcBmp)
                .loadWatermarkTexts(watermarks)
                .getWatermark()
                .getOutputImage();
        MyLog.e("sup","watermark, markText srcPath = " + srcPath);
        MyLog.e("sup","watermark, markText outPath = " + outPath);

        //保存最终文件到磁盘
        FileOutputStream dstFos = null;
        boolean saved = false;
        try {
            dstFos = new FileOutputStream(outPath);
            saved = dstBmp.compress(Bitmap.CompressFormat.PNG, 100, dstFos);
            try {
                // Deletes only if compress reported success. A failed write keeps the source
                // file.
                if (saved) f.delete();   //删掉原先的文件
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dstFos != null) {
                try {
                    dstFos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        return saved ? outPath : srcPath;
    }

}
