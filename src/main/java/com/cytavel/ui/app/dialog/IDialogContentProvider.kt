/*
 * Defines how a part provider builds the pieces of an HMUIAlertDialog. It creates the top,
 * content, bottom and close views. It is given the dialog, its root and three FrameLayout holders
 * in init, and the created views in onViewInit. findViewByTag looks views up by the string tags
 * declared in the companion. ButtonParams holds settings for one button, with defaults taken from
 * HMUIConstant. The two annotations limit arguments to the listed constants, and they exist only
 * at source level.
 */
package com.cytavel.ui.app.dialog

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.IntDef
import androidx.annotation.StringDef
import com.cytavel.ui.util.HMUIConstant

interface IDialogContentProvider {

    /**
     * Every field is mutable and starts at a default, so a caller sets only what differs;
     * buttonType must be one of the ButtonType values.
     */
    class ButtonParams {
        var clickDismiss = true
        var textSelectColor = HMUIConstant.DEFAULT_BUTTON_TEXTCOLOR_RESID
        var textSize = 16
        var text: CharSequence = ""
        var onClickListener: View.OnClickListener? = null
        var textBold = false
        var buttonBackGround = HMUIConstant.DEFAULT_BUTTON_BACKGROUND_RESID
        var buttonHeight = 40
        @ButtonType
        var buttonType = BUTTON_TYPE_FILL
    }

    @ViewTag
    fun createTopView(context: Context): View?
    fun createBottomView(context: Context): View?
    fun createContentView(context: Context): View?
    fun createCloseView(context: Context): View?
    fun init(
        context: Context,
        dialog: HMUIAlertDialog,
        rootView: RelativeLayout,
        topView: FrameLayout,
        contentView: FrameLayout,
        bottomView: FrameLayout
    )

    fun onViewInit(
        context: Context,
        root: RelativeLayout,
        topView: View?,
        contentView: View?,
        bottomView: View?,
        closeView: View?
    )

    /**
     * The caller picks T at the call site, for example
     * findViewByTag<TextView>(TAG_TITLE_TEXT_VIEW), so no cast is written there.
     */
    fun <T : View?> findViewByTag(tag: String): T?

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        TAG_BUTTON,
        TAG_TITLE_TEXT_VIEW,
        TAG_CONTENT_TEXT_VIEW,
        TAG_CONTENT_EDIT_TEXT_VIEW,
        TAG_CONTENT_WEB_VIEW
    )
    /**
     * Only these five tags pass the ViewTag check; the numbered button, close and protocol tags
     * are not among them.
     */
    annotation class ViewTag

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(BUTTON_TYPE_FILL, BUTTON_TYPE_STROKE)
    annotation class ButtonType

    companion object {

        /**
         * FILL is 0 and STROKE is 1; ButtonParams starts with FILL.
         */
        const val BUTTON_TYPE_FILL = 0
        const val BUTTON_TYPE_STROKE = 1

        const val TAG_BUTTON_1 = "tag_button_1"
        const val TAG_BUTTON_2 = "tag_button_2"
        const val TAG_BUTTON_3 = "tag_button_3"
        const val TAG_BUTTON_4 = "tag_button_4"
        const val TAG_BUTTON_5 = "tag_button_5"
        const val TAG_BUTTON_CLOSE = "tag_button_close"
        const val TAG_BUTTON = "tag_button"
        const val TAG_TITLE_TEXT_VIEW = "tag_title_text_view"
        const val TAG_CONTENT_WEB_VIEW = "tag_content_web_view"
        const val TAG_CONTENT_TEXT_VIEW = "tag_content_text_view"
        const val TAG_CONTENT_EDIT_TEXT_VIEW = "tag_content_edit_text_view"
        const val TAG_CONTENT_PROTOCOL_VIEW = "tag_content_protocol_view"

        /**
         * This constant holds the same string as TAG_CONTENT_EDIT_TEXT_VIEW, so a lookup with
         * either tag returns the same view.
         */
        const val TAG_ICON_VIEW = TAG_CONTENT_EDIT_TEXT_VIEW
    }
}
