/*
 * Binds each HuaBeiInfoBean to a fixed-width cell and shows its amount text, a fee-free or
 * per-term fee line, and its selected state. The width comes from the device width less a 111dp
 * margin converted by dip2px, split three ways.
 */
package com.cytavel.allpay.paycomponent.adapter

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cytavel.allpay.base.R
import com.cytavel.allpay.paycomponent.model.entity.HuaBeiInfoBean
import com.cytavel.allpay.utils.DeviceUtils
import kotlin.math.ceil

class HuabeiListAdapter(mContext: Context, mDatas: MutableList<HuaBeiInfoBean>?) : BaseQuickAdapter<HuaBeiInfoBean, BaseViewHolder>(R.layout.pay_view_item_huabei, mDatas) {

    override fun convert(helper: BaseViewHolder, item: HuaBeiInfoBean) {
        // Integer division floors the result: a 1080px-wide device at density 3 gives (1080 - 333)
        // / 3 = 249px per cell.
        helper.itemView.layoutParams.width = (DeviceUtils.getDeviceWidth(mContext) - dip2px(111f)) / 3
        helper.getView<TextView>(R.id.benjin_tv).text = mContext.getString(R.string.pay_huabei_benjin,item.prinAndFee,item.fqNum)
        // Only the exact string "0" counts as free. Any other value, null included, shows the
        // per-term fee text.
        if ("0" == item.hasFee) {
            helper.getView<TextView>(R.id.fenqi_tv).text = mContext.getString(R.string.pay_huabei_free)
        } else {
            helper.getView<TextView>(R.id.fenqi_tv).text = mContext.getString(R.string.pay_huabei_fenqi,item.eachFee)
        }
        // A null selected flag is treated as not selected.
        helper.getView<View>(R.id.huabei_holder).isSelected = item.selected == true
    }

    companion object {
        fun dip2px(dpValue: Float): Int {
            // Rounds up, so 111dp at density 3 gives 333. The density comes from the system
            // resources, not the context.
            return ceil((dpValue * get().displayMetrics.density).toDouble()).toInt()
        }

        private fun get(): Resources = Resources.getSystem()
    }
}
