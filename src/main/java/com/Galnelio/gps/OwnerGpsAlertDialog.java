/*
 * Shows a full-width GPS warning dialog for an order's vehicle, in a not-installed variant and a
 * fault variant. Both public methods pass their fixed texts to build, which inflates the layout
 * and fills in styled title and subtitle text. It wires two clickable views that each dismiss the
 * dialog and then run an optional callback. The title gets a coloured "GPS" and the plate number
 * gets a custom underline drawn by YellowUnderlineSpan. When the activity is null or finishing,
 * build returns null, so callers must handle a null dialog.
 */
package com.Galnelio.gps;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.utils.StringUtil;

/**
 * 车主端订单 GPS 提示弹窗。
 * 车辆未安装GPS → 提交GPS安装需求
 * 车辆GPS异常   → 联系客服
 */
public class OwnerGpsAlertDialog {

    /**
     * Click callback supplied by callers; either callback may be null, and both listeners skip a
     * null one.
     */
    public interface Action {
        void run();
    }

    /** 标题中"GPS"颜色（#407BFF） */
    private static final int COLOR_BLUE = 0xFF407BFF;
    /** 车牌号下划线颜色（#FFF64C） */
    private static final int COLOR_PLATE_UNDERLINE = 0xFFFFF64C;

    /**
     * 车辆未安装GPS
     */
    public static Dialog showNotInstalled(Activity activity, String carNo,
                                          Action submitRequirement, Action onContinue) {
        return build(activity,
                "车辆未安装GPS",
                "当前订单车辆 ",
                carNo,
                " 未安装GPS设备，存在以下风险：",
                "强烈建议您在交车前完成GPS安装",
                "提交GPS安装需求",
                submitRequirement,
                onContinue);
    }

    /**
     * 车辆GPS异常
     */
    public static Dialog showFault(Activity activity, String carNo,
                                   Action contactService, Action onContinue) {
        return build(activity,
                "车辆GPS异常",
                "当前订单车辆 ",
                carNo,
                " GPS信号异常，存在以下风险：",
                "建议先完成检修再进行交车，如非人为拆除，本单可申请平台改派",
                "联系客服",
                contactService,
                onContinue);
    }

    private static Dialog build(Activity activity, String title, String descPrefix, String carNo,
                                String descSuffix, String riskTip, String mainText,
                                final Action mainAction, final Action onContinue) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_owner_gps_alert, null);
        final Dialog dialog = new Dialog(activity, R.style.myDialogStyles);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // With both flags off, the back key and taps outside do nothing, so the dialog closes only
        // through its two clickable views.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // 宽度设为屏幕宽度
        Window window = dialog.getWindow();
        // Only the width is forced, to the screen width in pixels (for example 1080 on a
        // 1080-pixel-wide display); the height still comes from the layout.
        if (window != null) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dm.widthPixels;
            window.setAttributes(lp);
        }

        TextView tvTitle = view.findViewById(R.id.tv_gps_title);
        TextView tvSubtitle = view.findViewById(R.id.tv_gps_subtitle);
        TextView tvRiskTip = view.findViewById(R.id.tv_gps_gray_tip);
        TextView btnMain = view.findViewById(R.id.btn_gps_main);
        TextView tvContinue = view.findViewById(R.id.tv_gps_continue);

        float density = activity.getResources().getDisplayMetrics().density;
        tvTitle.setText(buildTitleSpan(title));
        tvSubtitle.setText(buildSubtitleSpan(descPrefix, carNo, descSuffix, density));
        tvRiskTip.setText(riskTip);
        btnMain.setText(mainText);

        btnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before running the callback, so the dialog closes even when mainAction
                // is null.
                dismissSafely(dialog);
                if (mainAction != null) {
                    mainAction.run();
                }
            }
        });

        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely(dialog);
                if (onContinue != null) {
                    onContinue.run();
                }
            }
        });

        // A dialog built for a finishing activity is still returned, but it is never shown.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /** 标题：第一个 “GPS” 三个字蓝色 */
    private static CharSequence buildTitleSpan(String full) {
        SpannableString ss = new SpannableString(full);
        // Only the first "GPS" is coloured: in "车辆未安装GPS" idx is 5, giving span 5 to 8; in
        // "车辆GPS异常" idx is 2, giving span 2 to 5.
        int idx = full.indexOf("GPS");
        if (idx >= 0) {
            ss.setSpan(new ForegroundColorSpan(COLOR_BLUE), idx, idx + 3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /** 副文案：车牌号加黄色下划线（距文字 1.5dp） */
    private static CharSequence buildSubtitleSpan(String prefix, String carNo, String suffix,
                                                  float density) {
        // A plate that fails StringUtil.isNotEmpty becomes an empty string, so the subtitle is
        // just prefix plus suffix and no span is added.
        String car = StringUtil.isNotEmpty(carNo) ? carNo : "";
        String full = prefix + car + suffix;
        SpannableString ss = new SpannableString(full);
        if (car.length() > 0) {
            // Span offsets follow from the concatenation: the prefix "当前订单车辆 " has 7 characters,
            // so a plate "ABC123" spans 7 to 13.
            int start = prefix.length();
            int end = start + car.length();
            ss.setSpan(new YellowUnderlineSpan(COLOR_PLATE_UNDERLINE, density), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Skips dialogs that are not showing and only prints exceptions thrown by dismiss, so a click
     * handler never fails here.
     */
    private static void dismissSafely(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 给文字加黄色下划线 Span，下划线距文字基线约 1.5dp，线宽 3dp */
    static class YellowUnderlineSpan extends ReplacementSpan {
        private final int lineColor;
        private final float lineThicknessPx;
        private final float gapPx;

        /**
         * Sizes are converted from dp to pixels once; at density 3.0 the line is 9px thick and the
         * gap is 4.5px.
         */
        YellowUnderlineSpan(int color, float density) {
            this.lineColor = color;
            this.lineThicknessPx = 3f * density;
            this.gapPx = density * 1.5f;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The reported width is the rounded text width, so the plate takes the same horizontal
            // space as plain text; fm is left unchanged, so line height is unaffected.
            return Math.round(paint.measureText(text, start, end));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                         int y, int bottom, Paint paint) {
            // A ReplacementSpan takes over all drawing of its range, so the plate text itself must
            // be drawn here before the line.
            canvas.drawText(text, start, end, x, y, paint);
            float textWidth = paint.measureText(text, start, end);
            // The paint is shared with the rest of the line, so its colour, style and stroke width
            // are saved here and restored after the line is drawn.
            int oldColor = paint.getColor();
            Paint.Style oldStyle = paint.getStyle();
            float oldWidth = paint.getStrokeWidth();
            paint.setColor(lineColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(lineThicknessPx);
            // The stroke is centred on lineY, so its top edge sits gapPx below the baseline: with
            // y=100 at density 3.0, lineY is 109 and the line covers 104.5 to 113.5.
            float lineY = y + gapPx + lineThicknessPx / 2f;
            canvas.drawLine(x, lineY, x + textWidth, lineY, paint);
            paint.setColor(oldColor);
            paint.setStyle(oldStyle);
            paint.setStrokeWidth(oldWidth);
        }
    }
}
