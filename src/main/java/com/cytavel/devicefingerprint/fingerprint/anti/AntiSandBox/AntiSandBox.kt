/*
 * Decides whether the process runs inside a sandbox. It reflects into android.app.ActivityThread
 * and compares the runtime class names of its package manager and instrumentation with the stock
 * framework classes, then falls back to an emulator check. getisAntiSandBox runs the checks in
 * order, stops at the first true, stores the result and logs it. Each reflective check returns
 * false when a value is null or reflection throws, so an unreadable framework counts as a normal
 * environment.
 */
package com.cytavel.devicefingerprint.fingerprint.anti.AntiSandBox

import android.util.Log
import java.lang.reflect.Field

object AntiSandBox {
    private const val TAG = "AntiCheckMockManager"

    // 是否检测为沙盒环境
    //true 沙盒环境 false 正常环境
    @Volatile
    private var isAntiSandBox = false


    /**
     * Because the checks short-circuit, this is built only on a call where both reflective checks
     * have returned false.
     */
    private val antiEmulator: AntiEmulator by lazy {
        AntiEmulator()
    }

    /**
     *流程
            * Pms反射判断
            * minstrumentation反射判断
            * 模拟器反射判断
     **/
    fun getisAntiSandBox(): Boolean {
        // 是否检测为沙盒环境
        isAntiSandBox = check_pms() || check_mInstrumentation() || antiEmulator.detectEmulator()

        if (isAntiSandBox) {
            Log.e(TAG, "getisAntiSandBox: 检测到沙箱环境")
        } else {
            Log.i(TAG, "getisAntiSandBox: 检测到正常环境")
        }
        // The field is rewritten on every call, so each caller gets a freshly computed result.
        return isAntiSandBox
    }

    /*
     * 检测 ActivityThread 中 PackageManager 变量名 sPackageManager 的类名是否正常
     */
    private fun check_pms(): Boolean {
        try {
            val ActivityThreadClazz = Class.forName("android.app.ActivityThread")
            val sPackageManager: Field = ActivityThreadClazz.getDeclaredField("sPackageManager")
            sPackageManager.setAccessible(true)
            // Passing null reads the static field; a null value is logged and treated as normal.
            val objPackageMgr = sPackageManager.get(null)
            if (objPackageMgr != null) {
                val mPackageClassName = objPackageMgr.javaClass.name
                // Any package manager whose class is not the generated Binder proxy marks a
                // sandbox.
                if (mPackageClassName != "android.content.pm.IPackageManager\$Stub\$Proxy") {//正常环境的类名
                    Log.e(TAG, "check_pms: 检测到沙箱环境")
                    return true
                }
            } else {
                Log.e(TAG, "check_pms: sPackageManager is null")
            }
        } catch (e: Exception) {
            Log.e(TAG, "check_pms failed: " + e.message)
        }
        return false
    }

    /*
     * 检测 ActivityThread 中 objInstrumentation 的类名是否正常
     */
    private fun check_mInstrumentation(): Boolean {
        try {
            val ActivityThreadClazz = Class.forName("android.app.ActivityThread")
            val sCurrentActivityThread = ActivityThreadClazz.getDeclaredField("sCurrentActivityThread")
            sCurrentActivityThread.setAccessible(true)
            // The current thread instance is needed because getInstrumentation is an instance
            // method.
            val currentActivityThreadObj = sCurrentActivityThread[null]
            if (currentActivityThreadObj != null) {
                val mInstrumentation = ActivityThreadClazz.getDeclaredMethod("getInstrumentation")
                mInstrumentation.setAccessible(true)
                val objInstrumentation = mInstrumentation.invoke(currentActivityThreadObj)
                if (objInstrumentation != null) {
                    val objInstrumentationClassName = objInstrumentation.javaClass.name
                    // The exact name match means any Instrumentation subclass counts as a sandbox.
                    if (objInstrumentationClassName != "android.app.Instrumentation") {//正常环境的类名
                        Log.e(TAG, "check_pms: 检测到沙箱环境")
                        return true
                    }
                } else {
                    Log.e(TAG, "check_mInstrumentation: objInstrumentation is null")
                }
            } else {
                Log.e(TAG, "check_mInstrumentation: sCurrentActivityThread is null")
            }
        } catch (e: Exception) {
            Log.e(TAG, "check_mInstrumentation failed: " + e.message)
        }
        return false
    }
}
