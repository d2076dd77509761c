package com.cytavel.magiccube.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.cytavel.magiccube.LoadStyleParams
import com.cytavel.magiccube.StyleManager
import com.cytavel.magiccube.model.StyleModel
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.v2.CardContext
import com.cytavel.magiccube.v2.MagicCard
import com.cytavel.magiccube.v2.OnLoadStateListener
import com.cytavel.magiccube.v2.configs.MagicConfig
import com.cytavel.magiccube.v2.ReqInfo
import com.cytavel.magiccube.v2.click.DefaultLoading
import com.cytavel.magiccube.v2.reports.session.SessionResult
import com.cytavel.magiccube.v2.configs.MagicInfo
import com.cytavel.magiccube.v2.customer.IWKCustomComponentHandler
import com.cytavel.magiccube.v2.data.Data

/**
 * Shows one DSL card: downloads the style at a url (see StyleManager), renders it with the given
 * data and runs its card JS. A later load replaces the card; release frees it.
 */
class MagicBoxLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var card: MagicCard? = null
    private var session = 0
    private val cardContext = CardContext(context)

    /**
     * The listener hears once, on the UI thread, whether the card was shown. A url tap goes to
     * the MagicInfo's click listener, then to the host's global click handler. A null url fails
     * as an invalid one.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadByUrl(
        url: String?,
        data: Map<*, *>?,
        magicInfo: MagicInfo?,
        listener: OnLoadStateListener?,
        customComponentHandler: IWKCustomComponentHandler? = null
    ) {
        load(url.orEmpty(), data as Map<String, Any?>?, magicInfo, listener) { clicked ->
            if (magicInfo?.onCubeClickListener?.onCubeClick(clicked) != true) MagicCard.openUrl(clicked)
        }
    }

    /** Like loadByUrl; a url tap goes to onClick when it is given. */
    fun loadStyleUrl(url: String, data: Map<String, Any?>?, magicInfo: MagicInfo?, onClick: ((String) -> Unit)?) {
        load(url, data, magicInfo, null) { clicked ->
            when {
                onClick != null -> onClick(clicked)
                magicInfo?.onCubeClickListener?.onCubeClick(clicked) != true -> MagicCard.openUrl(clicked)
            }
        }
    }

    private fun load(
        url: String,
        data: Map<String, Any?>?,
        magicInfo: MagicInfo?,
        listener: OnLoadStateListener?,
        onUrlClick: (String) -> Unit
    ) {
        val current = ++session
        StyleManager.loadStyleWithUrl(object : StyleManager.IOnLoadViewModelListener {
            private val params = LoadStyleParams(url).also { it.id = current.toLong() }

            override fun getLoadParams() = params

            override fun loadCompleted(url: String, style: StyleModel) = cardContext.runOnUiThread {
                if (current != session) return@runOnUiThread
                val newCard = MagicCard(cardContext, MagicConfig(magicInfo).apply {
                    styleUrl = url
                    loadingHandler = DefaultLoading(context)
                    sessionResult = SessionResult(ReqInfo(url, magicInfo?.scene.orEmpty(), magicInfo?.subScene.orEmpty()))
                }, style, Data(HashMap(data ?: emptyMap())), current, onUrlClick)
                val view = try {
                    newCard.render()
                } catch (e: Exception) {
                    e.printStackTrace()
                    newCard.release()
                    null
                }
                if (view == null) {
                    listener?.onLoadFailed(DSLParser.ErrorCode.ERROR_VIEW_PARSE_FAILED, "style renders nothing")
                    return@runOnUiThread
                }
                card?.release()
                card = newCard
                removeAllViews()
                addView(view)
                listener?.onLoadSuccess()
            }

            override fun loadFailure(url: String, errorCode: Int, message: String) = cardContext.runOnUiThread {
                if (current == session) listener?.onLoadFailed(errorCode, message)
            }
        })
    }

    fun release() {
        session++
        card?.release()
        card = null
    }
}
