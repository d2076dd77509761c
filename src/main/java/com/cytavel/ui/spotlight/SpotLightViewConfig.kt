/*
 * Holds mutable settings for a spotlight view: the resource kind and its Lottie location, content
 * width and aspect ratios, the cutout diameter as a ratio or a fixed dp value, and an optional
 * pixel offset. Each field starts at a companion default or null, and nothing here reads or checks
 * them.
 */
package com.cytavel.ui.spotlight

/**
 * SpotLightView 配置类
 */
class SpotLightViewConfig{

    /**
     * 聚光灯资源类型
     */
    var resourceStyle: ResourceStyle? = null

    /**
     * 资源类型是lottie资源时对应的lottie资源地址
     */
    var resourceUrl: String? = null

    /**
     * 内容宽度占屏幕宽度的比例
     */
    var spotLightContentWidthRatioBaseScreen: Float = WIDTH_RATIO_BASE_SCREEN_DEFAULT

    /**
     * 内容宽高比（资源文件通常为固定比例）默认：WIDTH_HEIGHT_RATIO_DEFAULT
     */
    var spotLightContentWidthHeightRatio: Float = WIDTH_HEIGHT_RATIO_DEFAULT

    /**
     * 镂空区域直径比例
     */
    var spotLightDiameterRatio = DEFAULT_DIAMETER_RATIO

    /**
     * 镂空区域固定直径（Dp），为空时走宽高比例模式
     */
    var spotLightFixedDiameterDp: Float? = null

    /**
     * 聚光灯镂空坐标偏移大小
     * 如果为空（默认值），则镂空位置为聚光灯中间
     * (1) [160,240]，向X正半轴偏移160像素，向Y正半轴偏移240像素
     * (2) [-160,240]，向X负半轴偏移160像素，向Y正半轴偏移240像素
     */
    var spotLightOffset: IntArray? = null

    /**
     * The style integers follow the declaration order, so ordinal and style give the same value
     * for both constants.
     */
    enum class ResourceStyle(val style:Int){
        /**
         * 图片资源
         */
        ImageResource(0),

        /**
         * lottie资源
         */
        LottieResource(1)
    }

    /**
     * As a worked number, 0.89 of a 1080 px width is 961.2 px, and dividing that by 1.675 gives
     * about 574 px.
     */
    companion object{
        /**
         * 默认比例，内容宽占屏幕的89%
         */
        const val WIDTH_RATIO_BASE_SCREEN_DEFAULT = 0.89f

        /**
         * 默认比例，内容的宽高比是1.675
         */
        const val WIDTH_HEIGHT_RATIO_DEFAULT = 1.675f

        /**
         * 默认镂空区域直径比例
         */
        const val DEFAULT_DIAMETER_RATIO = 1.0f

        /**
         * 聚光灯镂空区域默认固定尺寸（Dp）
         */
        const val DEFAULT_FIXED_DIAMETER_DP = 84.0f
    }
}
