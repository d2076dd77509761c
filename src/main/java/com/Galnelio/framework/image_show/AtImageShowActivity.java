/*
 * Callers start this screen through startThisAct or startThisActForResult, which pack the images,
 * the start index, the page-number flag and the watermark text into the intent. onCreate reads
 * them back, builds one page per entry on demand in a PagerAdapter, and keeps the "n/total" label
 * in step through onPageSelected. A drawable entry is parsed from the text after the prefix; every
 * other entry goes to GlideUtils as a string. finish is overridden, so any call to it sets
 * RESULT_OK with the page shown.
 */
package com.Galnelio.framework.image_show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;

import butterknife.ButterKnife;

/**
 * Full-screen pager over a list of images (URLs, file paths, or "Andr_ResID#id" for a drawable),
 * opened at a given index, with "n/total" under it unless hidden and an optional watermark
 * text on each image. A tap closes it; the caller gets the index last shown as AIMG_SHOW_POS.
 */
public class AtImageShowActivity extends BaseActivity {

    /**
     * Request code used by startThisAct when given an Activity; isThisActResult matches results
     * against it.
     */
    public static final int REQ_CODE = 4004;
    public static final String RESULT_POS_KEY = "AIMG_SHOW_POS";
    private static final String RES_ID_PREFIX = "Andr_ResID#";

    View page_ll;
    View statusBarView;
    ViewPager imageViewPager;
    TextView pageNum;

    /**
     * Never null after onCreate; a missing extra becomes an empty list.
     */
    private ArrayList<String> mImages;

    public static void startThisAct(Context context, ArrayList<String> images, int current) {
        startThisAct(context, images, current, false);
    }

    public static void startThisAct(Context context, ArrayList<String> images, int current, boolean hidePageNum) {
        // Only an Activity can receive a result; any other context starts the screen without one
        // and needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context instanceof Activity) {
            startThisActForResult((Activity) context, images, current, hidePageNum, null, REQ_CODE);
        } else {
            Intent it = newIntent(context, images, current, hidePageNum, null);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }
    }

    public static void startThisActForResult(Activity act, ArrayList<String> images, int current,
                                             boolean hidePageNum, String markText, int requestCode) {
        act.startActivityForResult(newIntent(act, images, current, hidePageNum, markText), requestCode);
    }

    private static Intent newIntent(Context context, ArrayList<String> images, int current, boolean hidePageNum, String markText) {
        Intent it = new Intent(context, AtImageShowActivity.class);
        it.putStringArrayListExtra("images", images);
        it.putExtra("current", current);
        it.putExtra("hidePageNum", hidePageNum);
        it.putExtra("markText", markText);
        return it;
    }

    /**
     * True for the result of this screen opened by startThisAct.
     */
    public static boolean isThisActResult(int requestCode, int resultCode) {
        // Once this is true, the caller reads the page index from RESULT_POS_KEY in the data.
        return requestCode == REQ_CODE && resultCode == RESULT_OK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_image_show_act);
        ButterKnife.bind(this);

        Intent it = getIntent();
        mImages = it.getStringArrayListExtra("images");
        // Keeps getCount and the index check below from meeting null.
        if (mImages == null) {
            mImages = new ArrayList<String>();
        }
        final String markText = it.getStringExtra("markText");
        pageNum.setVisibility(it.getBooleanExtra("hidePageNum", false) ? View.GONE : View.VISIBLE);

        imageViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the FrameLayout returned by instantiateItem, so the view and
                // its key are the same object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(AtImageShowActivity.this);
                ImageView iv = new ImageView(AtImageShowActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                page.addView(iv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                String img = mImages.get(position);
                // Example: "Andr_ResID#123" loads resource id 123; a suffix that is not a number
                // makes parseInt throw NumberFormatException.
                if (img != null && img.startsWith(RES_ID_PREFIX)) {
                    GlideUtils.loadImg(AtImageShowActivity.this, iv, Integer.parseInt(img.substring(RES_ID_PREFIX.length())));
                } else {
                    GlideUtils.loadImg(AtImageShowActivity.this, iv, img);
                }
                if (StringUtil.isNotEmpty(markText)) {
                    TextView mark = new TextView(AtImageShowActivity.this);
                    mark.setText(markText);
                    // Alpha 120 of 255 makes the watermark white at about 47% opacity.
                    mark.setTextColor(Color.argb(120, 255, 255, 255));
                    page.addView(mark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
                // The click listener sits on the page rather than the ImageView, so a tap anywhere
                // on the page, watermark included, closes the screen.
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        imageViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageNum(position);
            }
        });
        int current = it.getIntExtra("current", 0);
        // An out-of-range start falls back to the first page; for example, 5 with three images
        // opens at 0.
        if (current < 0 || current >= mImages.size()) {
            current = 0;
        }
        // false jumps to the page without scrolling, and the label for the start page is set
        // directly.
        imageViewPager.setCurrentItem(current, false);
        showPageNum(current);
    }

    private void showPageNum(int position) {
        // Shows the zero-based position one-based: position 0 of 3 images reads "1/3".
        pageNum.setText((position + 1) + "/" + mImages.size());
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // -1 is sent if the pager was never bound.
        data.putExtra(RESULT_POS_KEY, imageViewPager == null ? -1 : imageViewPager.getCurrentItem());
        setResult(RESULT_OK, data);
        super.finish();
    }
}
