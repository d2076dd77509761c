/*
 * Builds a modal dialog from one inflated layout with top, content and bottom frames, and fills
 * those frames with views from an IDialogContentProvider. Every constructor stores the provider
 * and then runs init. init inflates the layout, binds the frames, lets the provider set up, adds
 * the provider's section views and optional close view, and then calls onViewInit. Window width,
 * dimming and background are applied only in show, after the content view is set.
 */
package com.cytavel.ui.app.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.cytavel.ui.R
import com.cytavel.ui.app.dialog.v2.BaseTopicAndButtonAlertDialogProviderV2

/**
 * 自定义Dialog
 */
class HMUIAlertDialog : AlertDialog {
    //顶部容器
    private lateinit var topContainer: FrameLayout
    //内容容器
    private lateinit var contentContainer: FrameLayout
    //底部容器
    private lateinit var bottomContainer: FrameLayout

    /**
     * Inflated once in init and reused on every show; it is cast to RelativeLayout, so a different
     * layout root type would throw ClassCastException.
     */
    private lateinit var rootView: View

    /**
     * Set before init in each constructor, because init reads it at once.
     */
    private var iDialogContentProvider: IDialogContentProvider

    constructor(context: Context, iDialogContentProvider: IDialogContentProvider) : super(context) {
        this.iDialogContentProvider = iDialogContentProvider
        init()
    }

    constructor(context: Context, themeResId: Int, iDialogContentProvider: IDialogContentProvider) : super(context, themeResId) {
        this.iDialogContentProvider = iDialogContentProvider
        init()
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener,
        iDialogContentProvider: IDialogContentProvider,
    ) : super(context, cancelable, cancelListener) {
        this.iDialogContentProvider = iDialogContentProvider
        init()
    }

    /**
     * initView must run before the provider's init, since the three lateinit containers would
     * otherwise throw UninitializedPropertyAccessException when passed.
     */
    private fun init() {
        rootView = LayoutInflater.from(context).inflate(R.layout.hmui_alert_dialog_layout, null)
        initView(rootView)
        iDialogContentProvider.init(context, this, rootView as RelativeLayout, topContainer, contentContainer, bottomContainer)
        initContainerContent(rootView as RelativeLayout, topContainer, contentContainer, bottomContainer)
        // Only outside touches are blocked here; cancelling by the back key still follows the
        // cancelable flag.
        setCanceledOnTouchOutside(false)
    }

    private fun initView(rootView: View) {
        topContainer = rootView.findViewById(R.id.topContainer)
        contentContainer = rootView.findViewById(R.id.contentContainer)
        bottomContainer = rootView.findViewById(R.id.bottomContainer)
    }

    /**
     * Does nothing if the dialog has no window; it is recomputed on every show, so the current
     * orientation decides the width.
     */
    private fun adjustWindow() {
        window?.run {
            val attributes: WindowManager.LayoutParams = attributes
            attributes.dimAmount = 0.5f
            attributes.horizontalMargin = 0f
            val display: Display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            // V2 providers get a fixed 320dp width and their own window animation in any
            // orientation.
            if (iDialogContentProvider is BaseTopicAndButtonAlertDialogProviderV2) {
                attributes.width = context.resources.getDimensionPixelSize(R.dimen.hmui_size_320dp)
                setWindowAnimations(R.style.dialogWindowAnim2022)
            } else {
                attributes.width = if (isScreenOrientationPortrait()) {
                    // Portrait width is the screen width minus 38dp on each side, e.g. 1080 px at
                    // density 3 gives 1080 - 2 * 114 = 852 px.
                    size.x - context.resources.getDimensionPixelSize(R.dimen.hmui_size_38dp) * 2
                } else {
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_320dp)
                }
            }
            // The changed params take effect only once they are written back here.
            setAttributes(attributes)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            // A transparent window background lets the layout's own drawing show without the
            // default frame.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun isScreenOrientationPortrait(): Boolean {
        return context.resources.configuration.orientation ==
                Configuration.ORIENTATION_PORTRAIT
    }

    override fun show() {
        super.show()
        // Setting the content after super.show makes each show reattach the same rootView.
        setContentView(rootView)
        adjustWindow()
    }

    /**
     * A null section view leaves its frame empty; a view without layout params gets full width and
     * wrapped height.
     */
    private fun initContainerContent(rootView: RelativeLayout, topContainer: FrameLayout, contentContainer: FrameLayout, bottomContainer: FrameLayout) {
        val topView: View? = iDialogContentProvider.createTopView(context)
        if (topView != null) {
            if (topView.layoutParams == null) {
                topContainer.addView(topView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                topContainer.addView(topView)
            }
        }
        val contentView: View? = iDialogContentProvider.createContentView(context)
        if (contentView != null) {
            if (contentView.layoutParams == null) {
                contentContainer.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                contentContainer.addView(contentView)
            }
        }
        val bottomView: View? = iDialogContentProvider.createBottomView(context)
        if (bottomView != null) {
            if (bottomView.layoutParams == null) {
                bottomContainer.addView(bottomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                bottomContainer.addView(bottomView)
            }
        }
        val closeView: View? = iDialogContentProvider.createCloseView(context)
        if (closeView != null) {
            // The close view goes straight into the root, outside the three frames, and its click
            // dismisses the dialog.
            rootView.addView(closeView)
            closeView.setOnClickListener { this@HMUIAlertDialog.dismiss() }
        }
        // Section and close views may be null here, matching what the provider returned above.
        iDialogContentProvider.onViewInit(context, rootView, topView, contentView, bottomView, closeView)
    }

    /**
     * Searches the whole inflated layout, provider views included; with no match the result is
     * null, so T should be nullable.
     */
    fun <T : View?> findViewByTag(tag: String): T {
        return rootView.findViewWithTag<T>(tag)
    }
}
