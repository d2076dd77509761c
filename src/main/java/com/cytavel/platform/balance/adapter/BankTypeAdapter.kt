/*
 * Binds an account list with two row kinds. An itemType 2 head shows keyValue in the DIN Alternate
 * typeface, and an itemType 1 row shows a bank's icon and name plus a link icon loaded from a
 * fixed URL. convert sends each holder to the binder for its itemType.
 */
package com.cytavel.platform.balance.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.init.HBBalanceConfig
import com.cytavel.platform.balance.model.item.BankTypeItem
import com.cytavel.ui.model.entity.TypefacesType
import com.cytavel.ui.util.HMUITypefacesTool

/**
 * 账户列表
 */
class BankTypeAdapter(data: MutableList<BankTypeItem>?) : BaseMultiItemQuickAdapter<BankTypeItem, BaseViewHolder>(data) {

    init {
        addItemType(1, R.layout.pb_item_bank_type)
        addItemType(2, R.layout.pb_head_bank_type)
    }

    override fun convert(helper: BaseViewHolder, item: BankTypeItem) {
        when (item.itemType) {
            1 -> setItemData(helper, item)
            2 -> setHeadData(helper, item)
        }
    }

    private fun setHeadData(helper: BaseViewHolder, item: BankTypeItem) {
        val headTv = helper.getView<TextView>(R.id.key_text)
        val context = helper.itemView.context
        // Any failure while getting or applying the typeface is swallowed, so the head keeps its
        // default font and its text is still set.
        try {
            HMUITypefacesTool.get(context, TypefacesType.DIN_ALTERNATE).let {
                headTv.typeface = it
            }
        } catch (e: Throwable) {
        }
        headTv.text = item.keyValue ?: ""
    }

    /**
     * 列表数据
     */
    private fun setItemData(helper: BaseViewHolder, item: BankTypeItem) {
        val context = helper.itemView.context
        val iconUrl = item.bankDetail?.iconUrl ?: ""
        val bankName = item.bankDetail?.bankName ?: ""

        val bankTypeTextTv = helper.getView<TextView>(R.id.bank_type_text)
        val bankTypeIconIv = helper.getView<ImageView>(R.id.bank_type_icon)
        val bankTypeLinkIv = helper.getView<ImageView>(R.id.bank_type_link_iv)
        bankTypeTextTv.text = bankName
        // A missing name or icon becomes an empty string; an empty icon URL leaves the icon
        // INVISIBLE so the name keeps its position.
        if (iconUrl.isEmpty()) {
            bankTypeIconIv.visibility = View.INVISIBLE
        } else {
            bankTypeIconIv.visibility = View.VISIBLE
            HBBalanceConfig.iconListener?.loadUrl(context, iconUrl, bankTypeIconIv)
        }
        // Every row loads the same fixed URL, and only when an iconListener is configured.
        HBBalanceConfig.iconListener?.loadUrl(context, "https://resource.app.example/withdraw_band_type_link.png", bankTypeLinkIv)
    }
}
