/*
 * Builds the bridges that card JavaScript can call. createBridges returns a new list that holds
 * directly constructed void bridges, then one wrapper for each entry of two lazily built
 * name-to-class maps, so the wrapper receives both the JS-facing name and the class it stands for.
 * createCallMethodBridges returns a separate name-to-instance map that WKCallMethodBridge looks up
 * when a callMethod request carries no classMap.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.v2.customer.IWKGlobalCustomJSBridge

object WKBridges {
    /**
     * Built once on first use and shared by every createBridges call. A repeated key would replace
     * the earlier class. HashMap order is not insertion order, so the order of the wrappers in the
     * returned list is not defined.
     */
    private val wkJSBridges by lazy {
        hashMapOf<String, Class<out ICardJSBridge>>().apply {
            put(WKCopyTextBridge.KEY, WKCopyTextBridge::class.java)
            put("getDatePickerSelectOption", WKGetDatePickerSelectOption::class.java)
            put("focus", WKFocusBridge::class.java)
            put("unFocus", WKUnFocusBridge::class.java)
            put("getNodeAttrById", WKGetNodeAttrByIdBridge::class.java)
            put(WKCallComponentBridge.KEY, WKCallComponentBridge::class.java)
            put(WKCallNativeProBridge.KEY, WKCallNativeProBridge::class.java)
            put("payAndSign", WKPayAndSignBridge::class.java)
            put(WKCallMethodBridge.KEY, WKCallMethodBridge::class.java)
        }
    }

    /**
     * Holds the classes that implement ICardJSBridge2 rather than ICardJSBridge, so each entry is
     * wrapped with WKBridgeWrapper2.
     */
    private val wkJSBridges2 by lazy {
        hashMapOf<String, Class<out ICardJSBridge2>>().apply {
            put("getResString", WKGetResStringBridge::class.java)
            put("getResImage", WKGetResImageBridge::class.java)
        }
    }

    /**
     * The void bridges are constructed anew on each call, while the two class maps are reused.
     */
    fun createBridges(): List<IWKVoidBridge> {
        return arrayListOf<IWKVoidBridge>().apply {
            add(WKAjaxBridge())
            add(WKHideLoadingBridge())
            add(WKShowLoadingBridge())
            add(WKSetStateBridge())
            add(WKCallNativeBridge())
            add(WKAlert())
            add(WKPaymentBridge())
            add(WKShareBridge())
            add(WKSetTimeoutBridge())
            add(WKShowWukongDialogBridge())
            add(WKDismissBridge())
            add(WKCloseAndRouterBridge())
            wkJSBridges.forEach { (k, c) ->
                add(WKBridgeWrapper(k, c))
            }
            wkJSBridges2.forEach { (k, c) ->
                add(WKBridgeWrapper2(k, c))
            }
        }
    }

    /**
     * Each call creates fresh instances, so every WKCallMethodBridge gets its own set.
     */
    fun createCallMethodBridges(): Map<String, IWKGlobalCustomJSBridge> {
        return hashMapOf<String, IWKGlobalCustomJSBridge>().apply {
            put("getABTestResult", WKGetABTestResult())
            put("getABTestCacheResult", WKGetABTestCacheResult())
            put("playLottie", WKLottieAnimBridge())
            put("startPropertyAnimator", WKStartPropertyAnimatorBridge())
            put("startKeyframeAnimator", WKStartKeyframeAnimatorBridge())
            put("removeAllAnimation", WKRemoveAllAnimatorBridge())
            put("removeAnimationByKey", WKRemoveAnimatorByKeyBridge())
        }
    }
}
