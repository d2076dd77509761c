/*
 * Shows a one-row list header whose title and description come from a map, with a click on the
 * description opening the map's URL. setData stores the map, works out horizontal padding from the
 * layout config, then calls show(). getItemCount reports a row only when the map has entries.
 * Binding hides an empty header, or fills the text and padding and sets a click handler wrapped in
 * noFastClick that offers the URL to the layout config before falling back to the initializer.
 */
package com.cytavel.library.lego.support

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.library.lego.R
import com.cytavel.library.lego.core.AbstractLayoutBinder
import com.cytavel.library.lego.initializer
import com.cytavel.library.lego.utils.DpUtils
import com.cytavel.library.lego.utils.noFastClick

class LegoItemHeader(
    val context: Context, override var notifyBySelf: Boolean = true
) : AbstractLayoutBinder() {
    override fun getItemCount(): Int {
        // A null or empty map yields no row, so the header takes no space.
        return if (headerInfo.isNullOrEmpty()) 0 else 1
    }

    private var headerInfo: Map<*, *>? = null

    fun setData(data: Map<*, *>?) {
        headerInfo = data
        initPadding()
        show()
    }

    private var hPadding: Int = 0
    override fun onCreateViewHolder(viewType: Int): RecyclerView.ViewHolder {
        val holder = ItemHeaderViewHolder(
            LayoutInflater.from(context).inflate(R.layout.lego_default_item_header, null)
        )
        return holder
    }

    private fun initPadding() {
        // Padding is computed only while still 0. A value set once is kept for later setData
        // calls, and an absent or zero config value leaves it 0 to be tried again next time.
        if (hPadding == 0) {
            val dynamicHeaderHorizontalPaddingDp =
                layoutConfig?.dynamicHeaderHorizontalPaddingDp ?: 0f
            if (dynamicHeaderHorizontalPaddingDp > 0) {
                hPadding = DpUtils.dip2px(dynamicHeaderHorizontalPaddingDp)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {
        if (holder is ItemHeaderViewHolder) {
            if (headerInfo.isNullOrEmpty()) {
                holder.itemView.visibility = View.GONE
            } else {
                holder.itemView.setPadding(hPadding, 0, hPadding, 0)
                holder.titleTv?.let {
                    it.text = headerInfo?.get("moduleTitle")?.toString() ?: ""
                }
                holder.desTv?.let {
                    it.text = headerInfo?.get("moduleDesc")?.toString() ?: ""
                }
                holder.desTv?.setOnClickListener {
                    noFastClick {
                        val activity = holder.itemView.context
                        // The URL is read when the click happens, so it follows the latest
                        // headerInfo rather than the map seen at bind time.
                        val url: String? =
                            headerInfo?.get("moduleUrl")?.toString()
                        // The layout config may take over the navigation itself
                        layoutConfig?.run {
                            // A true result means the config handled navigation, so the default
                            // startUrl is skipped.
                            if (interceptStartUrl(
                                    activity,
                                    url,
                                    adapter?.cardKey,
                                    headerInfo
                                )
                            ) {
                                return@noFastClick
                            }
                        }
                        initializer?.startUrl(activity, url, adapter?.cardKey)
                    }
                }
                // Reset needed because an earlier bind with empty data may have set GONE.
                holder.itemView.visibility = View.VISIBLE
            }
        }
    }

    class ItemHeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Views are nullable, so a layout lacking an id only skips that text.
         */
        var titleTv: TextView? = v.findViewById(R.id.titleTv)
        var desTv: TextView? = v.findViewById(R.id.desTv)
    }
}
