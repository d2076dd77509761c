/*
 * Adds swipe-to-reveal delete menus to the rows of an XListView. onInterceptTouchEvent records
 * where each gesture starts and which row's item_view it hit, and keeps the row touched before in
 * mPreItemView. onTouchEvent fixes the direction once per gesture, drags the row sideways and, on
 * release, opens or closes it. Opening and closing are animated by messages to a MoveHandler that
 * scrolls the row in 10 ms steps. The delete label moves between a plain-delete state and a
 * confirm-delete state, and outcomes are reported to an OnItemRightClickListener with the row
 * position less the header count.
 */
package com.Galnelio.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.xView.XListView;

public class SwipeMenuListView extends XListView {
    private static final String TAG = "SwipeMenuListView";
    //设置右侧视图的宽度
    private int mRightViewWidth = CommonUtils.Dp2Px(getContext(), 55);
    //确认删除时右侧视图的宽度
    private int mConfirmWidth = CommonUtils.Dp2Px(getContext(), 100);
    //当前手指触摸的View,
    private View mCurrentItemView;
    //当前手指触摸的View的前一个View
    private View mPreItemView;
    //右侧菜单是否显示
    private boolean mIsShown;
    //手指触摸的位置
    private float mFirstX, mFirstY;
    //是否水平滑动，null 表示尚未判断方向
    private Boolean mIsHorizontal;
    //动画效果的执行时间
    private final int mDuration = 100;
    private final int mDurationStep = 10;//按DURATION_STEP毫秒的间隔细分整个动画的执行时间
    private boolean mIsFooterCanSwipe = false; //默认 footerview 不可以滑动
    private boolean mIsHeaderCanSwipe = false; //默认 headerview 不可以滑动

    private TextView mTvDelete;


    public static final int STAUTS_DELETE = 1;
    public static final int STAUTS_CONF_DEL = 2;
    /**
     * STAUTS_DELETE shows mDeleteTet at mRightViewWidth, and STAUTS_CONF_DEL shows mConfirmTxt at
     * the wider confirm width. l_doDelete branches on this value.
     */
    private int mStauts = STAUTS_DELETE;

    /**
     * When false, a tap on the label reports onRightDeleteClick but does not by itself switch to
     * the confirm state.
     */
    private boolean isHasConfirm = false;
    private String mDeleteTet = "删除";
    private String mConfirmTxt = "确认删除";
    private Activity mActivity;
    private String confirmText;

    public void setDeleteTet(String deleteTet) {
        mDeleteTet = deleteTet;
    }

    public void setConfirmTxt(String confirmTxt) {
        mConfirmTxt = confirmTxt;
    }

    public void setHasConfirm(boolean hasConfirm) {
        isHasConfirm = hasConfirm;
    }

    /**
     * A non-empty text makes l_doDelete show a dialog on this activity before reporting
     * onRightClick.
     */
    public void setRightClickConfirmText(Activity activity, String txt) {
        mActivity = activity;
        confirmText = txt;
    }

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public interface OnItemRightClickListener {
        /**
         * 滑动后 右侧删除点击事件
         *
         * @param index
         */
        void onRightClick(int index);

        /**
         * 拖动到一半，放弃删除
         * @param index
         */
        void onRightCancel(int index);

        /**
         * 拖动到滑动删除事件
         *
         * @param index
         */
        void onRightScroll(int index);

        /**
         * 点击删除按钮，删除事件
         *
         * @param index
         */
        void onRightDeleteClick(int index);

    }

    private OnItemRightClickListener mListener = null;

    public void setRightClickListener(OnItemRightClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 事件处理优先级是 ：dispatchTouchEvent > onInterceptTouchEvent > onTouchEvent
     * onInterceptTouchEvent 如果拦截了,就把方法调用权传给了onTouchEvent,这里就不会再回传给onInterceptTouchEvent了
     * 如果onInterceptTouchEvent的返回值为false,就继续传递给下面的View,让它的onInterceptTouchEvent获得调用权
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        // A touch on a header or footer row that may not swipe skips the swipe logic, and only its
        // start point is stored. onTouchEvent tests the same start point, so it passes these
        // touches through as well.
        if (!judgeFooterView(x, y) || !judgeHeaderView(x, y)) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mFirstX = x;
                mFirstY = y;
            }
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    //重置垂直滑动标志
                    mIsHorizontal = null;

