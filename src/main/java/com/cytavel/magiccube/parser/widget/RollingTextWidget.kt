/*
 * Builds a rolling-text view for digits and configures it from a RollingTextModel and
 * RollingTextTemplate on each render. render sets gravity, font weight, roll direction, typeface
 * and start delay directly, but applies size, colour, source text and target text only when
 * propertiesObserver reports that the value changed. Once the view shows text, each new text goes
 * through one reusable SetTextRunnable posted with the delay, so the view rolls from the old
 * value. The widget also registers itself as the view's layout-request handler and turns those
 * requests into markDirty.
 */
package com.cytavel.magiccube.parser.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.AccelerateDecelerateInterpolator
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.model.contractmodel.RollingTextModel
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.parser.engine.ColorParser
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.template.RollingTextTemplate
import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.widget.rollingtext.IWKTickerRequestLayoutHandler
import com.cytavel.magiccube.widget.rollingtext.WKRollingTextView
import com.cytavel.magiccube.widget.rollingtext.strategy.Direction
import com.cytavel.magiccube.widget.rollingtext.strategy.PayNormalAnimationStrategy
import com.cytavel.magiccube.widget.rollingtext.strategy.Strategy
import java.lang.ref.WeakReference

class RollingTextWidget(context: Context): BaseWidget<WKRollingTextView>(context), IWKTickerRequestLayoutHandler {

    private var setTextRunnable: SetTextRunnable? = null

    override fun initView(): WKRollingTextView {
        val rollingTextView = WKRollingTextView(context)
        rollingTextView.setAnimationDuration(750L)
        rollingTextView.setAnimationInterpolator(AccelerateDecelerateInterpolator())
        // Registers the digit sequence as a character order for the view's animation.
        rollingTextView.addCharOrder("0123456789")
        return rollingTextView
    }

    override fun render(baseViewModel: BaseViewModel, template: Template) {
        super.render(baseViewModel, template)
        // super.render has already run, so a model or template of another type skips only the
        // rolling-specific setup.
        val rollingTextModel = baseViewModel as? RollingTextModel ?: return
        val rollingTextTemplate = template as? RollingTextTemplate ?: return
        view.setITickerRequestLayoutHandler(this)
        // Keeps vertical centring and ORs in the model's horizontal alignment, which falls back to
        // Gravity.LEFT when layout or textAlign is null.
        view.setGravity(Gravity.CENTER_VERTICAL or (rollingTextModel.layout?.textAlign ?: Gravity.LEFT))

        view.setTextStyle(rollingTextModel.text?.fontWeight ?: "")

        val rollingDirection = rollingTextTemplate.getValue(rollingTextModel.rollingDirection).stringValue()
        when {
            // Only "up" scrolls upward; "down", null and any other value all give SCROLL_DOWN.
            rollingDirection == "up" -> view.setCharStrategy(Strategy.NonZeroFirstAnimation(
                    PayNormalAnimationStrategy(Direction.SCROLL_UP)))
            rollingDirection == "down" -> view.setCharStrategy(Strategy.NonZeroFirstAnimation(
                    PayNormalAnimationStrategy(Direction.SCROLL_DOWN)))
            else -> view.setCharStrategy(Strategy.NonZeroFirstAnimation(
                    PayNormalAnimationStrategy(Direction.SCROLL_DOWN)))
        }

        // A missing value becomes 0 and a negative one is clamped to 0, so for example -200 posts
        // the text with no delay.
        var rollingAnimDelay = rollingTextTemplate.getValue(rollingTextModel.rollingAnimDelay).longValue() ?: 0L
        rollingAnimDelay = if (rollingAnimDelay >= 0) rollingAnimDelay else 0

        rollingTextModel.text?.findTypeface(context)?.let {
            view.typeface = it
        }

        // Each inject key tracks one property, so unchanged values are not reapplied; a null size
        // falls back to 16rpx, converted to pixels.
        propertiesObserver.inject("RollingTextWidget_textSize",
                rollingTextTemplate.getValue(rollingTextModel.text?.fontSize)).let {
            if (it.changed) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DSLParser.dimen2pxFloat(it.newStringValue() ?: "16rpx"))
            }
        }

        propertiesObserver.inject("RollingTextWidget_textColor",
                rollingTextTemplate.getValue(rollingTextModel.text?.color)).let {
            if (it.changed) {
                // A null colour falls back to black.
                view.setTextColor(ColorParser.parseColor(it.newStringValue() ?: "#000000"))
            }
        }

        propertiesObserver.inject("RollingTextWidget_content_source",
                rollingTextTemplate.getValue(rollingTextModel.text?.content)).let {
            if (it.changed) {
                val sourceText = it.newStringValue() ?: ""
                // With text already shown, the change is deferred so it animates from the old
                // value; removeCallbacks drops any pending post first, so only the latest text is
                // applied. If source and target both change in one render, the target reposts the
                // same runnable and overwrites its text, so only the target is shown after the
                // delay.
                if (view.text.isNotBlank()) {
                    val setTextRunnable = setTextRunnable ?: SetTextRunnable(view)
                    setTextRunnable.text = sourceText
                    view.removeCallbacks(setTextRunnable)
                    view.postDelayed(setTextRunnable, rollingAnimDelay)
                    this.setTextRunnable = setTextRunnable
                } else {
                    // A blank view takes the text at once, with no delay.
                    view.text = sourceText
                }
            }
        }

        propertiesObserver.inject("RollingTextWidget_content_target",
                rollingTextTemplate.getValue(rollingTextModel.targetContent)).let {
            if (it.changed) {
                val targetText = it.newStringValue() ?: ""
                if (view.text.isNotBlank()) {
                    val setTextRunnable = setTextRunnable ?: SetTextRunnable(view)
                    setTextRunnable.text = targetText
                    view.removeCallbacks(setTextRunnable)
                    view.postDelayed(setTextRunnable, rollingAnimDelay)
                    this.setTextRunnable = setTextRunnable
                } else {
                    view.text = targetText
                }
            }
        }
    }

    override fun onRequestLayout() {
        // Forwards the view's layout requests to markDirty.
        markDirty()
    }

    /**
     * Holds the view only weakly, so run does nothing once the view is collected. text is mutable
     * so one instance can be reposted with new content. A null text is set as an empty string, and
     * setText runs inside tryCatch.
     */
    private class SetTextRunnable(rollingTextView: WKRollingTextView): Runnable {

        private val weakView = WeakReference(rollingTextView)
        var text: String? = null

        override fun run() {
            val rollingTextView = weakView.get() ?: return
            val targetText = text ?: ""
            tryCatch { rollingTextView.setText(targetText) }
        }
    }
}
