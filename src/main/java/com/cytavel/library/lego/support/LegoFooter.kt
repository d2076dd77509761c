/*
 * Inflates the footer view once, lazily, and switches it among loading, no-more-data and load-end
 * states by showing or hiding the progress bar and changing the text. getLegoFooterView must run
 * first, because it binds those views; until then the state methods change nothing.
 */
package com.cytavel.library.lego.support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.cytavel.library.lego.R
import com.cytavel.library.lego.core.IFooterHolder

open class LegoFooter(val parent: ViewGroup) : IFooterHolder {

    private var progressBar: ProgressBar? = null
    private var contentTv: TextView? = null

    private val footerView: View by lazy {
        // Passing parent gives the view its layout params, while false leaves attaching to the
        // caller.
        LayoutInflater.from(parent.context).inflate(R.layout.lego_footer_layout, parent, false)
    }

    override fun getLegoFooterView(): View {
        progressBar = footerView.findViewById(R.id.loading_progress)
        contentTv = footerView.findViewById(R.id.contentTv)
        return footerView
    }

    override fun noMoreData() {
        progressBar?.visibility = View.GONE
        contentTv?.setText(R.string.lego_footer_load_end)
    }

    override fun loadEnd() {
        progressBar?.visibility = View.GONE
        contentTv?.setText(R.string.lego_footer_no_load)
    }

    override fun onLegoFooterLoading() {
        progressBar?.visibility = View.VISIBLE
        contentTv?.setText(R.string.lego_footer_loading)
    }

}
