/*
 * Picks the Template subclass that matches a parsed view model. Layout models are dispatched on
 * their type string and all other models on their runtime class. Anything unmatched gets a plain
 * Template, so every input yields a template.
 */
package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.BannerIndicatorModel
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.model.contractmodel.CustomerViewModel
import com.cytavel.magiccube.model.contractmodel.DatePickerModel
import com.cytavel.magiccube.model.contractmodel.EditTextModel
import com.cytavel.magiccube.model.contractmodel.ImageViewModel
import com.cytavel.magiccube.model.contractmodel.LayoutViewModel
import com.cytavel.magiccube.model.contractmodel.LineViewModel
import com.cytavel.magiccube.model.contractmodel.LottieViewModel
import com.cytavel.magiccube.model.contractmodel.ProgressViewModel
import com.cytavel.magiccube.model.contractmodel.QRCodeModel
import com.cytavel.magiccube.model.contractmodel.RichTextLabelVM
import com.cytavel.magiccube.model.contractmodel.RingProgressViewModel
import com.cytavel.magiccube.model.contractmodel.RollingTextModel
import com.cytavel.magiccube.model.contractmodel.SafeBottomModel
import com.cytavel.magiccube.model.contractmodel.SpanViewModel
import com.cytavel.magiccube.model.contractmodel.TextViewModel

internal object TemplateFactory {

    /**
     * The runtime-class branches are tried top to bottom and the first match wins. A model class
     * that extends another class in the list must stay above its parent, or it would be routed to
     * the parent's template.
     */
    fun createTemplate(baseViewModel: BaseViewModel): Template {
        return if (baseViewModel is LayoutViewModel) {
            // The match is exact and case-sensitive. "banner" and "Gallery" both build a
            // BannerViewTemplate, while a value such as "gallery" or "Banner" falls through to
            // ContainerTemplate like any other unknown type.
            when (baseViewModel.type) {
                "counting" -> CountDownTemplate(baseViewModel)
                "list" -> ListViewTemplate(baseViewModel)
                "banner" -> BannerViewTemplate(baseViewModel)

                "Gallery" -> BannerViewTemplate(baseViewModel)

                else -> ContainerTemplate(baseViewModel)
            }
        } else when (baseViewModel) {
            is SpanViewModel -> SpanTemplate(baseViewModel)
            is RichTextLabelVM -> RichTextLabelTemplate(baseViewModel)
            is TextViewModel -> TextTemplate(baseViewModel)
            is ImageViewModel -> ImageTemplate(baseViewModel)
            is LottieViewModel -> LottieTemplate(baseViewModel)
            is ProgressViewModel -> ProgressTemplate(baseViewModel)
            is RingProgressViewModel -> RingProgressTemplate(baseViewModel)
            is LineViewModel -> LineTemplate(baseViewModel)
            is SafeBottomModel -> SafeBottomTemplate(baseViewModel)
            is QRCodeModel -> QRCodeTemplate(baseViewModel)
            is DatePickerModel -> DatePickerTemplate(baseViewModel)
            is EditTextModel -> EditTemplate(baseViewModel)
            is CustomerViewModel -> CustomTemplate(baseViewModel)
            is BannerIndicatorModel -> BannerIndicatorTemplate(baseViewModel)
            is RollingTextModel -> RollingTextTemplate(baseViewModel)
            else -> Template(baseViewModel)
        }
    }

}
