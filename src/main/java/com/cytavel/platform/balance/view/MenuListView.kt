/*
 * Vertical RecyclerView list of MenuAdapter items. init inflates the layout, attaches a
 * LinearLayoutManager and the adapter, and sends the adapter's item clicks to listener as a
 * position. setDataList swaps in a new list through the adapter.
 */
package com.cytavel.platform.balance.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.adapter.MenuAdapter

/**
 * Desc: 菜单列表View
 *
 */

class MenuListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The lazy lookup must happen after the inflate in init; otherwise it would find no
     * RecyclerView.
     */
    private val menuRv by lazy {
        findViewById<RecyclerView>(R.id.menu_rv)
    }

    private var adapter: MenuAdapter? = null
    var listener: ItemClickListener? = null

    interface ItemClickListener {
        fun onItemClick(index: Int)
    }

    init {
        View.inflate(context, R.layout.pb_view_menu_list, this)
        menuRv.layoutManager = LinearLayoutManager(context)
        adapter = MenuAdapter()
        menuRv.adapter = adapter
        // Only the position is forwarded. If no listener is set, the click is ignored.
        adapter?.setOnItemClickListener { adapter, view, position ->
            listener?.onItemClick(position)
        }
    }

    fun setDataList(list: MutableList<MenuAdapter.MenuItemEntity>) {
        // setNewData replaces the adapter's current items with the given list.
        adapter?.setNewData(list)
    }

}
