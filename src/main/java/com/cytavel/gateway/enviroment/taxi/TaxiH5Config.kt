/*
 * Holds fixed H5 page addresses for the taxi module. These are a public root, per-stage variants
 * of the taxi H5 root and the credit introduction page, and one recommendation page that has no
 * stage variants. TaxiH5Environment selects among the stage variants by environment tag.
 */
package com.cytavel.gateway.enviroment.taxi

object TaxiH5Config {

    /**
     * This is the only public constant here, and TaxiH5Environment.getRoot returns it.
     */
    const val ROOT_URl = "https://m.mobility.example/eride-h5/"

    /**
     * The production variant has no stage folder; the dev, fat, uat and pre variants add one
     * directly after "AppTaxiH5/".
     */
    internal val TAIX_ROOT_URL = "https://m.mobility.example/AppTaxiH5/"

    internal val TAIX_ROOT_URL_DEV = "https://m.mobility.example/AppTaxiH5/dev/"

    internal val TAIX_ROOT_URL_FAT = "https://m.mobility.example/AppTaxiH5/fat/"

    internal val TAIX_ROOT_URL_UAT = "https://m.mobility.example/AppTaxiH5/uat/"

    internal val TAIX_ROOT_URL_PRE = "https://m.mobility.example/AppTaxiH5/pre/"

    internal val TAXI_CREDIT_INTRODUCE_PAGE = "https://m.mobility.example/AppHitchMainH5/latest/index.html#/xinyongchengche"

    /**
     * Here the stage folder sits before "latest/", not after it.
     */
    internal val TAXI_CREDIT_INTRODUCE_PAGE_DEV = "https://m.mobility.example/AppHitchMainH5/dev/latest/index.html#/xinyongchengche"

    internal val TAXI_CREDIT_INTRODUCE_PAGE_FAT = "https://m.mobility.example/AppHitchMainH5/fat/latest/index.html#/xinyongchengche"

    internal val TAXI_CREDIT_INTRODUCE_PAGE_UAT = "https://m.mobility.example/AppHitchMainH5/uat/latest/index.html#/xinyongchengche"

    /**
     * 信用免押推荐页
     */
    internal val TAXI_CREDIT_INTRODUCE_PAGE_PRE = "https://m.mobility.example/AppHitchMainH5/pre/latest/index.html#/xinyongchengche"

    /**
     * 支持免押的车辆推荐页
     */
    internal val TAXI_PRE_PAY_RECOMMEND_PAGE = "https://m.mobility.example/eride-h5/latest/article.html?guid=56122eda1f5e40cc961c6e2a6f1d2793"
}
