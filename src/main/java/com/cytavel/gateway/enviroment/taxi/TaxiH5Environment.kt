/*
 * H5 environment for the taxi module. Its constructor stores the tag in a companion field that
 * every static lookup reads. Each lookup maps that tag to a stage-specific URL from TaxiH5Config.
 */
package com.cytavel.gateway.enviroment.taxi

import com.cytavel.gateway.basic.environment.AbstractBaseH5Environment

class TaxiH5Environment(envTag: String) : AbstractBaseH5Environment("com.cytavel.taxi", envTag){

    override fun getRoot() = TaxiH5Config.ROOT_URl

    init {
        // This field is shared through the companion, so the most recently constructed instance
        // sets the tag for all static lookups.
        envTagCache = envTag
    }

    companion object {
        /**
         * It stays empty until an instance is built; an empty tag matches no stage, so lookups
         * return production URLs.
         */
        var envTagCache = ""
        /**
         * For example, "fat" returns TAIX_ROOT_URL_FAT, while "devTest", "pro" or an empty tag all
         * fall through to TAIX_ROOT_URL.
         */
        fun getTaixRoot() = if ("dev" == envTagCache) {
            TaxiH5Config.TAIX_ROOT_URL_DEV
        } else if ("fat" == envTagCache) {
            TaxiH5Config.TAIX_ROOT_URL_FAT
        } else if ("uat" == envTagCache) {
            TaxiH5Config.TAIX_ROOT_URL_UAT
        } else if ("pre" == envTagCache) {
            TaxiH5Config.TAIX_ROOT_URL_PRE
        } else {
            TaxiH5Config.TAIX_ROOT_URL
        }

        fun getTaxiCreditIntroducePage() = if ("dev" == envTagCache) {
            TaxiH5Config.TAXI_CREDIT_INTRODUCE_PAGE_DEV
        } else if ("fat" == envTagCache) {
            TaxiH5Config.TAXI_CREDIT_INTRODUCE_PAGE_FAT
        } else if ("uat" == envTagCache) {
            TaxiH5Config.TAXI_CREDIT_INTRODUCE_PAGE_UAT
        } else if ("pre" == envTagCache) {
            TaxiH5Config.TAXI_CREDIT_INTRODUCE_PAGE_PRE
        } else {
            TaxiH5Config.TAXI_CREDIT_INTRODUCE_PAGE
        }

        /**
         * This does not depend on envTagCache and returns the same page for every tag.
         */
        fun getTaxiPrePayRecommendPage() = TaxiH5Config.TAXI_PRE_PAY_RECOMMEND_PAGE

    }

}
