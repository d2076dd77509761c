package com.Galnelio.framework.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.utils.StringUtil;

/**
 * Null-safe setters for the text and image views of list rows and cards.
 */
public class CommonViewUtils {

    /**
     * Adds the image service's resize step (fit within width x height px) to an image URL. An
     * empty URL or a size that is not positive leaves the URL as it is.
     */
    public static String addOssResizeParam(String url, int width, int height) {
        if (StringUtil.isEmpty(url) || width <= 0 || height <= 0) {
            return url;
        }
        String param = "x-oss-process=image/resize,m_lfit,w_" + width + ",h_" + height;
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    public static void setImageViewValue(Context context, ImageView iv, String url) {
        GlideUtils.loadImg(context, iv, url);
    }

    /**
     * Hides the image when there is no URL, else shows and loads it.
     */
    public static void setImageViewValue2(Context context, ImageView iv, String url) {
        if (StringUtil.isEmpty(url)) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(context, iv, url);
        }
    }

    /**
     * Null text clears the view.
     */
    public static void setTextViewValue(TextView tv, String str) {
        tv.setText(str == null ? "" : str);
    }

    /**
     * Empty text shows "--".
     */
    public static void setTextViewValue2(TextView tv, String str) {
        tv.setText(StringUtil.isEmpty(str) ? "--" : str);
    }

    /**
     * Empty text hides the view; other text shows it.
     */
    public static void setTextViewValueWithGone(TextView tv, String str) {
        if (StringUtil.isEmpty(str)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(str);
            tv.setVisibility(View.VISIBLE);
        }
    }

    public static void setTextViewValueWithDefault(TextView tv, String str, String def) {
        tv.setText(StringUtil.isEmpty(str) ? def : str);
    }
}
