/*
 * Shows a share sheet pinned to the bottom of the screen, filled with a list of ShareType items.
 * create() inflates the share layout, passes the list to HMUIShareView and stores the dialog as a
 * tag on that view. This lets an item click listener, which only receives the view, reach the
 * dialog through the companion helpers. Both listeners read the Builder fields when a click
 * happens, so a listener changed on the Builder after create() still takes effect. show() sets the
 * window size and gravity each time before the dialog appears.
 */
package com.cytavel.ui.app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.cytavel.ui.R
import com.cytavel.ui.model.entity.ShareType
import com.cytavel.ui.widget.HMUIShareView

@Suppress("DEPRECATION")
class HMUIShareDialog constructor(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    constructor(context: Context) : this(context, R.style.HMUI_ShareDialog)

    companion object {
        @JvmStatic
        fun getHMUIAlertDialog(view: View): HMUIShareDialog {
            // The cast throws if the view has no dialog tag or the tag holds another type, so pass
            // only the view given to item callbacks.
            return view.getTag(R.id.hmui_tag_dialog) as HMUIShareDialog
        }

        @JvmStatic
        fun dismissAlertDialog(view: View) {
            val tag = view.getTag(R.id.hmui_tag_dialog)
            (tag as HMUIShareDialog).dismiss()
        }
    }

    override fun show() {
        // These window settings are applied before super.show(), so the sheet is first drawn full
        // width at the bottom; clearing the decor padding lets the width reach the screen edges.
        window?.let { window ->
            window.decorView.setPadding(0, 0, 0, 0)
            //宽度铺满,高度包裹内容
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            //设置重力为底部  底部对其
            window.setGravity(Gravity.BOTTOM)
        }
        super.show()
    }

    interface OnShareViewCancelClickListener {
        fun onClick()
    }

    interface OnShareItemViewClickListener {
        fun onClick(view: View, shareType: ShareType)
    }

    class Builder(val context: Context) {
        var cancelable = true
        var listener: OnShareItemViewClickListener? = null
        var cancelListener: OnShareViewCancelClickListener? = null


        fun setCancelable(isCancelable: Boolean): Builder {
            this.cancelable = isCancelable
            return this
        }


        fun setOnShareItemViewClickListener(listener: OnShareItemViewClickListener?): Builder {
            this.listener = listener
            return this
        }

        fun setOnShareViewCancelClickListener(listener: OnShareViewCancelClickListener?): Builder {
            this.cancelListener = listener
            return this
        }


        fun create(list: List<ShareType>): HMUIShareDialog {
            val dialog = HMUIShareDialog(context)
            dialog.setCancelable(cancelable)
            val view = LayoutInflater.from(context).inflate(R.layout.layout_hmui_dialog_share, null)
            val shareView = view.findViewById<HMUIShareView>(R.id.shareView)

            // The item click callback passes shareView, and this tag lets the receiver call
            // dismissAlertDialog(shareView); item clicks do not dismiss the dialog on their own.
            shareView.setTag(R.id.hmui_tag_dialog, dialog)
            shareView.setOnShareItemViewClickListener(object: HMUIShareView.OnShareViewItemClickListener {
                override fun onClick(shareType: ShareType) {
                    // The user listener gets the view as well as the type, so it can find the
                    // dialog from the tag.
                    listener?.onClick(shareView, shareType)
                }
            })
            shareView.setData(list)

            // The cancel listener runs first and the dismiss follows. The isShowing check keeps a
            // second tap from dismissing a dialog that is already closed.
            view.findViewById<TextView>(R.id.cancelTv).setOnClickListener {
                cancelListener?.onClick()
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            dialog.setContentView(view)
            return dialog
        }
    }
}
