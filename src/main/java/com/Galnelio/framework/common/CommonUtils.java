package com.Galnelio.framework.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.Galnelio.utils.StringUtil;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen sizes and unit conversion, text measuring, keyboard, popup, phone-number formatting in
 * edit fields, and a few small helpers shared by the screens.
 */
public class CommonUtils {

    private static final String TAG = "CommonUtils";
    /** Width in dp that the layouts are drawn for; getWindowDimensionZoom is 1 at this width. */
    private static final float DESIGN_WIDTH_DP = 360f;

    public static int Dp2Px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int Px2Dp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /** Density 3 (xxhdpi) and up. */
    public static boolean isHighDensity(float density) {
        return density >= 3f;
    }

    /** Below density 2 (xhdpi). */
    public static boolean isLowDensity(float density) {
        return density < 2f;
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getScreenHW(context)[0];
    }

    public static int getScreenHeight(Context context) {
        return getScreenHW(context)[1];
    }

    /** {width, height} in pixels of the display, without the system bars. */
    public static int[] getScreenHW(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** Full display height, system bars included. */
    public static int getScreenRealHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /** Height the activity's content can use: the visible frame of its window, else the screen. */
    public static int getFullActivityHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height() > 0 ? rect.height() : getScreenHeight(activity);
    }

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Screen width in dp over the design width, e.g. 1.0 for 1080px at 3x. */
    public static double getWindowDimensionZoom(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density / DESIGN_WIDTH_DP;
    }

    /** Pixel width of text drawn at textSizeSp. */
    public static float getTextViewWidth(Context context, String text, float textSizeSp) {
        return measure(context, text, spToPx(context, textSizeSp), false);
    }

    /** As getTextViewWidth, for a bold face. */
    public static float getBoldTextViewWidth(Context context, String text, float textSizeSp) {
        return measure(context, text, spToPx(context, textSizeSp), true);
    }

    /** Pixel width of text drawn at textSizeDp. */
    public static float getTextViewWidth2(Context context, String text, float textSizeDp) {
        return measure(context, text, Dp2Px(context, textSizeDp), false);
    }

    /** Pixel width of text drawn at a size already in pixels. */
    public static float getTextViewWidthAsPx(Context context, String text, float textSizePx) {
        return measure(context, text, textSizePx, false);
    }

    private static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    private static float measure(Context context, String text, float sizePx, boolean bold) {
        if (text == null) {
            return 0f;
        }
        Paint paint = new Paint();
        paint.setTextSize(sizePx);
        if (bold) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return paint.measureText(text);
    }

    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /** Shows the keyboard for v when show is true, hides it otherwise. */
    public static void ShowKeyboard(View v, boolean show) {
        if (!show) {
            HideKeyboard(v);
            return;
        }
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Shows the popup under the anchor, unless the activity is going away. */
    public static void showPopupWindow(Activity activity, PopupWindow popupWindow, View anchor) {
        if (activity == null || activity.isFinishing() || popupWindow == null) {
            return;
        }
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Formats a mobile number being typed as 3-4-4 ("138 0013 8000"). Called from a TextWatcher's
     * onTextChanged with its arguments; the watcher is detached while the text is rewritten.
     */
    public static void formatPhoneNumber(String s, int start, int before, int count, EditText editText, TextWatcher watcher) {
        formatTheNumber(s, start, before, count, editText, new int[]{3, 4, 4}, watcher);
    }

    /**
     * Regroups the digits of s with a space after each group size in groups, keeping the cursor
     * after the same digit. Digits past the last group are appended to it.
     */
    public static void formatTheNumber(String s, int start, int before, int count, EditText editText, int[] groups, TextWatcher watcher) {
        if (s == null || editText == null) {
            return;
        }
        String digits = s.replaceAll("\\s", "");
        // How many digits stand before the cursor after this edit.
        int cursor = Math.min(Math.max(start + count, 0), s.length());
        int digitsBefore = s.substring(0, cursor).replaceAll("\\s", "").length();

        StringBuilder sb = new StringBuilder();
        int pos = 0;
        int newCursor = 0;
        for (int g = 0; g < groups.length && pos < digits.length(); g++) {
            int len = (g == groups.length - 1) ? digits.length() - pos : Math.min(groups[g], digits.length() - pos);
            if (sb.length() > 0) {
                sb.append(' ');
            }
            for (int i = 0; i < len; i++) {
                sb.append(digits.charAt(pos++));
                if (pos == digitsBefore) {
                    newCursor = sb.length();
                }
            }
        }
        String formatted = sb.toString();
        if (formatted.equals(s)) {
            return;
        }
        if (watcher != null) {
            editText.removeTextChangedListener(watcher);
        }
        editText.setText(formatted);
        editText.setSelection(Math.min(newCursor, formatted.length()));
        if (watcher != null) {
            editText.addTextChangedListener(watcher);
        }
    }

    /**
     * Splits an amount text into {prefix, number, suffix}: "¥100" gives {"¥", "100", ""}, "8.5折"
     * gives {"", "8.5", "折"}. Text without a number gives {"", text, ""}.
     */
    public static String[] getAmountValues(String showPreferential) {
        if (StringUtil.isEmpty(showPreferential)) {
            return new String[]{"", "", ""};
        }
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(showPreferential);
        if (!m.find()) {
            return new String[]{"", showPreferential, ""};
        }
        return new String[]{showPreferential.substring(0, m.start()), m.group(), showPreferential.substring(m.end())};
    }

    /** Appends param to url's query ("?" or "&"); an empty param leaves url as it is. */
    public static String addParmToUrl(String url, String param) {
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(param)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    /** Lower-case hex MD5 of the UTF-8 bytes; "" for null. */
    public static String md5(String str) {
        if (str == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** True when the top activity of the app's task is an instance of cls. */
    public static boolean isActivityTop(Class<?> cls, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = am == null ? null : am.getAppTasks();
        if (tasks == null || tasks.isEmpty() || tasks.get(0).getTaskInfo().topActivity == null) {
            return false;
        }
        return cls.getName().equals(tasks.get(0).getTaskInfo().topActivity.getClassName());
    }

    /** Opens this app's page in the app store. */
    public static void toMarket() {
        Context context = Utils.getApp();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "toMarket: no store app, " + e);
        }
    }

    /** Copies an asset to savePath, creating its folder; false on failure. */
    public static boolean copyAssestFileToSdcard(Context context, String assetName, String savePath) {
        File out = new File(savePath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (InputStream in = context.getAssets().open(assetName); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "copyAssestFileToSdcard " + assetName + ": " + e);
            return false;
        }
    }

    public static void logMap(Map<String, ?> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Log.i(TAG, "logMap, " + entry.getKey() + " = " + entry.getValue());
        }
    }

    public static void logMap2(Map<String, ?> map) {
        logMap(map);
    }

    /** Logs msg in chunks, since logcat cuts a line at about 4000 characters. */
    public static void printLongLog(String tag, String msg) {
        if (msg == null) {
            return;
        }
        for (int i = 0; i < msg.length(); i += 3000) {
            Log.i(tag, msg.substring(i, Math.min(msg.length(), i + 3000)));
        }
    }
}
