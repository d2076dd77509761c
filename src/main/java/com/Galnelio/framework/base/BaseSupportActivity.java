package com.Galnelio.framework.base;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Base of the screens that show one of several BaseSupportFragment pages at a time in a
 * container (the main tabs, for example), and of screens that handle the back key through
 * onBackPressedSupport. Results of the screens it starts go to the page on show.
 */
public class BaseSupportActivity extends BaseActivity {

    private BaseSupportFragment[] mFragments;
    private int mContainerId;
    private int mCurrentIndex = -1;

    /**
     * Puts the pages in the container and shows the one at showIndex; the others are hidden until
     * shown (their views are made now, their lazy init waits). Pages the system restored keep
     * their state and are reused.
     */
    public void initFragment(int containerId, int showIndex, BaseSupportFragment[] fragments) {
        mContainerId = containerId;
        mFragments = fragments;
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = fm.findFragmentByTag(tagOf(i));
            if (restored instanceof BaseSupportFragment) {
                fragments[i] = (BaseSupportFragment) restored;
            }
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                showOrAdd(ft, containerId, fragments[i], i);
                if (i != showIndex) {
                    ft.hide(fragments[i]);
                }
            }
        }
        ft.commitNowAllowingStateLoss();
        mCurrentIndex = showIndex;
    }

    private static void showOrAdd(FragmentTransaction ft, int containerId, BaseSupportFragment fragment, int index) {
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(containerId, fragment, tagOf(index));
        }
    }

    private static String tagOf(int index) {
        return "support_fm_" + index;
    }

    /**
     * Hides the current page and shows (and enables) the page at index; for the current page, it
     * only enables and resumes it.
     */
    public void showHideFragment(int index) {
        if (mFragments == null || mFragments[index] == null) {
            return;
        }
        if (index == mCurrentIndex) {
            resumeCurrentFragment();
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        BaseSupportFragment current = getCurrentFragment();
        if (current != null) {
            ft.hide(current);
        }
        BaseSupportFragment target = mFragments[index];
        target.enable();
        showOrAdd(ft, mContainerId, target, index);
        ft.commitNowAllowingStateLoss();
        mCurrentIndex = index;
    }

    public int getCurrentFragmentIndex() {
        return mCurrentIndex;
    }

    public BaseSupportFragment getCurrentFragment() {
        return (mFragments == null || mCurrentIndex < 0) ? null : mFragments[mCurrentIndex];
    }

    /**
     * Keeps the current page from being resumed until resumeCurrentFragment.
     */
    public void disableCurrentFragment() {
        BaseSupportFragment current = getCurrentFragment();
        if (current != null) {
            current.disable();
        }
    }

    /**
     * Enables the current page and resumes it if it is not the visible page yet.
     */
    public void resumeCurrentFragment() {
        BaseSupportFragment current = getCurrentFragment();
        if (current != null) {
            current.enable();
            if (current.isResumed() && !current.isHidden()) {
                current.dispatchSupportVisible(true);
            }
        }
    }

    /**
     * Results of the screens started from this screen (a page starts them through its activity)
     * go to the page on show.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A page's own requests carry the result registry's codes (0x10000 and up) and reach the
        // page through the registry.
        BaseSupportFragment current = getCurrentFragment();
        if (current != null && (requestCode & 0xffff0000) == 0) {
            current.l_onActivityResult(requestCode, resultCode, data);
        }
    }

    public void cmdToAllFramgment(String cmd) {
        if (mFragments == null) {
            return;
        }
        for (BaseSupportFragment fragment : mFragments) {
            if (fragment != null) {
                fragment.cmdToAllFramgment(cmd);
            }
        }
    }

    public void cmdToCurrentFramgment(String cmd) {
        BaseSupportFragment current = getCurrentFragment();
        if (current != null) {
            current.cmdToAllFramgment(cmd);
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * The back key; by default it closes the screen.
     */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }
}
