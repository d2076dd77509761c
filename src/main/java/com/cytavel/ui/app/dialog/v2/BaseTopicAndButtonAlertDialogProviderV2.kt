/*
 * Builds the title, close icon and button row of an alert dialog from one AlertParams object, for
 * subclasses that supply the content area. A subclass Builder fills AlertParams through chained
 * setters and creates the dialog. The dialog then calls init, the create view methods and
 * onViewInit on this provider, which must already hold alertParams because init reads it. Each
 * created view is tagged with a name and with the dialog itself, so findViewByTag and click
 * handlers can reach both. Buttons are made by makeButton and spaced by rules that depend on
 * orientation and position.
 */
package com.cytavel.ui.app.dialog.v2

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cytavel.ui.R
import com.cytavel.ui.app.dialog.HMUIAlertDialog
import com.cytavel.ui.app.dialog.IDialogContentProvider
import com.cytavel.ui.app.dialog.v2.widget.HMUIFillButtonV2
import com.cytavel.ui.app.dialog.v2.widget.HMUIStrokeButtonV2
import com.cytavel.ui.util.HMUIConstant
import com.cytavel.ui.util.HMUIViewHelper
import com.cytavel.ui.view.HMUINoDoubleOnClickListenerWrapper
import com.cytavel.ui.widget.HMUIButton

import org.jetbrains.anko.dip
import org.jetbrains.anko.sp

abstract class BaseTopicAndButtonAlertDialogProviderV2 : IDialogContentProvider {
    /**
     * Must be assigned before init runs, since init and the create methods read it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var alertParams: AlertParams

    /*protect 包含继承类*/
    protected lateinit var dialog: HMUIAlertDialog
    protected lateinit var rootView: ViewGroup
    protected lateinit var topContainer: ViewGroup
    protected lateinit var contentContainer: ViewGroup
    protected lateinit var bottomContainer: ViewGroup

    /**
     * The container arguments are not used: the three containers are looked up by id inside
     * rootView, so its layout must contain the topContainer, contentContainer and bottomContainer
     * ids. Storing dialog here is what lets initTag and button clicks reach it later.
     */
    override fun init(
        context: Context,
        dialog: HMUIAlertDialog,
        rootView: RelativeLayout,
        topContainer: FrameLayout,
        contentContainer: FrameLayout,
        bottomContainer: FrameLayout
    ) {
        this.dialog = dialog
        this.rootView = rootView
        this.topContainer = rootView.findViewById(R.id.topContainer)
        this.contentContainer = rootView.findViewById(R.id.contentContainer)
        this.bottomContainer = rootView.findViewById(R.id.bottomContainer)

        /*处理root background*/
        rootView.setBackgroundResource(alertParams.dialogBackGroundResId)
    }


    /**
     * Returns null for a null or empty title, so no title view is added. Otherwise it builds a
     * centred fake-bold TextView whose size is taken as pixels, because the Builder stores
     * titleTextSize already converted from an sp dimension.
     */
    override fun createTopView(context: Context): View? {
        val title = alertParams.title
        if (title.isNullOrEmpty()) {
            return null
        }

        return TextView(context).apply {
            initTag(this, "tag_title_text_view")
            setPadding(
                alertParams.topPaddingLeft,
                alertParams.topPaddingTop,
                alertParams.topPaddingRight,
                alertParams.topPaddingBottom
            )

            text = alertParams.title
            setTextSize(TypedValue.COMPLEX_UNIT_PX, alertParams.titleTextSize.toFloat())
            setTextColor(ContextCompat.getColor(context, R.color.hmui_color_gray_1))
            gravity = Gravity.CENTER
            this.paint.isFakeBoldText = true  // 加粗
        }
    }

    /**
     * The base class has no content; subclasses override this to fill the content container.
     */
    override fun createContentView(context: Context): View? {
        return null
    }

    /**
     * Only when showClose is set: an icon pinned to the top end corner, 12dp in from both edges,
     * tagged so that findViewByTag("tag_button_close") finds it.
     */
    override fun createCloseView(context: Context): View? {
        if (alertParams.showClose) {
            return ImageView(context).apply {
                setImageResource(R.drawable.hmui_dialog_pop_icon_close)
                initTag(this, "tag_button_close")
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    rightMargin = context.resources.getDimensionPixelSize(R.dimen.hmui_size_12dp)
                    topMargin = context.resources.getDimensionPixelSize(R.dimen.hmui_size_12dp)
                }
            }
        }

