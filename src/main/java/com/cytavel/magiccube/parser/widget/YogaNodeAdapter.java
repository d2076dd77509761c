package com.cytavel.magiccube.parser.widget;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.YogaNode;

/**
 * Joins a widget to its Yoga node. The box is laid out by the parent's LinearLayout (see
 * ContainerWidget), so the sizes a widget sets on its node (the status bar's height, an image's
 * aspect ratio) are put on its view's layout params.
 */
public class YogaNodeAdapter {

    private final BaseWidget<?> widget;

    private final YogaNode yogaNode = new YogaNode() {
        @Override
        public void setHeight(float height) {
            super.setHeight(height);
            setViewHeight(Math.round(height));
        }

        /** The height follows the laid-out width: width / aspectRatio. */
        @Override
        public void setAspectRatio(float aspectRatio) {
            super.setAspectRatio(aspectRatio);
            widget.getView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    if (r - l > 0) {
                        v.removeOnLayoutChangeListener(this);
                        v.post(() -> setViewHeight(Math.round((r - l) / aspectRatio)));
                    }
                }
            });
        }
    };

    public YogaNodeAdapter(BaseWidget<?> widget) {
        this.widget = widget;
    }

    public YogaNode getYogaNode() {
        return yogaNode;
    }

    /** Called when the widget's box is laid out: its fixed width, in px. */
    void setWidth(int width) {
        if (width > 0) {
            yogaNode.setWidth(width);
        }
    }

    private void setViewHeight(int height) {
        ViewGroup.LayoutParams params = widget.getView().getLayoutParams();
        if (params != null) {
            params.height = height;
            widget.getView().setLayoutParams(params);
        }
    }
}
