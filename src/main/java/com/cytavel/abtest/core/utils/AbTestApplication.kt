/*
 * Supplies the process Application, found once by reflection on ActivityThread and then kept in a
 * private field for later calls.
 */
package com.cytavel.abtest.core.utils

import android.app.Application

import java.lang.reflect.InvocationTargetException

object AbTestApplication {


    @JvmStatic
    fun getApplication(): Application {
        if (app == null) {
            app = getApplicationByReflect()
        }
        return app!!
    }

    private var app: Application? = null
    private fun getApplicationByReflect(): Application {
        try {
            val activityThread = Class.forName("android.app.ActivityThread")
            val at =
                activityThread.getMethod("currentActivityThread").invoke(null)
            // A null Application from the reflective call becomes the same NullPointerException
            // used for lookup failures.
            val app = activityThread.getMethod("getApplication").invoke(at) ?: throw NullPointerException("u should init first")
            return app as Application
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        // Reached only after one of the four caught reflection failures; the trace is printed and
        // the caller gets a NullPointerException.
        throw NullPointerException("u should init first");
    }

}