                    mFirstX = x;
                    mFirstY = y;

                    // pointToPosition counts header rows, so subtracting getFirstVisiblePosition
                    // gives the on-screen child index. A result of -1 means no row was hit, and
                    // the row fields stay unchanged.
                    final int motionPosition = pointToPosition((int) x,
                            (int) y);
                    if (motionPosition >= 0) {
                        View currentItemView = getChildAt(motionPosition
                                - getFirstVisiblePosition()).findViewById(R.id.item_view);

                        // The earlier row is kept so a later move or release can close it when the
                        // finger is on another row.
                        mPreItemView = mCurrentItemView;
                        mCurrentItemView = currentItemView;

                        mTvDelete = getChildAt(motionPosition - getFirstVisiblePosition()).findViewById(R.id.tv_delete);
                        if (mTvDelete != null) {
                            // The listener is attached again on each press and captures that
                            // press's position. It consumes the label's touches and runs
                            // l_doDelete on ACTION_DOWN, so the label acts on press, not on
                            // release.
                            mTvDelete.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        l_doDelete(motionPosition);
                                    }
                                    return true;
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any exception while looking up the row views is printed, and the press goes
                    // on as an ordinary list press.
                    e.printStackTrace();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = x - mFirstX;
                float moveY = y - mFirstY;
                // The list intercepts only once the move reaches at least 5 px on both axes.
                if (Math.abs(moveX) >= 5 && Math.abs(moveY) >= 5) {
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mFirstX = ev.getX();
                mFirstY = ev.getY();

                // With a menu open, a release on another row, or left of the menu area, closes the
                // open row and is intercepted. That tap then does not also reach the row
                // underneath.
                if (mIsShown
                        && (mPreItemView != mCurrentItemView || isHitCurItemLeft(x))) {

                    System.out.println("1---> hiddenRight");
                    hiddenRight(mPreItemView);
                    return true;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 处理删除点击
     *
     * @param motionPosition
     */
    private void l_doDelete(int motionPosition) {
        // The first tap reports onRightDeleteClick. With confirmation on, it widens the label and
        // switches to STAUTS_CONF_DEL, so the next tap takes the second branch.
        if (mStauts == STAUTS_DELETE) {
            if (mListener != null) {
                mListener.onRightDeleteClick(motionPosition - getHeaderViewsCount());
            }
            if (isHasConfirm) {
                setChangeDeleteText();
            }
        } else if (mStauts == STAUTS_CONF_DEL) {

            // On the second tap the row snaps closed without animation before the dialog or the
            // callback.
            if (mCurrentItemView != null) {
                mCurrentItemView.scrollTo(0, 0);
            }

            if (mListener != null)
            {
                // With a confirm text set, onRightClick fires only from the dialog's confirm
                // button; cancel and back do nothing. Otherwise it fires at once.
                if (StringUtil.isNotEmpty(confirmText))
                {
                    V460DialogTool.stTitleMsgData titleMsgData = new V460DialogTool.stTitleMsgData("","",confirmText);
                    titleMsgData.setContentStyle(1.0f, Gravity.CENTER, Color.WHITE);
                    V460DialogTool.stTwoBtnData twoBtnData = new V460DialogTool.stTwoBtnData("确认删除","取消");
                    if (UserMMKV.getInstance().isOwnerMode()){
                        twoBtnData.setBuleMode();
                    }
                    V460DialogTool.showDialog(mActivity, titleMsgData, null, twoBtnData, new V460DialogTool.DialogOptCb() {
                        @Override
                        public void onConfirm() {
                            mListener.onRightClick(motionPosition - getHeaderViewsCount());

                        }

                        @Override
                        public void onBack() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                else
                    mListener.onRightClick(motionPosition - getHeaderViewsCount());
            }
        }
    }

    /**
     * 判断点击X位置是否小于右侧Item删除的起始位置
     *
     * @param x
     * @return
     */
    private boolean isHitCurItemLeft(float x) {
        // Example: on a 1080 px list with a 165 px menu, any x below 915 is left of the menu.
        return x < this.getWidth() - mRightViewWidth;
    }


    /**
     * 根据滑动距离判断滑动方向
     *
     * @param moveX
     * @param moveY
     * @return true 表示已判断出方向
     */
    private boolean judgeScrollDirection(float moveX, float moveY) {
        // A direction is fixed only after more than 30 px on one axis that is also more than twice
        // the other axis. For example, dx -40 with dy 15 counts as horizontal, while dx -40 with
        // dy 25 stays undecided.
        if (Math.abs(moveX) > 30 && Math.abs(moveX) > Math.abs(moveY) * 2) {
            mIsHorizontal = true; // 水平滑动
            return true;
        } else if (Math.abs(moveY) > 30
                && Math.abs(moveY) > Math.abs(moveX) * 2)// 上下滑动
        {
            mIsHorizontal = false;
            return true;
        } else {
            return false;
        }
    }


    /**
     * 是否删除尾部视图
     *
     * @param x
     * @param y
     * @return true 表示可以继续滑动
     */
    private boolean judgeFooterView(float x, float y) {
        if (mIsFooterCanSwipe) {
            return true;
        } else {
            // An x,y off every row gives -1, which passes this check. Footer rows are the last
            // getFooterViewsCount positions.
            int pos = pointToPosition((int) x, (int) y);
            return pos < (getCount() - getFooterViewsCount());
        }
    }

    /**
     * 是否删除头部视图
     *
     * @param x
     * @param y
     * @return true 表示可以继续滑动
     */
    private boolean judgeHeaderView(float x, float y) {
        if (mIsHeaderCanSwipe) {
            return true;
        } else {
            int pos = pointToPosition((int) x, (int) y);
            // Negative positions pass. Positions below getHeaderViewsCount are header rows and are
            // rejected.
            return pos < 0 ?
                    true : pos < getHeaderViewsCount() ? false : true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float lastX = event.getX();
        float lastY = event.getY();

        // Both checks use the gesture's start point, so the decision stays fixed while the finger
        // crosses rows.
        if (!judgeFooterView(mFirstX, mFirstY) || !judgeHeaderView(mFirstX, mFirstY)) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = lastX - mFirstX;
                float dy = lastY - mFirstY;
                //判断是否是从右到左scroll

                if (mIsHorizontal == null) {
                    // Until the direction is known, moves go to the list unchanged.
                    if (!judgeScrollDirection(dx, dy)) {
                        return super.onTouchEvent(event);
                    }
                }

                if (mIsHorizontal) {
                    if (mIsShown) {
                        // Dragging a different row closes the row left open by an earlier gesture.
                        if (mPreItemView != mCurrentItemView && null != mPreItemView) {
                            hiddenRight(mPreItemView);
                        }

                    }

                    // On the row that is already open, the offset counts from the open position.
                    // With a 110 px menu, a 30 px drag to the right gives dx -80, and the row
                    // scrolls to 80.
                    if (mIsShown && mPreItemView == mCurrentItemView) {
                        dx = dx - mRightViewWidth;
                    }
                    // Only offsets strictly between 0 and the menu width are applied. Outside that
                    // range the row keeps its last position, so it cannot be dragged past the menu
                    // or right of its rest position.
                    if (dx < 0 && dx > -mRightViewWidth) {//左滑
                        if (null != mCurrentItemView) {
                            mCurrentItemView.scrollTo((int) (-dx), 0);
                        }

                    }
                    return true;
                } else {
                    // A vertical gesture closes any open menu and lets the list scroll.
                    if (mIsShown) {
                        if (null != mPreItemView) {
                            hiddenRight(mPreItemView);
                        }
                    }
                    return super.onTouchEvent(event);
                }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                clearPressedState();

                if (mIsShown) {
                    // A horizontal swipe on the open row itself is settled below, opening or closing it.
                    if (null != mPreItemView && (mPreItemView != mCurrentItemView || !Boolean.TRUE.equals(mIsHorizontal))) {
                        hiddenRight(mPreItemView);
                    }


                }

                // Only gestures judged horizontal settle the row; undecided and vertical ones fall
                // through to the list.
                if (mIsHorizontal != null) {
                    if (mIsHorizontal && null != mCurrentItemView) {

                        // The row opens when the finger ends more than half the menu width left of
                        // its start. With 110 px, a 60 px swipe opens it and a 50 px swipe closes
                        // it.
                        if (mFirstX - lastX > mRightViewWidth / 2) {

                            resetDelText();
                            // The reported position comes from the start point, which matches the
                            // row chosen on ACTION_DOWN.
                            int selectPos = pointToPosition((int) mFirstX, (int) mFirstY);
                            showRight(mCurrentItemView);

                            if (null != mListener) {
                                mListener.onRightScroll(selectPos - getHeaderViewsCount());
                            }
                        } else {
                            if (null != mCurrentItemView) {
                                hiddenRight(mCurrentItemView);
                            }
                        }


                        // 取消之前的事件（如点击等事件）
                        MotionEvent motionEvent = MotionEvent.obtain(event);
                        // A copy turned into ACTION_CANCEL goes to the list, so the swipe is not
                        // also handled as a click or long press on the row.
                        motionEvent.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(motionEvent);
                        return true;
                    }
                }

                return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 清除Item 按压点
     */
    private void clearPressedState() {

        if (mCurrentItemView != null) {
            mCurrentItemView.setPressed(false);
        }
        this.setPressed(false);
        this.refreshDrawableState();
    }


    /**
     * 显示右侧菜单，使用动画
     */
    private void showRight(View view) {
        if (view == null) {
            return;
        }
        // Each call builds a new MoveHandler, so its step state belongs to this one animation.
        // arg1 carries the start scroll and arg2 the target. mIsShown is set at once, before the
        // animation finishes.
        Message msg = new MoveHandler().obtainMessage();
        msg.obj = view;
        msg.arg1 = view.getScrollX();
        msg.arg2 = mRightViewWidth;
        msg.sendToTarget();
        mIsShown = true;
    }

    /**
     * 隐藏右侧菜单，使用动画
     */
    private void hiddenRight(View view) {
        if (view == null) {
            return;
        }
        Message msg = new MoveHandler().obtainMessage();
        msg.obj = view;
        msg.arg1 = view.getScrollX();
        msg.arg2 = 0;
        msg.sendToTarget();

        // mIsShown is cleared immediately, while the scroll back to 0 is still animating.
        MyLog.e("www", "hiddenRight");
        mIsShown = false;

        resetDelText();

        // The position of the row being closed, which need not be the row under the finger.
        int selectPos = getPositionForView(view);

        if (null != mListener) {
            // getPositionForView gives -1 for a view not in the list. Such views and header rows
            // give negative indices and are not reported.
            if (selectPos - getHeaderViewsCount() >= 0) {
                mListener.onRightCancel(selectPos - getHeaderViewsCount());
            }
        }
    }


    /**
     * Closes the last pressed row with animation and the onRightCancel callback.
     */
    public void hiddenRight() {
        if (mCurrentItemView != null) {
            hiddenRight(mCurrentItemView);
        }
    }

    /**
     * Snaps the last pressed row to rest without changing mIsShown, the label or the listener.
     */
    public void hiddenRightNoAnim() {
        if (mCurrentItemView != null) {
            mCurrentItemView.scrollTo(0, 0);
        }
    }

    /**
     * Moves a view from fromX to toX in fixed steps and reposts itself every mDurationStep ms.
     * stepX 0 means no animation is running.
     */
    class MoveHandler extends Handler {
        int stepX = 0;
        int fromX, toX;
        View view;

        private boolean mIsInAnimation = false;


        private void animatioOver() {
            mIsInAnimation = false;
            stepX = 0;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only the first message, when stepX is 0, loads the view and range; the messages it
            // posts to itself skip this block and keep stepping.
            if (stepX == 0) {
                if (mIsInAnimation) {
                    return;
                }

                mIsInAnimation = true;

                view = (View) msg.obj;
                fromX = msg.arg1;
                toX = msg.arg2;

                // Step = range × 10 / 100. Opening from 0 to 110 gives 11 px per tick over ten
                // ticks.
                stepX = (int) ((toX - fromX) * mDurationStep * 1.0 / mDuration);
                if (stepX < 0 && stepX > -1) {
                    stepX = -1;
                } else if (stepX > 0 && stepX < 1) {
                    stepX = 1;
                }

                // Ranges under 10 px jump straight to the target. Any larger range truncates to a
                // step of at least 1 px, so the loop always advances.
                if (Math.abs(toX - fromX) < 10) {
                    view.scrollTo(toX, 0);
                    animatioOver();
                    return;
                }
            }

            fromX += stepX;

            // The step that passes the target is clamped to it and ends the animation. For
            // example, going from 40 to 0 at -4 reaches 0, then one more tick computes -4, clamps
            // to 0 and stops.
            boolean isLastStep = (stepX > 0 && fromX > toX)
                    || (stepX < 0 && fromX < toX);
            if (isLastStep) {
                fromX = toX;
            }
            view.scrollTo(fromX, 0);
            invalidate();
            MyLog.e(TAG, "fromX : " + fromX + "toX : " + toX + " stepX : " + stepX);
            if (!isLastStep) {
                this.sendEmptyMessageDelayed(0, mDurationStep);
            } else {
                animatioOver();
            }
        }
    }


    /**
     * 提供获取右侧菜单的宽度的接口
     *
     * @return
     */
    public int getRightViewWidth() {
        return mRightViewWidth;
    }

    /**
     * 提供为右侧视图设置宽度的接口
     *
     * @param mRightViewWidth
     */
    public void setRightViewWidth(int mRightViewWidth) {
        // Also resets the current delete label to this width and the plain text.
        this.mRightViewWidth = mRightViewWidth;
        resetDelText();
    }


    /**
     * 获取 确认删除 宽度
     */
    public int getConfirmWidth() {
        return mConfirmWidth;
    }

    /**
     * 设置 确认删除 宽度
     *
     * @param mConfirmWidth
     */
    public void setConfirmWidth(int mConfirmWidth) {
        this.mConfirmWidth = mConfirmWidth;
    }

    /**
     * 设置 footerview 是否可以滑动
     *
     * @param canSwipe
     */
    public void setFooterViewCanSwipe(boolean canSwipe) {
        mIsFooterCanSwipe = canSwipe;
    }


    public void setHeaderViewCanSwipe(boolean canSwipe) {
        mIsHeaderCanSwipe = canSwipe;
    }


    /**
     * 设置 footer 和 header 是否可滑动
     *
     * @param footerviewCans
     * @param headerviewCans
     */
    public void setFooterAndHeaderCanSwipe(boolean footerviewCans, boolean headerviewCans) {
        mIsHeaderCanSwipe = headerviewCans;
        mIsFooterCanSwipe = footerviewCans;
    }

    public int getStauts() {
        return mStauts;
    }

    /**
     * 恢复删除样式
     */
    public void resetDelText() {
        // Acts only on the label of the row pressed most recently, and does nothing until a press
        // has found a tv_delete.
        if (mTvDelete == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = mTvDelete.getLayoutParams();
        layoutParams.width = mRightViewWidth;
        mTvDelete.setLayoutParams(layoutParams);
        mTvDelete.setText(mDeleteTet);
        invalidate();
        mStauts = STAUTS_DELETE;
    }

    /**
     * 更改为确认删除
     */
    public void setChangeDeleteText() {
        if (mTvDelete == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mTvDelete.getLayoutParams();
        // mConfirmWidth is set to 100 dp on each call, which replaces any value from
        // setConfirmWidth. The row is then scrolled by that width so the whole wider label shows.
        mConfirmWidth = CommonUtils.Dp2Px(getContext(), 100);
        layoutParams.width = mConfirmWidth;
        mTvDelete.setLayoutParams(layoutParams);
        mTvDelete.setText(mConfirmTxt);

        mCurrentItemView.scrollTo(mConfirmWidth, 0);

        invalidate();
        mStauts = STAUTS_CONF_DEL;
    }
}
