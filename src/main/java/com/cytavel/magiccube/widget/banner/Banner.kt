/*
 * Wraps a ViewPager2 and drives it. setAdapter sets the adapter's extra item count and the start
 * item. pageCallback maps pager items to data indexes for the listener and the indicator, and on
 * idle it moves off the copy pages. start and stop share the one loopTask posted on this view, so
 * a data change or a touch ends the wait for the next turn and begins it again. setAdapter and
 * setIndicator each send the indicator the current count and index, so they can be called in
 * either order.
 */
package com.cytavel.magiccube.widget.banner

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.cytavel.magiccube.widget.banner.adapter.BannerAdapter
import com.cytavel.magiccube.widget.banner.indicator.Indicator
import com.cytavel.magiccube.widget.banner.listener.OnPageChangeListener

/**
 * Pages shown by a ViewPager2 that turn on their own every loopTime ms (each turn takes scrollTime
 * ms), paused while the user touches them. With an infinite loop the adapter adds a copy of each
 * end page beyond the other end, and the pager jumps from a copy to its page once it settles
 * there. Listeners and the indicator are told data indexes.
 */
open class Banner<T, BA : BannerAdapter<T, out RecyclerView.ViewHolder>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Fills the banner and is added in init. setRecyclerViewPaddingPublic reaches into its inner
     * RecyclerView.
     */
    val viewPager2 = ViewPager2(context)

    var adapter: BA? = null
        private set

    /**
     * The adapter that dataObserver is registered on, so unregistering affects only that one.
     */
    private var observedAdapter: BA? = null
    private var isInfiniteLoop = true
    private var isAutoLoop = true
    /**
     * Delay between automatic turns, in ms. A change is used at the next start or repost.
     */
    private var loopTime = 3000L
    /**
     * Duration of one fake-drag turn, in ms. Zero or less makes turnTo use setCurrentItem's smooth
     * scroll instead.
     */
    private var scrollTime = 800
    private var indicator: Indicator? = null
    private var onPageChangeListener: OnPageChangeListener? = null
    /**
     * Every added transformer runs on each page, in the order it was added.
     */
    private val pageTransformers = CompositePageTransformer()

    val currentItem: Int
        get() = viewPager2.currentItem

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            val realPosition = realPosition(position)
            onPageChangeListener?.onPageScrolled(realPosition, positionOffset, positionOffsetPixels)
            indicator?.onPageScrolled(realPosition, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            val realPosition = realPosition(position)
            onPageChangeListener?.onPageSelected(realPosition)
            indicator?.onPageSelected(realPosition)
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                val count = adapter?.realCount ?: 0
                // The jump applies only when the adapter really holds the two copies, that is,
                // when looping over more than one entry.
                if (adapter?.itemCount == count + 2) {
                    // Once settled on a copy, jumps without animation to the page it copies. With
                    // 3 entries (5 items), item 0 goes to item 3 and item 4 goes to item 1.
                    when (viewPager2.currentItem) {
                        0 -> viewPager2.setCurrentItem(count, false)
                        count + 1 -> viewPager2.setCurrentItem(1, false)
                    }
                }
            }
            onPageChangeListener?.onPageScrollStateChanged(state)
            indicator?.onPageScrollStateChanged(state)
        }
    }

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        // A data change can leave the pager on copy item 0, so it moves to item 1, the first
        // entry. The indicator then gets the new count, and the auto-turn wait begins again.
        override fun onChanged() {
            val count = adapter?.realCount ?: 0
            if (adapter?.itemCount == count + 2 && viewPager2.currentItem == 0) {
                viewPager2.setCurrentItem(1, false)
            }
            indicator?.onPageChanged(count, realPosition(viewPager2.currentItem))
            start()
        }
    }

    /** Turns to the next page; from the last page of a finite banner back to the first. */
    private val loopTask = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            // A return here ends the loop until the next start, because the task is not reposted.
            if (!isAutoLoop || count <= 1) return
            // In a looping banner of 5 items, item 3 goes to copy item 4, which the idle jump then
            // replaces with item 1. A finite banner of 3 goes from item 2 back to item 0.
            turnTo((viewPager2.currentItem + 1) % count)
            postDelayed(this, loopTime)
        }
    }

    init {
        viewPager2.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        viewPager2.setPageTransformer(pageTransformers)
        viewPager2.registerOnPageChangeCallback(pageCallback)
        addView(viewPager2)
    }

    /**
     * Without an adapter the position is passed on unchanged.
     */
    private fun realPosition(position: Int): Int = adapter?.getRealPosition(position) ?: position

    fun setAdapter(adapter: BA?, isInfiniteLoop: Boolean) {
        this.isInfiniteLoop = isInfiniteLoop
        // Stops observing the previous adapter before the new one replaces it.
        unregisterAdapterDataObserver(this.adapter)
        this.adapter = adapter
        // Set before the pager reads itemCount, so the copies are counted from the first layout.
        adapter?.increaseCount = if (isInfiniteLoop) 2 else 0
        viewPager2.adapter = adapter
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver)
            observedAdapter = adapter
            // Starts on item 1, the first real entry, when the copies exist.
            viewPager2.setCurrentItem(if (adapter.itemCount == adapter.realCount + 2) 1 else 0, false)
        }
        indicator?.onPageChanged(adapter?.realCount ?: 0, realPosition(viewPager2.currentItem))
        start()
    }

    /** Stops following the data changes of this adapter (the one set before). */
    fun unregisterAdapterDataObserver(adapter: BA?) {
        // Only the adapter this banner registered on is unregistered. Any other adapter is
        // ignored.
        if (adapter != null && adapter === observedAdapter) {
            adapter.unregisterAdapterDataObserver(dataObserver)
            observedAdapter = null
        }
    }

    /** The listener told of page changes; it replaces the one set before. */
    fun addOnPageChangeListener(listener: OnPageChangeListener?) {
        onPageChangeListener = listener
    }

    /** Shows the pages in this indicator; attachToBanner puts it on the banner itself. */
    fun setIndicator(indicator: Indicator, attachToBanner: Boolean) {
        this.indicator = indicator
        // An indicator view that already has a parent is not added again.
        if (attachToBanner && indicator.indicatorView.parent == null) {
            addView(indicator.indicatorView)
        }
        indicator.onPageChanged(adapter?.realCount ?: 0, realPosition(viewPager2.currentItem))
    }

    fun addPageTransformer(transformer: ViewPager2.PageTransformer) {
        pageTransformers.addTransformer(transformer)
        // requestTransform reapplies the transformers to the pages already laid out.
        viewPager2.requestTransform()
    }

    /**
     * item is a pager item, not a data index: with copies, data index 0 is item 1.
     */
    fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        viewPager2.setCurrentItem(item, smoothScroll)
    }

    fun setLoopTime(loopTime: Long) {
        this.loopTime = loopTime
    }

    fun setScrollTime(scrollTime: Int) {
        this.scrollTime = scrollTime
    }

    fun isAutoLoop(autoLoop: Boolean) {
        isAutoLoop = autoLoop
    }

    /** LinearLayout.HORIZONTAL or VERTICAL (ViewPager2's orientations have the same values). */
    fun setOrientation(orientation: Int) {
        viewPager2.orientation = orientation
    }

    /** Padding before and after the pages, so the neighbouring pages show at the sides. */
    fun setRecyclerViewPaddingPublic(start: Int, end: Int) {
        // Relies on ViewPager2's first child being its internal RecyclerView.
        val recyclerView = viewPager2.getChildAt(0) as RecyclerView
        if (viewPager2.orientation == ViewPager2.ORIENTATION_VERTICAL) {
            recyclerView.setPadding(viewPager2.paddingLeft, start, viewPager2.paddingRight, end)
        } else {
            recyclerView.setPadding(start, viewPager2.paddingTop, end, viewPager2.paddingBottom)
        }
        // Without this, the padding area would clip the neighbouring pages away.
        recyclerView.clipToPadding = false
    }

    private fun start() {
        // Removing first keeps at most one loopTask pending.
        stop()
        if (isAutoLoop) postDelayed(loopTask, loopTime)
    }

    private fun stop() {
        removeCallbacks(loopTask)
    }

    /** A fake drag over the pages between, lasting scrollTime ms; a plain smooth scroll if it can't start. */
    private fun turnTo(item: Int) {
        // The page size along the scroll axis. It is zero before layout, which takes the fallback.
        val pageSize = if (viewPager2.orientation == ViewPager2.ORIENTATION_VERTICAL) viewPager2.height else viewPager2.width
        // beginFakeDrag returns false while the user is already dragging.
        if (pageSize <= 0 || scrollTime <= 0 || !viewPager2.beginFakeDrag()) {
            viewPager2.setCurrentItem(item, true)
            return
        }
        // A forward step of one page on a 1080 px wide pager is 1080 px. A wrap from the last item
        // to 0 gives a negative distance across all the pages.
        val distance = pageSize * (item - viewPager2.currentItem)
        var dragged = 0
        ValueAnimator.ofInt(0, distance).apply {
            duration = scrollTime.toLong()
            addUpdateListener {
                val value = it.animatedValue as Int
                // Passes only the step since the last frame, negated because a negative drag
                // offset moves the pages forward.
                viewPager2.fakeDragBy(-(value - dragged).toFloat())
                dragged = value
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Ending the fake drag lets the pager settle on a page and report the idle
                    // state.
                    viewPager2.endFakeDrag()
                }
            })
            start()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            // A touch pauses the auto-turn, and a release or cancel starts the full delay again.
            MotionEvent.ACTION_DOWN -> stop()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> start()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes turning when the banner is shown again.
        start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the pending turn so loopTask doesn't run while the banner is off the window.
        stop()
    }
}
