/*
 * Loads native-lib once, when the companion object first initializes, and declares three external
 * byte-array functions that the library implements.
 */
package com.cytavel.library.encrypt

import android.content.res.AssetManager

class l {

    companion object {
        init {
            System.loadLibrary("native-lib")
        }

        @JvmStatic
        external fun d(str: ByteArray,isRelease:Int): ByteArray

        @JvmStatic
        external fun m(str: ByteArray,isRelease:Int): ByteArray

        @JvmStatic
        external fun s(str: ByteArray, assetMgr: AssetManager): ByteArray
    }
}
