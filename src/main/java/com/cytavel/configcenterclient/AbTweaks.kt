package com.cytavel.configcenterclient

import com.cytavel.configcenterclient.abtest.Tweak
import org.json.JSONException

/**
 * Reads A/B experiment values by key code. Each getter takes a default value, and JSON parsing
 * errors may be thrown to the caller.
 */
interface AbTweaks {

    /**
     * 根据keyCode获取对应的布尔Tweak
     *
     * @throws JSONException
     */
    @Throws(JSONException::class)
    fun getBooleanTweak(keyCode: String, defaultValue: Boolean): Tweak<Boolean>

    /**
     * 根据keyCode获取对应的布尔类型增量实验的Tweak
     *
     * @param keyCode            实验对应的代码
     * @param moduleCode         实验对应的模块代码
     * @param incrementalKeyCode 实验约定的增量key
     * @param defaultValue       默认值
     * @throws JSONException
     */
    @Throws(JSONException::class)
    fun getIncrementalBooleanTweak(
        keyCode: String,
        moduleCode: String,
        incrementalKeyCode: String,
        defaultValue: Boolean
    ): Tweak<Boolean>

    /**
     * 根据keyCode获取对应的字符串Tweak
     *
     * @throws JSONException
     */
    @Throws(JSONException::class)
    fun getStringTweak(keyCode: String, defaultValue: String): Tweak<String>
}
