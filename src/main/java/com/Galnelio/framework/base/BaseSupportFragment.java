package com.Galnelio.framework.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.Galnelio.widget.MyLog;

/**
 * Base of the pages that a BaseSupportActivity shows one at a time. Subclasses build their view
 * in l_onCreateView and get l_onLazyInitView once, before they are first shown;
 * l_onResumeFragment each time they become the visible page (shown, or the screen resumed) and
 * l_onHideFragment when they stop being it (hidden, or the screen paused). A disabled page is not
 * resumed until it is enabled again. l_onActivityResult receives the page's own results.
 */
public abstract class BaseSupportFragment extends Fragment {

    private boolean mEnable = true;
    private boolean mSupportVisible = false;
    private boolean mLazyInited = false;
    private Bundle mSavedState;
    private String mFmDebugTag = getClass().getSimpleName();

    public abstract View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void l_onLazyInitView(Bundle savedInstanceState) {
    }

    public void l_onResumeFragment() {
    }

    public void l_onHideFragment() {
    }

    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * A command the host sends to its pages (e.g. "CMD_HP_RENTER_ReloadAll"); pages that know it
     * act on it.
     */
    public void cmdToAllFramgment(String cmd) {
    }

    public void setFmDebugTag(String tag) {
        mFmDebugTag = tag;
    }

    public void enable() {
        mEnable = true;
    }

    public void disable() {
        mEnable = false;
    }

    public boolean isEnable() {
        return mEnable;
    }

    /**
     * True while this is the page the user sees.
     */
    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSavedState = savedInstanceState;
        return l_onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchSupportVisible(!hidden);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        l_onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Moves the page to visible or not, calling the matching callbacks once per change.
     */
    void dispatchSupportVisible(boolean visible) {
        if (visible == mSupportVisible || (visible && !mEnable) || getView() == null) {
            return;
        }
        mSupportVisible = visible;
        MyLog.d(mFmDebugTag, "supportVisible = " + visible);
        if (visible) {
            if (!mLazyInited) {
                mLazyInited = true;
                l_onLazyInitView(mSavedState);
            }
            l_onResumeFragment();
        } else {
            l_onHideFragment();
        }
    }

    /**
     * The activity this page is attached to, from onAttach on.
     */
    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = requireActivity();
    }
}
