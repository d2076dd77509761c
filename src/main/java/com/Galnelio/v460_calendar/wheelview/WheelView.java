/*
 * Draws five rows of text around a centre band and turns drags and flings into a pixel offset. The
 * selection is not stored: getSelectedPosition derives it from initPosition, totalScrollY and the
 * row height, so those fields must change together. Drags move totalScrollY on the main thread,
 * scrollBy runs inertia ticks on one scheduled thread, and the handler brings redraws, snaps and
 * selection reports onto the main looper. The package-visible fields and the handler let other
 * classes in this package drive the wheel.
 */
package com.Galnelio.v460_calendar.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择控件：竖直滚动的文字列表，中间一行为选中项。
 * totalScrollY is the scroll from initPosition in pixels; the selected row is initPosition plus
 * totalScrollY in whole rows. A fling runs {@link InertiaTimerTask} every 10 ms, and the handler
 * redraws (1000), settles on the nearest row (2000) and reports the row (3000).
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex, String item);

        void onItemScrolled(int selectedIndex, String item);
    }

    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SETTLE = 2000;
    static final int MSG_SELECTED = 3000;
    private static final int VISIBLE_ITEMS = 5;

    List<String> items = new ArrayList<>();
    int initPosition;
    /**
     * Pixels scrolled from initPosition; positive values select later items, negative values
     * earlier ones, and drags do not clamp it when isLoop is set.
     */
    int totalScrollY;
    float itemHeightOuter;
    boolean isLoop = false;
    OnItemSelectedListener onItemSelectedListener;

    private boolean modeHHMM = false;
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();
    /**
     * A single thread, so only one inertia task runs at a time; scrollBy replaces the executor
     * after onDetachedFromWindow has shut it down.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private GestureDetector gestureDetector;
    /**
     * Run by notifyListener: the first after every redraw message, the second after every
     * selection message.
     */
    private OnItemSelectedRunnable scrolledRunnable;
    private OnItemSelectedRunnable selectedRunnable;
    private float lastY;

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
                notifyListener(scrolledRunnable);
            } else if (msg.what == MSG_SETTLE) {
                settle();
            } else if (msg.what == MSG_SELECTED) {
                notifyListener(selectedRunnable);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paintCenter.setTextSize(18 * density);
        paintCenter.setColor(Color.rgb(0x3c, 0x3c, 0x5a));
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setTextSize(16 * density);
        paintOuter.setColor(Color.rgb(0xa0, 0xa0, 0xb4));
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(Color.rgb(0xe6, 0xe6, 0xeb));
        itemHeightOuter = 44 * density;
        gestureDetector = new GestureDetector(context, new WheelViewGestureListener(this));
        scrolledRunnable = new OnItemSelectedRunnable(this, 1);
        selectedRunnable = new OnItemSelectedRunnable(this, 2);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /**
     * true: items are "HHMM" and are shown as "HH:MM".
     */
    public void setMode_HHMM(boolean modeHHMM) {
        this.modeHHMM = modeHHMM;
        invalidate();
    }

    public void setItems(List<String> list, int selectedIndex) {
        cancelFuture();
        items = list == null ? new ArrayList<String>() : list;
        // Clamps the start row: 12 with 10 items gives 9, -1 gives 0, and an empty list gives
        // max(0, -1) = 0.
        initPosition = Math.max(0, Math.min(selectedIndex, items.size() - 1));
        totalScrollY = 0;
        requestLayout();
        invalidate();
        handler.sendEmptyMessage(MSG_SELECTED);
    }

    /**
     * @return the row under the centre line, or -1 without items
     */
    public int getSelectedPosition() {
        if (items.isEmpty()) {
            return -1;
        }
        // Rounds to the nearest whole row: initPosition 3, totalScrollY 100 and 44 px rows give 3
        // + round(2.27) = 5.
        int position = initPosition + Math.round(totalScrollY / itemHeightOuter);
        if (isLoop) {
            // Java % keeps the sign of the dividend, so adding size wraps negatives: -2 with 5
            // items gives (-2 + 5) % 5 = 3.
            return ((position % items.size()) + items.size()) % items.size();
        }
        return Math.max(0, Math.min(position, items.size() - 1));
    }

    public String getSelectedItem() {
        int position = getSelectedPosition();
        return position < 0 ? null : items.get(position);
    }

    void scrollBy(float velocityY) {
        cancelFuture();
        // A shut-down executor rejects new tasks, so a view that is reattached after
        // onDetachedFromWindow needs a fresh one.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        future = executor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 10, TimeUnit.MILLISECONDS);
    }

    void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /**
     * Snaps totalScrollY to the nearest row and reports that row as selected.
     */
    private void settle() {
        cancelFuture();
        if (!items.isEmpty()) {
            // Rewrites the offset to whole rows of the current selection, so with the numbers
            // above 100 becomes (5 - 3) * 44 = 88; in loop mode the wrapped row also pulls the
            // offset back within one turn.
            totalScrollY = (getSelectedPosition() - initPosition) * Math.round(itemHeightOuter);
        }
        invalidate();
        handler.sendEmptyMessage(MSG_SELECTED);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        executor.shutdown();
        super.onDetachedFromWindow();
    }

    private void notifyListener(OnItemSelectedRunnable runnable) {
        if (onItemSelectedListener != null) {
            runnable.run();
        }
    }

    private String showText(String item) {
        // Only four-character items are split, so "0930" shows as "09:30" and any other length
        // shows unchanged.
        if (modeHHMM && item != null && item.length() == 4) {
            return item.substring(0, 2) + ":" + item.substring(2);
        }
        return item;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (String item : items) {
            maxWidth = Math.max(maxWidth, paintCenter.measureText(showText(item)));
        }
        // Width is the widest formatted item plus padding plus one row height of spare room;
        // measuring uses showText so it matches what is drawn.
        int width = resolveSize((int) maxWidth + getPaddingLeft() + getPaddingRight() + (int) itemHeightOuter, widthMeasureSpec);
        int height = resolveSize((int) (itemHeightOuter * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float half = itemHeightOuter / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, paintLine);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, paintLine);
        if (items.isEmpty()) {
            return;
        }
        float offset = totalScrollY % itemHeightOuter;
        // Starts one row above the visible five: with 100 px of scroll, 44 px rows and
        // initPosition 3, first = 3 + 2 - 2 - 1 = 2, and the loop draws rows 2 to 8. Both the %
        // and the int cast truncate toward zero, so offset and first stay consistent for negative
        // scroll.
        int first = initPosition + (int) (totalScrollY / itemHeightOuter) - VISIBLE_ITEMS / 2 - 1;
        for (int i = 0; i <= VISIBLE_ITEMS + 1; i++) {
            int index = first + i;
            if (isLoop) {
                index = ((index % items.size()) + items.size()) % items.size();
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            // Row i = 3 lies nearest the centre: with offset 100 % 44 = 12 it is drawn 12 px above
            // centre, within half a row, so it gets the centre paint.
            float rowCenter = centerY + (i - VISIBLE_ITEMS / 2 - 1) * itemHeightOuter - offset;
            Paint paint = Math.abs(rowCenter - centerY) < half ? paintCenter : paintOuter;
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down and centres the glyphs on rowCenter.
            float baseline = rowCenter - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(showText(items.get(index)), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A consumed event skips the switch, so an UP that the detector handles sends no snap
        // message from here.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += (int) dy;
                if (!isLoop) {
                    // Keeps the selection between the first and the last item: initPosition 3, 10
                    // items and 44 px rows give bounds of -132 to 264.
                    int top = (int) (-initPosition * itemHeightOuter);
                    int bottom = (int) ((items.size() - 1 - initPosition) * itemHeightOuter);
                    totalScrollY = Math.max(top, Math.min(totalScrollY, bottom));
                }
                handler.sendEmptyMessage(MSG_INVALIDATE);
                break;
            default:
                handler.sendEmptyMessage(MSG_SETTLE);
                break;
        }
        return true;
    }
}
