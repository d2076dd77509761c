/*
 * Debug screen for looking up one A/B experiment by hand. It shows the SSID and the user and
 * location codes from InitDataHolder, and any of them can be copied by long-pressing its row.
 * Three plus buttons add key/value rows to the args, default-args and metrics lists. The row
 * EditTexts are read only when a request starts. A request runs either asynchronously through
 * getAbTestResult or synchronously from the cache. Both paths hand their AbTestResult to
 * handleResData, which posts to the main-thread handler and writes a text summary into
 * experimentResult.
 */
package com.cytavel.abtest.test

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.cytavel.abtest.R
import com.cytavel.abtest.core.CytaVelAbTest
import com.cytavel.abtest.core.bean.AbTestResult
import com.cytavel.abtest.core.bean.LocalExperimentTypes
import com.cytavel.abtest.core.config.InitDataHolder
import com.cytavel.abtest.core.utils.AbTestUtils

class AbTestActivity : Activity() {

  /**
   * Each entry holds the live EditTexts of one row added by args_plus. Rows are only ever
   * appended, never removed, so the lists grow for the life of the activity.
   */
  private val argsList = arrayListOf<MyPair>()
  private val defaultArgsList = arrayListOf<MyPair>()
  private val metricsList = arrayListOf<MyPair>()
  /**
   * Bound to the main looper so results arriving from the getAbTestResult callback can still touch
   * views.
   */
  private val handler = Handler(Looper.getMainLooper())

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.abtest)

    findViewById<TextView>(R.id.ssid_txt).text = AbTestUtils.getSSid(this)
    // appConfig, userInfo and locationInfo may each be null; the safe calls then set null text,
    // which shows as an empty field.
    findViewById<TextView>(R.id.userId_txt).text = InitDataHolder.appConfig?.userInfo?.userGuid
    findViewById<TextView>(R.id.userNewId_txt).text = InitDataHolder.appConfig?.userInfo?.userNewId
    findViewById<TextView>(R.id.adCode_txt).text = InitDataHolder.appConfig?.locationInfo?.adCode
    findViewById<TextView>(R.id.cityCode_txt).text = InitDataHolder.appConfig?.locationInfo?.cityCode

    // Returning true consumes the long-press. copyText skips empty fields, so pressing a blank row
    // copies nothing.
    findViewById<LinearLayout>(R.id.ssid_layer).setOnLongClickListener {
      copyText(findViewById<TextView>(R.id.ssid_txt).text?.toString())
      true
    }

    findViewById<LinearLayout>(R.id.userId_layer).setOnLongClickListener {
      copyText(findViewById<TextView>(R.id.userId_txt).text?.toString())
      true
    }

    findViewById<LinearLayout>(R.id.userNewId_layer).setOnLongClickListener {
      copyText(findViewById<TextView>(R.id.userNewId_txt).text?.toString())
      true
    }

    findViewById<LinearLayout>(R.id.adCode_layer).setOnLongClickListener {
      copyText(findViewById<TextView>(R.id.adCode_txt).text?.toString())
      true
    }

    findViewById<LinearLayout>(R.id.cityCode_layer).setOnLongClickListener {
      copyText(findViewById<TextView>(R.id.cityCode_txt).text?.toString())
      true
    }

    findViewById<Button>(R.id.args_plus).setOnClickListener {
      // The row is inflated without a parent, so the LinearLayout's default params apply when it
      // is added. Its key and value fields are looked up inside this row, not in the activity,
      // because every row reuses the same ids.
      val view = LayoutInflater.from(this).inflate(R.layout.keyvalueitem, null) as ViewGroup
      findViewById<LinearLayout>(R.id.args_list).addView(view)
      val keyEditText = view.findViewById<EditText>(R.id.key)
      val valueEditText = view.findViewById<EditText>(R.id.value)
      argsList.add(MyPair(keyEditText, valueEditText))
    }
    findViewById<Button>(R.id.args_default_plus).setOnClickListener {
      val view = LayoutInflater.from(this).inflate(R.layout.keyvalueitem, null) as ViewGroup
      findViewById<LinearLayout>(R.id.args_default_list).addView(view)
      val keyEditText = view.findViewById<EditText>(R.id.key)
      val valueEditText = view.findViewById<EditText>(R.id.value)
      defaultArgsList.add(MyPair(keyEditText, valueEditText))
    }
    findViewById<Button>(R.id.metrics_plus).setOnClickListener {
      val view = LayoutInflater.from(this).inflate(R.layout.keyvalueitem, null) as ViewGroup
      findViewById<LinearLayout>(R.id.metrics_list).addView(view)
      val keyEditText = view.findViewById<EditText>(R.id.key)
      val valueEditText = view.findViewById<EditText>(R.id.value)
      metricsList.add(MyPair(keyEditText, valueEditText))
    }

    // false selects the synchronous cache lookup; the submit button below passes true for the
    // asynchronous request.
    findViewById<Button>(R.id.cacheSubmit).setOnClickListener {
      startRequest(false)
    }

    findViewById<Button>(R.id.submit).setOnClickListener {
      startRequest(true)
    }
  }

  private fun startRequest(isAsyncRequest: Boolean) {
    val idStr = findViewById<EditText>(R.id.experimentID).text.toString()
    val timeoutStr = findViewById<EditText>(R.id.experimentTimeout).text.toString()
    val defaultVersion = findViewById<EditText>(R.id.defaultVersionEdit).text.toString()
    // The fields are checked in order: ID, then timeout, then fallback version. Only the first
    // empty one gets a toast, and nothing is sent.
    if (idStr.isEmpty()) {
      Toast.makeText(this, "请输入ID", Toast.LENGTH_LONG).show()
      return
    }
    if (timeoutStr.isEmpty()) {
      Toast.makeText(this, "请输入超时时间", Toast.LENGTH_LONG).show()
      return
    }
    if (defaultVersion.isEmpty()) {
      Toast.makeText(this, "请输入兜底版本", Toast.LENGTH_LONG).show()
      return
    }
    // A row is kept only if both its key and value are non-empty. With duplicate keys the later
    // row wins: ("a","1") then ("a","2") gives {a=2}.
    var argsMap = HashMap<String, String>()
    for (mPair in argsList) {
      val k = mPair.keyEditText.text.toString()
      val v = mPair.valueEditText.text.toString()
      if (k.length > 0 && v.length > 0) {
        argsMap[k] = v
      }
    }
    var defaultArgsMap = HashMap<String, String>()
    for (mPair in defaultArgsList) {
      val k = mPair.keyEditText.text.toString()
      val v = mPair.valueEditText.text.toString()
      if (k.length > 0 && v.length > 0) {
        defaultArgsMap[k] = v
      }
    }
    var metricsMap = HashMap<String, String>()
    for (mPair in metricsList) {
      val k = mPair.keyEditText.text.toString()
      val v = mPair.valueEditText.text.toString()
      if (k.length > 0 && v.length > 0) {
        metricsMap[k] = v
      }
    }
    // Clears the previous output before the new result arrives.
    setResult("")

    if (isAsyncRequest) {
      CytaVelAbTest.instance
          .getAbTestResult(
              idStr,
              defaultVersion,
              timeoutStr.toLong(),
              defaultArgsMap,
              argsMap,
              metricsMap
          ) {
            handleResData(it)
          }
    } else {
      // The cache lookup takes no argsMap or timeout. Its result also goes through handleResData,
      // so rendering is posted and runs after this click handler returns.
      handleResData(
          CytaVelAbTest.instance
              .getABTestCacheResultWithId(this, idStr, defaultVersion, defaultArgsMap, metricsMap)
      )
    }
  }

  private fun handleResData(result: AbTestResult) {
    // Posting keeps every view update on the main thread whichever path produced the result.
    handler.post {
      val sb = StringBuilder()
      // result source: 0 = online, 1 = cache, 2 = fallback data
      when (result.type) {
        2 -> appendLine(
            "数据来源：兜底数据(${(LocalExperimentTypes.toMsg(result.dataType))})", sb
        )
        0 -> appendLine(
            "数据来源：在线(${(LocalExperimentTypes.toMsg(result.dataType))})", sb
        )
        1 -> appendLine(
            "数据来源：缓存(${(LocalExperimentTypes.toMsg(result.dataType))})", sb
        )
      }
      // A type other than 0, 1 or 2 adds no source line, but versionID and the args header are
      // always written. versionArgs and error are serialized with fastjson only when non-null.
      appendLine("versionID: ${result.versionID}", sb)
      appendLine("扩展参数:", sb)
      result.versionArgs?.apply {
        appendLine("${JSON.toJSONString(this)}", sb)
      }
      result.error?.apply {
        appendLine("${JSON.toJSONString(this)}", sb)
      }
      setResult(sb.toString())
    }
  }

  private fun setResult(s: String) {
    findViewById<TextView>(R.id.experimentResult).text = s
  }

  private fun appendLine(s: String, sb: StringBuilder) {
    // Each line ends with CR LF.
    sb.append(s).append("\r\n")
  }

  private fun copyText(str: String?) {
    if (str.isNullOrEmpty()) {
      return
    }
    val cbm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Replaces the clipboard's primary clip with the text, using no label.
    cbm.setPrimaryClip(ClipData.newPlainText(null, str))
    Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
  }

  /**
   * Holds the two fields of one row so they can be read at submit time.
   */
  class MyPair(var keyEditText: EditText, var valueEditText: EditText)
}
