/*
 * Shrinks an image file into a smaller Bitmap or JPEG byte array in two stages. It first reads
 * only the image bounds and picks an integer inSampleSize for a second, downsampled decode. It
 * then re-encodes the result as JPEG at falling quality until a byte limit is met. ShowImg passes
 * its decoded bitmap to compressImage, getLimitImageBytes uses lessenBitmap to retry decoding at
 * sample sizes 2 and 4, and bitmapCompressToBytes2 hands the shrinking to Luban, which writes to
 * the image cache directory. Every decode depends on calling decodeFile with inJustDecodeBounds
 * true before it is reset to false.
 */
package com.Galnelio.Account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.Galnelio.framework.cache_dir.AtCacheDir;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.widget.MyLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;

public class CompressImg {
    /**
     * Used only by bitmapCompressToBytes2, where it is passed to Luban as the ignoreBy threshold.
     */
    private static final int PIC_MAX_SIZE = 2000;

    //	对图片大小进行判断，并压缩处理
    public static Bitmap ShowImg(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds true, this call only fills outWidth and outHeight and returns no
        // pixels.
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;

        int be = 1;
        // The long side is scaled toward 360 for landscape and 600 for portrait. For example,
        // 1080x720 gives be = (int)(1080/360f) = 3. A square image matches neither branch and
        // keeps be = 1.
        if (w > h && w > 360) {
            be = (int) (options.outWidth / (float) 360);
        } else if (w < h && h > 600) {
            be = (int) (options.outHeight / (float) 600);
        }
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;

        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        try {
            // Any exception from the quality pass, including a null bitmap from an undecodable
            // file, becomes a null return.
            return CompressImg.compressImage(bitmap);
        } catch (Exception e) {
            return null;
        }
    }

    //	对图片进行品质压缩
    private static Bitmap compressImage(Bitmap bitmap) {

        ByteArrayOutputStream baos = null;
        baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        // The check uses integer division by 1024, so 301*1024 bytes is the first size that
        // triggers another pass. Each pass re-encodes the original bitmap at 90, 80 and so on,
        // rather than re-encoding the previous output.
        while (baos.toByteArray().length / 1024 > 300) { // 循环判断如果压缩后图片是否大于300kb,大于继续压缩
            baos.reset();// 重置baos即让下一次的写入覆盖之前的内存数据
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;// 每次都减少10
        }
        MyLog.i("baos", "" + baos.toByteArray().length / 1024);
        // Decodes the final JPEG bytes back into a Bitmap, so the returned image carries the JPEG
        // quality loss.
        bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
        MyLog.i("bitmap.w", "" + bitmap.getWidth());


        return bitmap;
    }


