package com.Galnelio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items from a {@link WheelAdapter}. The current item sits in the middle
 * in dark text with the label after it; dragging moves the wheel item by item and it settles on
 * the nearest one. A cyclic wheel wraps around at both ends.
 */
public class WheelView extends View {
    /** Text size in px of every wheel. */
    public static int TEXT_SIZE = 40;
    /** Space in px above and below each item's text, for every wheel. */
    public static int ITEM_OFFSET = 15;

    /** Told the current position when the user has moved the wheel to another item. */
    public interface WheelViewDataChangeListener {
        void notify(int currentPosition);
    }

    private WheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean isCyclic;
    private String label;
    private String nextDayFlag;
    private int measureMode = -1;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private WheelViewDataChangeListener dataChangeListener;
    private Paint itemPaint;
    private Paint valuePaint;
    private Paint linePaint;
    private float lastY;
    private float scrollOffset;
    private boolean moved;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected int textSize() {
        return TEXT_SIZE;
    }

    /** Sets the default paints and a white background, unless already done. */
    public void initResourcesIfNecessary() {
        if (itemPaint == null) {
            itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            itemPaint.setColor(Color.parseColor("#AAAAAA"));
            itemPaint.setTextAlign(Paint.Align.CENTER);
            valuePaint = new Paint(itemPaint);
            valuePaint.setColor(Color.parseColor("#333333"));
            linePaint = new Paint();
            linePaint.setColor(Color.parseColor("#DDDDDD"));
            if (getBackground() == null) {
                setBackgroundColor(Color.WHITE);
            }
        }
    }

    /** The wheel's background colour (the night-mode pickers use their own). */
    public void setBackgroundColor2(int color) {
        initResourcesIfNecessary();
        setBackgroundColor(color);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** A prefix shown before the current item (e.g. "次日 "), or null for none. */
    public void showNextDayFlag(String flag) {
        this.nextDayFlag = flag;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    /** With a mode above 0 the wheel takes all the width it is offered. */
    public void setOnMeasureModeForce(int mode) {
        measureMode = mode;
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setWheelViewDataChangeListener(WheelViewDataChangeListener listener) {
        dataChangeListener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Moves to index at once (animated is accepted but the move is always direct). */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : changingListeners) {
                l.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        return textSize() + 2 * ITEM_OFFSET;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        initResourcesIfNecessary();
        int height = itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        int width;
        if (measureMode > 0 || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            int chars = adapter == null ? 4 : Math.max(adapter.getMaximumLength(), 1) + (label == null ? 0 : label.length());
            width = resolveSize(chars * textSize() + 2 * ITEM_OFFSET, widthMeasureSpec);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        initResourcesIfNecessary();
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        itemPaint.setTextSize(textSize());
        valuePaint.setTextSize(textSize());
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        float baseline = (valuePaint.descent() + valuePaint.ascent()) / 2;
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * h + scrollOffset - baseline;
            if (i == 0) {
                String shown = (nextDayFlag == null ? "" : nextDayFlag) + text + (label == null ? "" : label);
                canvas.drawText(shown, cx, y, valuePaint);
            } else {
                canvas.drawText(text, cx, y, itemPaint);
            }
        }
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, linePaint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                moved = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                moved = true;
                stepBy(Math.round(-scrollOffset / itemHeight()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // a tap above or below the middle moves one item that way
                    stepBy(event.getY() < getHeight() / 2f - itemHeight() / 2f ? -1
                            : event.getY() > getHeight() / 2f + itemHeight() / 2f ? 1 : 0);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                if (dataChangeListener != null) {
                    dataChangeListener.notify(currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves by steps items, keeping the part of the drag that is left over. */
    private void stepBy(int steps) {
        if (steps == 0) {
            return;
        }
        int count = itemsCount();
        int target = currentItem + steps;
        if (!isCyclic) {
            target = Math.max(0, Math.min(count - 1, target));
        }
        int done = target - currentItem;
        scrollOffset += done * itemHeight();
        if (!isCyclic && done != steps) {
            scrollOffset = 0;
        }
        setCurrentItem(target);
    }
}
