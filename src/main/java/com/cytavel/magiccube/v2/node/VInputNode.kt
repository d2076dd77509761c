/*
 * Bridges an Android EditText to the node tree. While the node renders, its text watcher is
 * detached, and it is reattached when rendering ends. Each edit writes the text into the template
 * field, re-diffs from the parent through the injected handler, and sends the text-change event to
 * JS. A shake event is debounced on the main looper. For multi-line inputs without a fixed height,
 * a change in line count marks the widget dirty.
 */
package com.cytavel.magiccube.v2.node

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.model.contractmodel.EditTextModel
import com.cytavel.magiccube.v2.IInputEventListener
import com.cytavel.magiccube.v2.ext.logd_console

internal class VInputNode(baseViewModel: BaseViewModel, type: String) :
    VNode(baseViewModel, type), IVNodeHandler, TextWatcher, Runnable {

    // Diff 处理器
    private var diffRenderHandler: IDiffRenderHandler? = null

    /**
     * Last line count seen. It starts at 0, so the first nonzero measurement marks the widget
     * dirty.
     */
    private var preLineCount = 0

    /**
     * Main-looper handler used to debounce the shake event. This node itself is the Runnable that
     * gets posted.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    override fun renderStart() {
        super.renderStart()
        (widget?.view as? EditText)?.removeTextChangedListener(this)
    }

    override fun renderEnd() {
        super.renderEnd()
        (widget?.view as? EditText)?.addTextChangedListener(this)
    }

    override fun injectDiffRenderHandler(handler: IDiffRenderHandler) {
        this.diffRenderHandler = handler
    }

    /**
     * Re-runs the diff from the parent with the whole data and this node's scope data. It does
     * nothing if the parent, the data or the handler is missing.
     */
    private fun reDiff() {
        val rootNode = parent ?: return
        val data = wholeData ?: return
        diffRenderHandler?.diffAndRender(
            rootNode,
            data,
            this.scopeData
        )
    }

    override fun afterTextChanged(s: Editable?) {
        val model = baseViewModel as? EditTextModel ?: return
        val editText = widget?.view as? EditText ?: return

        // A missing or unparseable maxLines counts as 1, and a single-line input returns here
        // without relayout.
        val maxLines = template.getValue(model.maxLines).toIntOrNull() ?: 1
        if (maxLines <= 1) return
        // 仅在未指定固定高度时，行数变化需要重新布局
        val height = model.layout?.height
        if (!height.isNullOrEmpty()) return

        val currentLineCount = editText.lineCount
        logd_console("afterTextChanged preLineCount=$preLineCount currentLineCount=$currentLineCount ")
        // A line count of zero is ignored and leaves preLineCount unchanged. Going from 1 to 2
        // lines marks dirty once, and further edits that stay on 2 lines do not.
        if (currentLineCount > 0 && preLineCount != currentLineCount) {
            logd_console("afterTextChanged preLineCount=$preLineCount != currentLineCount=$currentLineCount markDirty>>>>>")
            preLineCount = currentLineCount
           widget?.markDirty()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val model = baseViewModel as? EditTextModel ?: return
        val wighet = widget as? IInputEventListener ?: return
        logd_console("onTextChanged text=${s?.toString()}")

        // Null text is stored as an empty string.
        template.updateFieldTemplate(model.text?.content, s?.toString() ?: "")
        reDiff()
        // 发送事件
        wighet.send2JSEvent(model.action?.textChangeEvent, template)

        // shakeEvent
        val shakeEvent = model.action?.onShakeEvent
        val interval = model.action?.shakeInterval
        if (!shakeEvent.isNullOrEmpty()) {
            // A missing or non-positive interval falls back to 500 ms.
            val inv = if (interval == null || interval <= 0) 500L else interval
            // Removing the pending callback first means run() fires only once, an interval after
            // the last edit. With edits every 200 ms and a 500 ms interval, a single shake event
            // is sent after typing stops.
            handler.removeCallbacks(this)
            handler.postDelayed(this, inv)
        }
    }

    /**
     * Sends the debounced shake event. The event name is checked again when the delay ends.
     */
    override fun run() {
        val wg = widget as? IInputEventListener ?: return
        val model = baseViewModel as? EditTextModel ?: return
        val shakeEvent = model.action?.onShakeEvent
        if (shakeEvent.isNullOrEmpty()) return

        wg.send2JSEvent(shakeEvent, template)
    }
}