    /**
     * 根据指定大小压缩图片
     */
    public static byte[] bitmapCompressToBytes2(String path) {
        ByteArrayOutputStream out = null;
        Bitmap bit = null;
        byte[] bytes = null;
        try {
            if (path == null || path.equals("")) {
                return bytes;
            }
            out = new ByteArrayOutputStream();
            // get() runs synchronously and returns the compressed files written to the cache
            // directory. Only the first file is used.
            List<File> list = Luban.with(GalnelioApplication.getAppContext()).load(path).
                    ignoreBy(PIC_MAX_SIZE)
                    .setTargetDir(AtCacheDir.getImageCommpressDir()).get();
            if (list != null && list.size() > 0) {
                bit = BitmapFactory.decodeFile(list.get(0).getAbsolutePath());
                bit.compress(Bitmap.CompressFormat.JPEG, 100, out);
                bit.recycle();
                bit = null;
            }
            // If Luban returns no file, this is an empty array. It stays null only when an
            // exception is thrown before this line.
            bytes = out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * @param filePath  文件路径
     * @param viewWidth 所占宽度，>0时使用，否则使用图片宽度
     * @param minSize   压缩后的最小边的长度
     * @param maxSize   压缩后的最大长度 单位:mb
     * @return 符合长度的图片字节数组
     */
    public static byte[] getLimitImageBytes(String filePath, int viewWidth, int minSize, long maxSize) {
        // Converts megabytes to bytes using decimal units, so 2 becomes 2,000,000.
        maxSize = maxSize * 1000 * 1000;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设为 true 只获取图片大小
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(filePath, options);
        float width = options.outWidth;
        float height = options.outHeight;
        // When viewWidth is set, both target sides are capped at viewWidth. For example, 800x3000
        // with viewWidth 1080 gives width 800 and height 1080, so the portrait branch below gives
        // ratio 3000/1080 ≈ 2.78, and this is truncated to inSampleSize 2.
        if (viewWidth > 0) {
            width = width <= viewWidth ? width : viewWidth;
        }
        if (viewWidth > 0) {
            if (height < viewWidth) {
                height = width;
            } else {
                height = viewWidth;
            }
        }

        // 缩放比
        float ratio = 1f;
        // 缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        if (width > height && options.outWidth > width) {
            ratio = options.outWidth / width;
        } else if (width < height && options.outHeight > height) {
            ratio = options.outHeight / height;
        }

        // 确保图片不会不显示
        if (ratio <= 0)
            ratio = 1;
        options.inJustDecodeBounds = false;
        // 设置缩放比
        options.inSampleSize = (int) ratio;
        // 重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为 false
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        //图片字节数组
        byte[] uploadBytes = byteArrayOutputStream.toByteArray();

        // 控制图片读取大小,减少内存占用
        if (bitmap.getByteCount() > maxSize) {
            Bitmap inSampleSizeBm;
            options.inSampleSize = 2;
            // First tries half size from the JPEG bytes. It goes to quarter size only if half size
            // is still over the limit, and falls back to the half-size result when quarter size
            // would drop below minSize.
            inSampleSizeBm = lessenBitmap(uploadBytes, options, minSize);
            if (inSampleSizeBm != null) {
                if (inSampleSizeBm.getByteCount() > maxSize) {
                    options.inSampleSize = 4;
                    bitmap = lessenBitmap(uploadBytes, options, minSize);
                    bitmap = bitmap == null ? inSampleSizeBm : bitmap;
                } else {
                    bitmap = inSampleSizeBm;
                }
            }
        }
        //重新压缩
        if (bitmap.getByteCount() > maxSize) {
            int progress = 90;
            // Steps JPEG quality down from 90 by 10 and returns the first encoding whose length
            // fits within maxSize.
            while (true) {
                byteArrayOutputStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, progress, byteArrayOutputStream);
                uploadBytes = byteArrayOutputStream.toByteArray();
                if (uploadBytes.length <= maxSize) {
                    return uploadBytes;
                }
                progress -= 10;
            }
        } else { //符合要求返回
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            uploadBytes = byteArrayOutputStream.toByteArray();
        }
        return uploadBytes;

    }

    /**
     * 自适应宽高，
     */
    private static Bitmap lessenBitmap(byte[] bytes, BitmapFactory.Options options, int minSize) {
        // Predicts the decoded size before decoding. For example, outWidth 1080 with inSampleSize
        // 2 gives 540, and a null return follows if either side is below minSize.
        int height = options.outHeight / options.inSampleSize;
        int width = options.outWidth / options.inSampleSize;
        if (width < minSize || height < minSize) {
            return null;
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(bytes), null, options);
    }

    /**
     * 根据指定大小压缩图片
     */
    public static byte[] bitmapCompressToBytes(String path) {
        byte[] bytes = null;
        if (path != null && !path.equals("")) {
            try {
                Bitmap bitmap = null;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    options.inJustDecodeBounds = false;
                    int w = options.outWidth;
                    int h = options.outHeight;

                    // Uses the longer screen side as the target, whatever the orientation. For
                    // example, on a 1080x2340 screen, screen is 2340, and a 4000x3000 image gives
                    // be = (int)(4000/2340f) = 1.
                    int[] screenWidthHeight = CommonUtils.getScreenHW(GalnelioApplication.getAppContext());
                    int screenWidth = screenWidthHeight[0];
                    int screenHeight = screenWidthHeight[1];
                    float screen = 0;
                    if (screenWidth > screenHeight) {
                        screen = (float) screenWidth;
                    } else {
                        screen = (float) screenHeight;
                    }

                    int be = 1;
                    if (w > h && w > screen) {
                        be = (int) (options.outWidth / screen);
                    } else if (w < h && h > screen) {
                        be = (int) (options.outHeight / screen);
                    }
                    if (be <= 0) {
                        be = 1;
                    }
                    options.inSampleSize = be;
                    MyLog.i("be", "" + be);

                    options.inJustDecodeBounds = false;

                    bitmap = BitmapFactory.decodeFile(path, options);
                    int quality = 100;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    // The limit here is 2500 KB. The first retry encodes at quality 100 again
                    // before quality starts dropping.
                    while (out.toByteArray().length / 1024 > 2500) { // 循环判断如果压缩后图片是否大于2500kb,大于继续压缩
                        out.reset();// 重置baos即让下一次的写入覆盖之前的内存数据
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                        quality -= 10;
                    }

                    out.flush();
                    // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns
                    // the written data.
                    out.close();
                    bytes = out.toByteArray();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }
}
