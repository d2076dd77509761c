/*
 * Builds an alert dialog's title, optional close icon and row or column of buttons from one
 * AlertParams object, and returns no content view unless a subclass supplies one. A Builder fills
 * AlertParams with default sizes and the caller's settings. The provider reads those settings when
 * the create methods are called. init must run before the create methods, because tagging and
 * button clicks read the stored dialog. alertParams must also be assigned before then. Each view
 * it builds gets a string tag and a reference to the dialog, so findViewByTag can find it later.
 */
package com.cytavel.ui.app.dialog

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.cytavel.ui.R
import com.cytavel.ui.util.HMUIViewHelper
import com.cytavel.ui.view.HMUINoDoubleOnClickListenerWrapper
import com.cytavel.ui.widget.HMUIButton
import com.cytavel.ui.widget.HMUIFillButton
import com.cytavel.ui.widget.HMUIStrokeButton

/**
 * 用于展示有一个topic和多个btn的弹窗样式
 *  BaseTopicAndButtonAlertDialogProvider 已经提供topic，btn的默认展示逻辑，子类可以override
 */
open abstract class BaseTopicAndButtonAlertDialogProvider:IDialogContentProvider{

    /**
     * Nothing in this class assigns this, so reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var alertParams: AlertParams

    /**
     * Set in init, then read by initTag and by every button click handler.
     */
    protected lateinit var dialog: HMUIAlertDialog
    protected lateinit var rootView: ViewGroup
    protected lateinit var topContainer: ViewGroup
    protected lateinit var bottomContainer: ViewGroup
    protected lateinit var contentContainer: ViewGroup

    /**
     * A mutable bag of settings written by Builder and read by the create methods; it is open so
     * createAlertParams can return a subclass.
     */
    open class AlertParams {


        var title: CharSequence? = null
        /**
         * topContainer padding left
         */
        var topPaddingLeft = 0

        /**
         * topContainer padding top
         */
        var topPaddingTop = 0

        /**
         * topContainer padding right
         */
        var topPaddingRight = 0

        /**
         * topContainer padding bottom
         */
        var topPaddingBottom = 0

        /**
         * content text gravity是否居中
         */
        var isContentTextGravityCenter = true

        /**
         * Measured in pixels and applied with COMPLEX_UNIT_PX; it stays 0 unless the Builder
         * defaults run.
         */
        var titleTextSize: Int = 0


        /**
         * bottomContainer padding left
         */
        var bottomPaddingLeft = 0

        /**
         * bottomContainer padding top
         */
        var bottomPaddingTop = 0

        /**
         * bottomContainer padding right
         */
        var bottomPaddingRight = 0

        /**
         * bottomContainer padding bottom
         */
        var bottomPaddingBottom = 0

        /**
         * The order of this list is both the on-screen order and the order of the tags, so the
         * first entry becomes tag_button_1.
         */
        val buttonList = arrayListOf<IDialogContentProvider.ButtonParams>()

        /**
         * buttons orientation
         */
        var buttonsOrientation = LinearLayout.VERTICAL

        var showClose = false

        var clickDismiss = true
    }

    override fun init(context: Context, dialog: HMUIAlertDialog, rootView: RelativeLayout, topContainer: FrameLayout,contentContainer: FrameLayout,  bottomContainer: FrameLayout) {
        this.dialog = dialog
        this.rootView = rootView
        // The containers are looked up by id inside rootView.
        this.topContainer = rootView.findViewById(R.id.topContainer)
        this.contentContainer = rootView.findViewById(R.id.contentContainer)
        this.bottomContainer = rootView.findViewById(R.id.bottomContainer)
    }

    /**
     * Subclasses override this to put something in the middle area.
     */
    override fun createContentView(context: Context): View? {
        return null
    }

    override fun createTopView(context: Context): View? {
        // A null or empty title produces no top view at all.
        if(alertParams.title.isNullOrEmpty()){
            return null
        }
        val titleView = TextView(context).apply {
            initTag(this, "tag_title_text_view")
            setPadding(alertParams.topPaddingLeft,alertParams.topPaddingTop,alertParams.topPaddingRight,alertParams.topPaddingBottom)
            text = alertParams.title
            setTextSize(TypedValue.COMPLEX_UNIT_PX,alertParams.titleTextSize.toFloat())
            setTextColor(Color.parseColor("#242729"))
            gravity = Gravity.CENTER
        }
        return titleView
    }

