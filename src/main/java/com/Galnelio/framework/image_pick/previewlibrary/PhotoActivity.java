/*
 * Shows a swipeable preview of the images passed in the intent and lets the user toggle a chosen
 * flag on each one, returning the flag of the image being shown when it closes. The static starter
 * packs the list and an error message into the intent. In onCreate, initDate reads them and builds
 * one PhotoFragment per item, then initView wires the pager, the page counter and the toggle. The
 * page listener keeps currentIndex equal to the pager position, and updateConfirmView and finish
 * both read the item at that index. Back presses and the left button both go through transformOut.
 */
package com.Galnelio.framework.image_pick.previewlibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseSupportActivity {

    /**
     * View pager to swipe between images
     */
    private PhotoViewPager viewPager;
    /**
     * 显示当前图片的页数
     */
    private TextView ltAddDot;
    private boolean isTransformOut = false;

    private int currentIndex;
    private List<PhotoFragment> fragments = new ArrayList<>();     //每个item的页面
    private List<ThumbViewInfo> imgUrls;

    /**
     * 当前图片是否选中的图标
     **/
    private ImageView chooseCtrlImg;
    private String mChoosedErrMsg = "";

    /**
     * Opens the preview for a result; a non-empty choosedErrMsg makes the toggle show that text as
     * a toast instead of changing the flag.
     */
    public static void startActivityForResult(Activity activity, ArrayList<ThumbViewInfo> imgUrls, int requestCode, String choosedErrMsg) {
        Intent localIntent = new Intent(activity, PhotoActivity.class);
        localIntent.putParcelableArrayListExtra("imagePaths", imgUrls);
        localIntent.putExtra("choosedErrMsg", choosedErrMsg);
        activity.startActivityForResult(localIntent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multiple_imge_preview_photo);
        TextView title = findViewById(R.id.title_back_g);
        title.setText("预览");
        initDate();
        // initDate calls finish when the intent has no list, so this return keeps initView from
        // running over a null imgUrls.
        if (imgUrls == null) {
            return;
        }
        initView();
        findViewById(R.id.left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transformOut();
            }
        });
    }

    /**
     * Reads the extras and builds the fragments in list order, so fragment i shows imgUrls item i
     * and the adapter positions match list indexes.
     */
    private void initDate() {
        imgUrls = getIntent().getParcelableArrayListExtra("imagePaths");
        mChoosedErrMsg = getIntent().getStringExtra("choosedErrMsg");
        currentIndex = 0;
        if (imgUrls != null) {
            for (int i = 0; i < imgUrls.size(); i++) {
                PhotoFragment fragment = new PhotoFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(PhotoFragment.KEY_PATH, imgUrls.get(i).getUri());
                bundle.putParcelable(PhotoFragment.KEY_START_BOUND, imgUrls.get(i).getBounds());
                // currentIndex is still 0 here, so only the first fragment is flagged: with three
                // images the flags are true, false, false.
                bundle.putBoolean(PhotoFragment.KEY_TRANS_PHOTO, currentIndex == i);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        } else {
            this.finish();
        }
    }

    private void initView() {
        viewPager = findViewById(R.id.viewPager);

        ltAddDot = findViewById(R.id.ltAddDot);
        // The counter is one-based, so index 0 of a three-image list shows 1/3.
        ltAddDot.setText((currentIndex + 1) + "/" + imgUrls.size());
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //viewPager滑动时显示处于第几页
                if (ltAddDot != null)
                    ltAddDot.setText((position + 1) + "/" + imgUrls.size());
                // currentIndex must follow the pager because the toggle, the icon and the returned
                // result all read the item at this index.
                currentIndex = position;
                viewPager.setCurrentItem(currentIndex, true);
                // Passing false only redraws the icon from the newly shown item's flag, without
                // toggling it.
                updateConfirmView(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(currentIndex);

        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        View chooseCtrl = findViewById(R.id.chooseCtrl);
        chooseCtrlImg = findViewById(R.id.chooseCtrlImg);
        chooseCtrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-empty error message blocks the toggle entirely, so no item's flag can
                // change on this screen.
                if (StringUtil.isNotEmpty(mChoosedErrMsg)) {
                    ToastUtil.showShort(mChoosedErrMsg);
                } else {
                    updateConfirmView(true);
                }
            }
        });
        // Sets the icon for the first image before any page change has fired.
        updateConfirmView(false);
    }

    /**
     * 更新图片是否已选中图标
     **/
    private void updateConfirmView(boolean isUpdate) {
        // Expects imgUrls to be non-null and currentIndex within range; both hold once initView
        // has run.
        ThumbViewInfo info = imgUrls.get(currentIndex);
        if (isUpdate) {
            info.switchChoosed();
        }

        if (info.isChoosed()) {
            chooseCtrlImg.setImageResource(R.drawable.choose_click);
        } else {
            chooseCtrlImg.setImageResource(R.drawable.choose_normal);
        }
    }

    @Override
    public void finish() {
        // The guard is needed because initDate can call finish before a list exists, and then no
        // result is set.
        if (imgUrls != null && currentIndex < imgUrls.size()) {
            ThumbViewInfo info = imgUrls.get(currentIndex);
            Intent intent = new Intent();
            intent.putExtra("req_pic_choosed", info.isChoosed());
            // The result code is RESULT_CANCELED, so callers must read req_pic_choosed rather than
            // test for RESULT_OK.
            setResult(RESULT_CANCELED, intent);
        }
        super.finish();
    }

    /**
     * The isTransformOut flag makes this run once, so a second back press or tap during exit is
     * ignored; it hides the counter and clears the current page's background before finishing.
     */
    public void transformOut() {
        if (isTransformOut) {
            return;
        }
        isTransformOut = true;
        int index = viewPager.getCurrentItem();
        if (index < imgUrls.size()) {
            PhotoFragment fragment = fragments.get(index);
            ltAddDot.setVisibility(View.GONE);
            fragment.changeBg(Color.TRANSPARENT);
        }
        exit();
    }

    private void exit() {
        finish();
        // Called right after finish, passing 0 and 0 turns off the window exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressedSupport() {
        transformOut();
    }

    /**
     * Hands back the fragments built in initDate instead of creating new ones, so getCount equals
     * the number of images.
     */
    private class PhotoPagerAdapter extends FragmentPagerAdapter {
        PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
