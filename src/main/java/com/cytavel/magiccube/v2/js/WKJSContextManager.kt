/*
 * Logs the shared JS UI container's printLog output under the "QuickJSEngine" tag on pause, on
 * destroy, and whenever print is called; onStop does nothing.
 */
package com.cytavel.magiccube.v2.js

import android.util.Log
import com.cytavel.magiccube.share.ILifecycleData
import com.cytavel.magiccube.v2.js.engine.JSManager

class WKJSContextManager : ILifecycleData {
        override fun onPause(hasFinish: Boolean) {
            Log.d("QuickJSEngine", "onPause: \n ${JSManager.jsUIContainer.printLog()}")
        }
        override fun onStop(hasFinish: Boolean) {  }
        override fun onDestroy() {
            Log.d("QuickJSEngine", "onDestroy: \n ${JSManager.jsUIContainer.printLog()}")
        }

        fun print() {
            Log.d("QuickJSEngine", "load: \n ${JSManager.jsUIContainer.printLog()}")
        }
    }
