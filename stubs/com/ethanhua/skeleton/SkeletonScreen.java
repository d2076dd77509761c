package com.ethanhua.skeleton;

/** Stand-in for Skeleton's SkeletonScreen: a placeholder shown in place of content until hide(). */
public interface SkeletonScreen {
    void show();

    void hide();
}
