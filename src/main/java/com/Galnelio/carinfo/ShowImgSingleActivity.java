/*
 * Full-screen viewer for one image, whose path and mode come from the launching Intent. onCreate
 * reads them, loads the image with Glide and puts a touch listener on the whole layout. That
 * listener feeds a ScaleGestureDetector for pinch zoom and treats two quick presses as a reset.
 * onResume shows the action buttons for the mode, and each button sets a result code and finishes,
 * so the caller learns the chosen action from the result alone.
 */
package com.Galnelio.carinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ShowImgSingleActivity extends BaseActivity {

    /**
     * Result codes returned to the caller, one for each button.
     */
    public static final int RESULT_CODE_CHANGE = 1;
    public static final int RESULT_CODE_FENGMIAN = 2;
    public static final int RESULT_CODE_DELETE = 3;

    /**
     * Modes read from BUNDLE_PIC_TYPE. onResume uses them to decide which buttons become visible.
     */
    public static final int SHOW_IMG_TYPE_DEFAULT = 0;
    public static final int SHOW_IMG_TYPE_FENGMIAN = 1;
    public static final int SHOW_IMG_TYPE_DELETE = 2;
    public static final int SHOW_IMG_TYPE_CHANGE = 3;

    public static final String BUNDLE_PIC_PATH = "bundle_pic_path";
    public static final String BUNDLE_PIC_TYPE = "bundle_pic_type";
    private final String TAG = ShowImgSingleActivity.class.getSimpleName();

    private String picPath;
    @ViewInject(R.id.myImageView)
    private ImageView myImageView;
    @ViewInject(R.id.tvChange)
    private TextView tvChange;
    @ViewInject(R.id.tvFengMian)
    private TextView tvFengMian;
    @ViewInject(R.id.tvDelete)
    private TextView tvDelete;
    private ScaleGestureDetector mScaleDetector;
    @ViewInject(R.id.whole_layout)
    private RelativeLayout whole_layout;
    private Bitmap bmp;

    private int showType = SHOW_IMG_TYPE_DEFAULT;
    /**
     * Time of the last single-finger press, used to detect a double tap. Zero means no press is
     * pending.
     */
    private long lastClick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showimg_single);
        ViewUtils.inject(this);
        getArgument();
        MyLog.i(TAG, "picPath = " + picPath);
        // With no path, no image is loaded and neither the touch listener nor the scale detector
        // is created, so the touch handler never runs without mScaleDetector.
        if (!StringUtil.isNotEmpty(picPath)) {
            return;
        }
        mScaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        GlideUtils.loadImg(this, myImageView, picPath);
        whole_layout.setOnTouchListener(new onDoubleClick());
    }

    @OnClick({R.id.tvChange, R.id.tvFengMian, R.id.tvDelete})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.tvChange:
                setResult(RESULT_CODE_CHANGE);
                finish();
                break;
            case R.id.tvFengMian:
                setResult(RESULT_CODE_FENGMIAN);
                finish();
                break;
            case R.id.tvDelete:
                setResult(RESULT_CODE_DELETE);
                finish();
                break;
        }
    }

    private void getArgument() {
        Intent intent = getIntent();
        // Without an Intent the defaults stay: no path and SHOW_IMG_TYPE_DEFAULT.
        if (intent != null) {
            picPath = intent.getStringExtra(BUNDLE_PIC_PATH);
            showType = intent.getIntExtra(BUNDLE_PIC_TYPE, SHOW_IMG_TYPE_DEFAULT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the listed views are shown or hidden. SHOW_IMG_TYPE_DEFAULT and unknown modes keep
        // the layout's own visibility.
        if (showType == SHOW_IMG_TYPE_FENGMIAN) {
            tvChange.setVisibility(View.VISIBLE);
            tvFengMian.setVisibility(View.VISIBLE);
        } else if (showType == SHOW_IMG_TYPE_DELETE) {
            tvDelete.setVisibility(View.VISIBLE);
        } else if (showType == SHOW_IMG_TYPE_CHANGE) {
            tvChange.setVisibility(View.VISIBLE);
            tvFengMian.setVisibility(View.GONE);
        }
    }

    /**
     * Scales from the size measured in the last layout pass, then moves each margin by half the
     * growth so the centre stays in place. For example, width 1000 and factor 1.2 give width 1200,
     * and the left and right margins each drop by 100. Margins change relative to their current
     * values, so the shifts add up across successive scale events.
     */
    public void dealScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) myImageView.getLayoutParams();
        int imgWidth = myImageView.getMeasuredWidth();
        int imgHeight = myImageView.getMeasuredHeight();
        para.width = (int) (imgWidth * scale);// 按比例缩放图片的宽度
        para.height = (int) (imgHeight * scale);// 按比例缩放图片的高度
        para.leftMargin -= (para.width - imgWidth) / 2;// 始终将缩放后的图片的中心位置处于原来图片中心的位置
        para.topMargin -= (para.height - imgHeight) / 2;
        para.rightMargin -= (para.width - imgWidth) / 2;
        para.bottomMargin -= (para.height - imgHeight) / 2;
        myImageView.setLayoutParams(para);
    }

    /**
     * Restores full width, natural height and zero margins, undoing every change made by
     * dealScale.
     */
    public void resetScale() {
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) myImageView.getLayoutParams();
        para.width = ViewGroup.LayoutParams.MATCH_PARENT;
        para.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        para.leftMargin = 0;
        para.topMargin = 0;
        para.rightMargin = 0;
        para.bottomMargin = 0;
        myImageView.setLayoutParams(para);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            dealScale(detector);
            // Returning true consumes this factor, so the next factor is measured from this point.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector go on to report onScale for this gesture.
            return true;
        }
    }

    class onDoubleClick implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A press within 1000 ms of the previous single-finger press resets the zoom and
            // consumes the event, and lastClick is not updated then. Any two-finger event clears
            // lastClick, so a pinch does not count as a first tap.
            if (event.getAction() == MotionEvent.ACTION_DOWN && event.getPointerCount() == 1) {
                long currentClick = System.currentTimeMillis();
                if (currentClick - lastClick < 1000) {
                    resetScale();// 双击还原图片大小
                    return true;
                }
                lastClick = currentClick;
            }
            if (event.getPointerCount() == 2) {
                lastClick = 0;
            }
            // Every other event goes to the scale detector, and its return value is passed back as
            // the listener's.
            return mScaleDetector.onTouchEvent(event);
        }
    }
}
