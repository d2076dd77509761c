/*
 * Shows one image in a preview page, using the path and the flag that the hosting activity puts in
 * its arguments. When the view is created it finds its views, loads the image with Glide if the
 * path is non-empty, and paints the background black unless the page is flagged as the transition
 * photo. A flagged page gets its black background the first time lazy init runs. The activity
 * calls changeBg to recolor the page before it leaves.
 */
package com.Galnelio.framework.image_pick.previewlibrary;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.utils.StringUtil;

public class PhotoFragment extends BaseSupportFragment {

    private ImageView photoView;
    public final static String KEY_PATH = "key_path";
    public final static String KEY_START_BOUND = "startBounds";
    public final static String KEY_TRANS_PHOTO = "is_trans_photo";

    private View rootView;
    private String picPath;
    private PhotoActivity context;

    private boolean isTransPhoto = false;
    private boolean isLoaded = false;

    /**
     * rootView is set only in initView, so this works only after the fragment's view has been
     * created.
     */
    public void changeBg(int color) {
        rootView.setBackgroundColor(color);
    }

    @Override
    public void l_onResumeFragment() {

    }

    @Override
    public void l_onHideFragment() {

    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.multiple_image_photo_fm_layout, container, false);
        // The cast assumes the host is PhotoActivity; any other host throws ClassCastException.
        context = (PhotoActivity) getActivity();
        initView(view);
        initData();
        return view;
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
        // isLoaded makes the black background apply once per fragment instance.
        if (isLoaded) return;

        isLoaded = true;
        rootView.setBackgroundColor(Color.BLACK);
    }

    private void initView(View v) {
        photoView = v.findViewById(R.id.photoView);
        rootView = v.findViewById(R.id.rootView);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            picPath = bundle.getString(KEY_PATH);
            isTransPhoto = bundle.getBoolean(KEY_TRANS_PHOTO, false);
            if (StringUtil.isNotEmpty(picPath)) {
                GlideUtils.loadImg(getContext(), photoView, picPath);
            }
        }

        // A flagged page stays uncolored here; l_onLazyInitView paints it black later.
        if (!isTransPhoto) {
            rootView.setBackgroundColor(Color.BLACK);
        }
    }

}
