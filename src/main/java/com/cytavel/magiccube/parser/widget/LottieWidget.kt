/*
 * Shows a Lottie animation whose source, progress range, speed, repeat mode, sizing and fit come
 * from a LottieViewModel resolved against the template. render hides the view when the source is
 * blank. It applies the progress range and speed only when propertiesObserver reports a changed
 * value. It loads a composition only when the source differs from curSrc, then starts playback
 * once the composition arrives. A lazily built listener forwards animation start and end to the
 * model's scripts, and playWithProgress replays a clamped progress range.
 */
package com.cytavel.magiccube.parser.widget

import android.animation.Animator
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.model.contractmodel.LottieViewModel
import com.cytavel.magiccube.utils.LottieHelper
import com.cytavel.magiccube.utils.YogaUtils
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.widget.SafeLottieAnimationView
import java.lang.ref.WeakReference

class LottieWidget(context: Context) : BaseWidget<SafeLottieAnimationView>(context) {

    /**
     * Set only inside the load callback after a non-null composition, so a failed or pending load
     * keeps the old value and a later render with the same src loads again.
     */
    private var curSrc: String? = null

    override fun initView() = SafeLottieAnimationView(context).apply {
        // -1 is ValueAnimator.INFINITE; render replaces it from the model's repeat value.
        repeatCount = -1
    }

    override fun render(baseViewModel: BaseViewModel, template: Template) {
        super.render(baseViewModel, template)
        if (baseViewModel !is LottieViewModel) return
        val src = (template.getValue(baseViewModel.src).stringValue())
        if (src.isNullOrBlank()) {
            // INVISIBLE keeps the view's space in the layout; the rest of render is skipped, so
            // the previously loaded composition stays on the view.
            view.visibility = View.INVISIBLE
            return
        }
        view.visibility = View.VISIBLE

        val initMinProgressParamResult = propertiesObserver.inject(
            "initMinProgress",
            template.getValue(baseViewModel.initMinProgress)
        )
        val hasChangedMinProgress = initMinProgressParamResult.changed
        // Missing values fall back to 0, and both bounds are applied again whenever either one
        // reports a change.
        val initMinProgress = initMinProgressParamResult.newFloatValue() ?: 0f
        val initMaxProgressParamResult = propertiesObserver.inject(
            "initMaxProgress",
            template.getValue(baseViewModel.initMaxProgress)
        )
        val hasChangedInitMaxProgress = initMaxProgressParamResult.changed
        val initMaxProgress = initMaxProgressParamResult.newFloatValue() ?: 0f
        if (hasChangedMinProgress || hasChangedInitMaxProgress) {
            view.setMinAndMaxProgress(initMinProgress, initMaxProgress)
        }

        val animationSpeedResult = propertiesObserver.inject(
            "lottieAnimationSpeed",
            template.getValue(baseViewModel.animationSpeed)
        )
        if (animationSpeedResult.changed) {
            // A changed but missing speed resets to normal speed 1.
            view.speed = animationSpeedResult.newFloatValue() ?: 1f
        }

        // repeat 1 plays once (repeat count 0); any other value, including null, loops forever.
        view.repeatCount = when (baseViewModel.repeat) {
            1 -> 0
            else -> -1
        }

        // The same listener instance is pointed at the latest model and template on every render.
        lottieAnimatorListener.initParams(this, baseViewModel, template)
        view.addAnimatorListener(lottieAnimatorListener)
        // With adjust the view stretches to its bounds; without it the Yoga node's aspect ratio is
        // derived from src and the layout.
        val adjust = (template.getValue(baseViewModel.adjust).boolValue()) ?: false
        if (adjust) {
            view.adjustViewBounds = true
            view.scaleType = ImageView.ScaleType.FIT_XY
        } else {
            YogaUtils.updateAspectRatio(nodeAdapter?.yogaNode, src, baseViewModel.layout)
        }

        // Both branches set the composition and start playing; only the adjust branch also calls
        // markDirty once the composition has been applied.
        if (src.isNotBlank() && curSrc != src) {
            if (adjust) {
                LottieHelper.loadLottie(context, src) {
                    if (it == null) return@loadLottie
                    curSrc = src
                    view.apply {
                        setComposition(it)
                        playAnimation()
                    }
                    markDirty()
                }
            } else {
                LottieHelper.loadLottie(context, src) {
                    if (it == null) return@loadLottie
                    curSrc = src
                    view.apply {
                        setComposition(it)
                        playAnimation()
                    }
                }
            }
        }

        view.scaleType = when (template.getValue(baseViewModel.fit).stringValue()) {
            "fill" -> {
                ImageView.ScaleType.FIT_XY
            }
            "contain" -> {
                ImageView.ScaleType.CENTER_INSIDE
            }
            "cover" -> {
                ImageView.ScaleType.CENTER_CROP
            }
            else -> ImageView.ScaleType.FIT_CENTER
        }
    }

    /**
     * Clamps both bounds into 0..1 before setting the range and playing, so (-0.5, 1.4) becomes
     * (0, 1); a start above the end is not reordered.
     */
    internal fun playWithProgress(min: Float, max: Float) {
        var start = min
        var end = max
        tryCatch {
            if (start < 0f) {
                start = 0f
            } else if (start > 1f) {
                start = 1f
            }
            if (end < 0f) {
                end = 0f
            } else if (end > 1f) {
                end = 1f
            }
            view.apply {
                setMinAndMaxProgress(start, end)
                playAnimation()
            }
        }
    }

    /**
     * Built on first use, which is the first render that reaches initParams.
     */
    private val lottieAnimatorListener by lazy {
        LottieAnimatorListener()
    }

    /**
     * The widget and template are held weakly, so a running animation does not keep them
     * reachable, while the model is held strongly; each callback returns quietly if a reference
     * has been cleared or initParams has not run.
     */
    private class LottieAnimatorListener : Animator.AnimatorListener {
        private var weakWidget: WeakReference<LottieWidget>? = null
        private var vm: LottieViewModel? = null
        private var weakTemplate: WeakReference<Template>? = null

        fun initParams(lottieWidget: LottieWidget, vm: LottieViewModel, template: Template) {
            this.weakWidget = WeakReference(lottieWidget)
            this.vm = vm
            this.weakTemplate = WeakReference(template)
        }

        override fun onAnimationStart(animation: Animator) {
            val widget = weakWidget?.get() ?: return
            val template = weakTemplate?.get() ?: return
            val vm = this.vm ?: return
            // Start and end are the only events that run model scripts.
            widget.handleJSLogicScript(vm.onLottieAnimationStart, template)
        }

        override fun onAnimationEnd(animation: Animator) {
            val widget = weakWidget?.get() ?: return
            val template = weakTemplate?.get() ?: return
            val vm = this.vm ?: return
            widget.handleJSLogicScript(vm.onLottieAnimationEnd, template)
        }

        override fun onAnimationCancel(animation: Animator) {
            val widget = weakWidget?.get() ?: return
            val template = weakTemplate?.get() ?: return
        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    }

}