        return null
    }

    /**
     * Returns null when there are no buttons. Each button gets a weighted layout dip(buttonHeight)
     * pixels high and a tag tag_button_1, tag_button_2 and so on, in list order. Spacing comes
     * from the two helpers according to orientation; any orientation other than VERTICAL or
     * HORIZONTAL gets no margins.
     */
    override fun createBottomView(context: Context): View? {
        val buttonList = alertParams.buttonList
        if (buttonList.isEmpty()) {
            return null
        }

        return LinearLayout(context).apply {
            setPadding(
                alertParams.bottomPaddingLeft,
                alertParams.bottomPaddingTop,
                alertParams.bottomPaddingRight,
                alertParams.bottomPaddingBottom
            )
            orientation = alertParams.buttonsOrientation
            val margin = resources.getDimensionPixelSize(R.dimen.hmui_size_8dp)
            // Horizontal neighbours each give half, so adjacent buttons end up one full margin
            // apart. For example, 8dp gives 4dp on each side of every inner edge, 8dp between
            // buttons in total.
            val halfMargin = margin / 2

            val buttonListFirstIndex = 0
            val buttonListLastIndex = buttonList.lastIndex
            val buttonListSize = buttonList.size
            for ((index, buttonParams) in buttonList.withIndex()) {
                val btn = makeButton(context, buttonParams)
                // 按钮tag从1开始编号
                initTag(btn, "tag_button_${index + 1}")

                val buttonHeight = buttonParams.buttonHeight
                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dip(buttonHeight)
                ).apply {
                    weight = 1.0f
                }

                when (orientation) {
                    LinearLayout.VERTICAL -> {
                        initVerticalButtonLayoutParams(lp, margin, index, buttonListFirstIndex)
                    }
                    LinearLayout.HORIZONTAL -> {
                        initHorizontalButtonLayoutParams(
                            lp,
                            index,
                            buttonListFirstIndex,
                            buttonListLastIndex,
                            buttonListSize,
                            halfMargin
                        )
                    }
                }

                addView(btn, lp)
            }
        }
    }

    /**
     * Stacks buttons with a full margin above every button but the first; three buttons get top
     * margins of 0, 8dp and 8dp.
     */
    private fun initVerticalButtonLayoutParams(
        lp: LinearLayout.LayoutParams,
        margin: Int,
        index: Int,
        buttonListFirstIndex: Int
    ) {
        if (index == buttonListFirstIndex) {
            return
        }

        lp.topMargin = margin
    }

    private fun initHorizontalButtonLayoutParams(
        lp: LinearLayout.LayoutParams,
        index: Int,
        buttonListFirstIndex: Int,
        buttonListLastIndex: Int,
        buttonListSize: Int,
        halfMargin: Int
    ) {
        // A single button keeps no margins; without this return it would take the first-index
        // branch and get a right margin.
        if (buttonListSize == 1) {
            return
        }

        // Outer edges stay flush with the container padding: the first button gets only a right
        // margin, the last only a left one, and middle buttons both. With two buttons that is 4dp
        // right on the first and 4dp left on the last.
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
     * Type 0 is a filled button and type 1 a stroked one; any other type throws
     * IllegalArgumentException, so a bad ButtonParams fails while the bottom view is built.
     * textSize is read as sp and converted to pixels. Only filled buttons take the given
     * background and colour state list.
     */
    protected fun makeButton(
        context: Context,
        buttonParams: IDialogContentProvider.ButtonParams
    ): HMUIButton {
        val btn: HMUIButton = when (buttonParams.buttonType) {
            0 -> {
                HMUIFillButtonV2(context)
            }
            1 -> {
                HMUIStrokeButtonV2(context)
            }
            else -> {
                throw IllegalArgumentException("unknown button type -> ${buttonParams.buttonType}")
            }
        }

        btn.text = buttonParams.text
        val textSize = buttonParams.textSize
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, btn.context.sp(textSize).toFloat())
        btn.height = buttonParams.buttonHeight

        /*实心按钮，可以使用背景颜色区分*/
        if (buttonParams.buttonType == 0) {
            btn.setBackgroundResource(buttonParams.buttonBackGround)
            btn.setTextColor(ContextCompat.getColorStateList(context, buttonParams.textSelectColor))
        }

        if (buttonParams.textBold) {
            btn.setTypeface(null, Typeface.BOLD)
        } else {
            btn.setTypeface(null, Typeface.NORMAL)
        }

        // super.onClick passes the click to the wrapped listener first; dismissal comes after it,
        // and only if this button's own clickDismiss flag is set.
        btn.setOnClickListener(object :
            HMUINoDoubleOnClickListenerWrapper(buttonParams.onClickListener) {
            override fun onClick(v: View) {
                super.onClick(v)

                if (buttonParams.clickDismiss) {
                    dialog.dismiss()
                }
            }
        })

        return btn
    }

    /**
     * When a close icon exists, the title padding from AlertParams is replaced by 28dp on the
     * left, top and right and 0 at the bottom. The icon's touch area is also widened by 20 through
     * HMUIViewHelper.
     */
    override fun onViewInit(
        context: Context,
        rootView: RelativeLayout,
        topView: View?,
        contentView: View?,
        bottomView: View?,
        closeView: View?
    ) {
        if (closeView != null) {
            /*有关闭按钮时重新设置标题的padding*/
            topView?.setPadding(
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_28dp),
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_28dp),
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_28dp), 0
            )

            /*扩大icon点击区域*/
            HMUIViewHelper.expendTouchArea(closeView, 20)
        }
    }

    /**
     * Searches under rootView, so it works only after init, and returns the first view with an
     * equal tag or null. The cast to T is unchecked and fails where the result is used if the type
     * is wrong.
     */
    override fun <T : View?> findViewByTag(tag: String): T? {
        return rootView.findViewWithTag(tag)
    }

    /*why dialog everywhere ?  -> 给每一个view设置一个tag的时候，也顺带把dialog也设置上，这样每一个view都具有dialog自身，可以很容易获取*/
    protected fun initTag(view: View, tag: String) {
        // Needs the dialog set by init, or it throws. The plain tag holds the name used by
        // findViewByTag, while the keyed tag holds the dialog.
        view.tag = tag
        view.setTag(R.id.hmui_tag_dialog, dialog)
    }

    /** The same, called on the view. */
    @JvmName("initTagOnView")
    protected fun View.initTag(tag: String) = initTag(this, tag)

    /**
     * Open so that subclasses can add fields, with a Builder returning the subclass from
     * createAlertParams. Padding values and titleTextSize are in pixels.
     */
    open class AlertParams {
        var title: CharSequence? = null
        var showClose: Boolean = false
        var buttonsOrientation = LinearLayout.VERTICAL
        var clickDismiss: Boolean = true
        var dialogBackGroundResId: Int = HMUIConstant.DEFAULT_DIALOG_BACKGROUND
        // Zero until a Builder's init sets it to the 18sp dimension in pixels.
        var titleTextSize = 0

        /**
         * 内容是否居中显示
         */
        var isContentTextGravityCenter = true

        // List order is both display order and tag numbering order. The reference is fixed, but
        // addButton appends to the list's contents.
        val buttonList = ArrayList<IDialogContentProvider.ButtonParams>()

        /*top container padding*/
        var topPaddingLeft: Int = 0
        var topPaddingTop: Int = 0
        var topPaddingRight: Int = 0
        var topPaddingBottom: Int = 0

        /*bottom container padding*/
        var bottomPaddingLeft: Int = 0
        var bottomPaddingTop: Int = 0
        var bottomPaddingRight: Int = 0
        var bottomPaddingBottom: Int = 0
    }

    /**
     * Subclasses implement create; each setter returns this so calls can be chained.
     */
    abstract class Builder(val context: Context) {
        /*为每个Builder创建一个数据结构，可以直接定位数据*/
        private var ap: AlertParams? = null

        /**
         * Runs in the base constructor, so it calls createAlertParams before a subclass's own
         * properties are initialized; an override must not depend on them. Default paddings are
         * 28dp on the left, top and right of the title and 16dp, 0, 16dp, 24dp around the buttons,
         * and later setter calls overwrite them.
         */
        init {
            /*顶部默认padding*/
            alertParams.titleTextSize = context.resources.getDimensionPixelSize(R.dimen.hmui_size_18sp)
            setTopContainerPadding(
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_28dp),
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_28dp),
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_28dp),
                0
            )

            /*按钮默认padding*/
            setBottomContainerPadding(
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_16dp),
                0,
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_16dp),
                context.resources.getDimensionPixelSize(R.dimen.hmui_size_24dp)
            )
        }

        open fun createAlertParams(): AlertParams {
            return AlertParams()
        }

        fun setTopContainerPadding(left: Int, top: Int, right: Int, bottom: Int) {
            alertParams.apply {
                topPaddingLeft = left
                topPaddingTop = top
                topPaddingRight = right
                topPaddingBottom = bottom
            }
        }

        fun setBottomContainerPadding(left: Int, top: Int, right: Int, bottom: Int) {
            alertParams.apply {
                bottomPaddingLeft = left
                bottomPaddingTop = top
                bottomPaddingRight = right
                bottomPaddingBottom = bottom
            }
        }

        /**
         * Created on first access and then reused, so the init block and all setters write into
         * one instance.
         */
        protected val alertParams: AlertParams
            get() {
                if (ap == null) {
                    ap = createAlertParams()
                }

                return ap!!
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

        open fun addButton(hmuiButton: IDialogContentProvider.ButtonParams): Builder {
            alertParams.buttonList.add(hmuiButton)
            return this
        }

        open fun setButtonOrientation(buttonOrientation: Int): Builder {
            alertParams.buttonsOrientation = buttonOrientation
            return this
        }

        open fun setDialogBackGround(resId: Int): Builder {
            alertParams.dialogBackGroundResId = resId
            return this
        }

        abstract fun create(): HMUIAlertDialog

    }
}