    override fun createCloseView(context: Context): View? {
        // The icon carries RelativeLayout rules, so it only places itself correctly inside the
        // RelativeLayout root, pinned to the top-end corner with 12dp margins.
        if(alertParams.showClose){
            val closeIcon = ImageView(context).apply {
                setImageResource(R.drawable.hmui_dialog_pop_icon_close)
                initTag(this, "tag_button_close")
                val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.addRule(RelativeLayout.ALIGN_PARENT_END)
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                lp.rightMargin = context.resources.getDimensionPixelSize(R.dimen.hmui_size_12dp)
                lp.topMargin = context.resources.getDimensionPixelSize(R.dimen.hmui_size_12dp)
                layoutParams = lp
            }
            return closeIcon
        }
        return null
    }

    override fun createBottomView(context: Context): View? {
        // With no buttons there is no bottom view, so the bottom padding is never applied.
        if (alertParams.buttonList.isEmpty()) {
            return null
        }
        val buttonsLayout = LinearLayout(context).apply {
            orientation = alertParams.buttonsOrientation
            val btnLeft = alertParams.bottomPaddingLeft
            val btnTop = alertParams.bottomPaddingTop
            val btnRight = alertParams.bottomPaddingRight
            val btnBottom = alertParams.bottomPaddingBottom
            setPadding(btnLeft, btnTop, btnRight, btnBottom)
        }
        val margin: Int = buttonsLayout.resources.getDimensionPixelSize(R.dimen.hmui_size_8dp)
        // Integer division means an odd pixel margin loses one pixel, for example 21 becomes 10 on
        // each side.
        val halfMargin: Int = margin / 2
        val buttonListSize = alertParams.buttonList.size
        val buttonListLastIndex = alertParams.buttonList.lastIndex
        alertParams.buttonList.forEachIndexed { index, buttonParams ->
            val button = makeButton(context, buttonParams)
            initTag(button, "tag_button_" + (index + 1))
            // Every button is 48dp tall and has weight 1, so in a horizontal row the buttons share
            // the width equally.
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_48dp))
            lp.weight = 1f
            // Any other orientation value leaves the buttons with no margins.
            when (buttonsLayout.orientation) {
                LinearLayout.HORIZONTAL -> {
                    initHorizontalButtonLayoutParams(lp, index, 0, buttonListLastIndex, buttonListSize, halfMargin)
                }
                LinearLayout.VERTICAL -> {
                    initVerticalButtonLayoutParams(lp, margin, index,0)
                }
            }
            buttonsLayout.addView(button, lp)
        }
        return buttonsLayout
    }

    /**
     * Every button except the first gets the full top margin, so three vertical buttons have two
     * 8dp gaps.
     */
    private fun initVerticalButtonLayoutParams(lp: LinearLayout.LayoutParams, margin: Int,index: Int, buttonListFirstIndex: Int) {

        if (index != buttonListFirstIndex) {
            lp.topMargin = margin
        }
    }

    /**
     * With two buttons, the first gets halfMargin on its right and the last gets halfMargin on its
     * left, which makes one full 8dp gap. A middle button gets half on both sides. A single button
     * returns early, because index 0 would otherwise match the first-index branch.
     */
    private fun initHorizontalButtonLayoutParams(lp: LinearLayout.LayoutParams, index: Int, buttonListFirstIndex: Int, buttonListLastIndex: Int, buttonListSize: Int, halfMargin: Int) {
        if (buttonListSize == 1) {
            return
        }
        when (index) {
            buttonListFirstIndex -> {
                lp.rightMargin = halfMargin
            }
            buttonListLastIndex -> {
                lp.leftMargin = halfMargin
            }
            else -> {
                lp.leftMargin = halfMargin
                lp.rightMargin = halfMargin
            }
        }
    }

    /**
     * buttonType 0 gives a filled button and 1 gives a stroked button; any other value throws
     * IllegalArgumentException while the bottom view is being built.
     */
    private fun makeButton(context: Context, buttonParams: IDialogContentProvider.ButtonParams): HMUIButton {
        // 0: 实心按钮，1: 描边按钮
        val button: HMUIButton = when (buttonParams.buttonType) {
            0 -> {
                HMUIFillButton(context)
            }
            1 -> {
                HMUIStrokeButton(context)
            }
            else -> throw IllegalArgumentException("unknown button type -> ${buttonParams.buttonType}")
        }
        button.text = buttonParams.text
        val clickListener = buttonParams.onClickListener
        button.setOnClickListener(object : HMUINoDoubleOnClickListenerWrapper(clickListener) {
            override fun onClick(v: View) {
                super.onClick(v)
                // Each button's own clickDismiss decides the dismissal, which runs after the
                // wrapper's onClick.
                if (buttonParams.clickDismiss) {
                    dialog.dismiss()
                }
            }
        })
        return button
    }

    /**
     * When a close icon exists, the top view's padding is replaced with 24dp left, top and right
     * and 0 bottom, overriding the AlertParams top padding. The icon's touch area is also
     * enlarged.
     */
    override fun onViewInit(context: Context, rootView: RelativeLayout, topView: View?, contentView: View?, bottomView: View?, closeView: View?) {

        if(closeView != null){
            topView?.setPadding(context.resources.getDimensionPixelSize(R.dimen.hmui_size_24dp),context.resources.getDimensionPixelSize(R.dimen.hmui_size_24dp),context.resources.getDimensionPixelSize(R.dimen.hmui_size_24dp),0)
            HMUIViewHelper.expendTouchArea(closeView,20)
        }
    }

    /**
     * Searches rootView's subtree for a matching plain tag and returns null when none matches.
     */
    override fun <T : View?> findViewByTag(tag: String) : T? {
        return rootView.findViewWithTag<T>(tag)
    }

    /**
     * 为对应的view设置tag，方便定位
     * 同时设置了tag_dialog，方便了解view属于哪个dialog
     */
    protected fun initTag(view: View, tag: String) {
        view.tag = tag
        // Stored under a separate key, so the plain tag stays free for lookups by string.
        view.setTag(R.id.hmui_tag_dialog, dialog)
    }

    /** The same, called on the view. */
    @JvmName("initTagOnView")
    protected fun View.initTag(tag: String) = initTag(this, tag)

    abstract class Builder constructor(val context: Context) {

        // Filled lazily by the getter below, so createAlertParams is called on first access.
        private var ap: AlertParams? = null

        // The init block below reads this during construction, so an overriding createAlertParams
        // runs before the subclass's own properties are initialised and must not depend on them.
        protected val alertParams: AlertParams
            get() {
                if (ap == null) {
                    ap = createAlertParams()
                }
                return ap!!
            }

        open fun createAlertParams(): AlertParams {
            return AlertParams()
        }

        init {
            // Defaults are an 18sp title, top padding of 24dp on left, top and right with 0
            // bottom, and bottom padding of 16dp at the sides, 0 top and 24dp bottom.
            alertParams.titleTextSize = context.resources.getDimensionPixelSize(R.dimen.hmui_size_18sp)
            setTopContainerPadding(context.resources.getDimensionPixelSize(R.dimen.hmui_size_24dp),
                                context.resources.getDimensionPixelSize(R.dimen.hmui_size_24dp),
                                context.resources.getDimensionPixelSize(R.dimen.hmui_size_24dp),0)
            setBottomContainerPadding(context.resources.getDimensionPixelSize(R.dimen.hmui_size_16dp), 0,
                    context.resources.getDimensionPixelSize(R.dimen.hmui_size_16dp), context.resources.getDimensionPixelSize(R.dimen.hmui_size_24dp))

        }

        // Subclasses build the dialog here, supplying a provider that carries these AlertParams.
        abstract fun create() : HMUIAlertDialog

        /**
         * topContainer padding left top right bottom
         */
        fun setTopContainerPadding(left: Int, top: Int, right: Int, bottom: Int) {
            // Unlike the setters below, this returns Unit, so it cannot be chained.
            alertParams.topPaddingLeft = left
            alertParams.topPaddingTop = top
            alertParams.topPaddingRight = right
            alertParams.topPaddingBottom = bottom
        }

        fun setBottomContainerPadding(left: Int, top: Int, right: Int, bottom: Int) {
            alertParams.bottomPaddingLeft = left
            alertParams.bottomPaddingTop = top
            alertParams.bottomPaddingRight = right
            alertParams.bottomPaddingBottom = bottom
        }

        open fun isShowClose(showClose: Boolean): Builder {
            alertParams.showClose = showClose
            return this
        }

        open fun isContentTextGravityCenter(isContentTextGravityCenter: Boolean): Builder {
            alertParams.isContentTextGravityCenter = isContentTextGravityCenter
            return this
        }


        open fun setTitle(charSequence: CharSequence): Builder {
            alertParams.title = charSequence
            return this
        }

        // Appended to the list, so buttons appear in the order they are added.
        open fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): Builder {
            alertParams.buttonList.add(hmuiButton)
            return this
        }

        // Expects LinearLayout.HORIZONTAL or LinearLayout.VERTICAL; createBottomView gives any
        // other value no margins.
        open fun setButtonOrientation(buttonOrientation: Int): Builder {
            alertParams.buttonsOrientation = buttonOrientation
            return this
        }

    }
}
